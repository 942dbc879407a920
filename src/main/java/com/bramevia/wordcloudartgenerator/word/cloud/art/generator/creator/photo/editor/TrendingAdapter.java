/*
 * Shows trending word cloud thumbnails in a RecyclerView, each with a view count kept in the
 * Firebase Realtime Database under "<category>/Trending". Each bind loads the thumbnail with
 * Glide, resets the count text, reads the Trending node once and fills in the count in shortened
 * form through formatCount. Tapping a thumbnail while online increments that position's server
 * counter and hands the item's words and palette id to the WordClickListener. Offline, it only
 * shows a toast. The list index is shared by the grid position, the items element and the counter
 * key.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import common.DrawableResources;
import common.LayoutIds;
import common.NetworkUtils;
import common.ViewIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Locale;

public class TrendingAdapter extends RecyclerView.Adapter {
    /**
     * Holds WordCloudItem elements. An element's index is also the suffix of its counter key, so
     * index 3 reads and increments "view_count3".
     */
    private ArrayList items;
    private Context context;
    private String category;
    private WordCategoryFragment.WordClickListener listener;
    private DatabaseReference dbRef;

    public TrendingAdapter(Context context, DatabaseReference dbRef, String category, ArrayList items, WordCategoryFragment.WordClickListener listener) {
        this.context = context;
        this.category = category;
        this.items = items;
        this.listener = listener;
        this.dbRef = dbRef;
    }

    @Override
    public TrendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.itemTrending, null);
        return new TrendingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindView((TrendingViewHolder) holder, position);
    }

    public class TrendingViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView countText;
        LinearLayout container;

        public TrendingViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(ViewIds.trendingImage);
            this.countText = (TextView) itemView.findViewById(ViewIds.viewCountText);
            this.container = (LinearLayout) itemView.findViewById(ViewIds.viewCountLayout);
        }
    }

    public void bindView(TrendingViewHolder holder, int position) {
        Glide.with(this.context).load(((WordCloudItem) this.items.get(position)).getThumbUrl()).placeholder(DrawableResources.trendingPlaceholder).into(holder.imageView);
        // A rebound cell starts from 0, and a reply for a position it no longer shows is dropped.
        holder.countText.setText("0");
        try {
            // The whole "<category>/Trending" node is read once on every bind. onCancelled ignores
            // errors, so on failure the cell keeps "0".
            this.dbRef.child(this.category + "/Trending").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Double viewCount = snapshot.child("view_count" + position).getValue(Double.class);
                    if (viewCount != null && holder.getLayoutPosition() == position) {
                        // Values above Long.MAX_VALUE are divided by 1000 first. The two
                        // replacements strip the trailing ".0" that the under-1000 branch of
                        // formatCount returns, so 42.0 shows as "42".
                        String aboutView = TrendingAdapter.this.formatCount(viewCount > Long.MAX_VALUE ? viewCount / 1000.0d : viewCount).replaceAll("\\.0+$", "").replaceAll("\\.$", "");
                        holder.countText.setText(aboutView);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(context)) {
                    // Uses the position captured at bind time. The increment is applied on the
                    // server, so taps from several clients add up instead of overwriting each
                    // other.
                    TrendingAdapter.this.dbRef.child(category + "/Trending").child("view_count" + position).setValue(ServerValue.increment(1L));
                    listener.onWordClick(position, category, ((WordCloudItem) TrendingAdapter.this.items.get(position)).words, ((WordCloudItem) TrendingAdapter.this.items.get(position)).paletteId);
                    return;
                }
                // With no connection nothing is counted and the listener is not called.
                Toast.makeText(context, "Please provide Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Shortens large counts with a K/M/B/... suffix
    private String formatCount(Double count) {
        if (count < 1000.0d) {
            return String.valueOf(count);
        }
        String[] suffix = {"", "K", "M", "B", "T", "Qd", "Qn", "Sx", "Sp"};
        // order is the power of 1000 at or below the count and indexes suffix, so counts from 1000
        // to 999,999 get "K".
        int order = (int) Math.floor(Math.log(count) / Math.log(1000.0d));
        double shortValue = count / Math.pow(1000.0d, order);
        // Example: 1500 gives order 1 and 1.5, and its remainder of 500 lies in 100..999, so one
        // decimal is kept: "1.5K". 1050 has a remainder of 50, so it is rounded with no decimal to
        // "1K".
        return ((order == 1 && count % 1000.0d >= 100.0d && count % 1000.0d <= 999.0d) || (order == 2 && count % 1000000.0d >= 100000.0d && count % 1000000.0d <= 999999.0d) ? String.format(Locale.getDefault(), "%.1f", shortValue) : String.format(Locale.getDefault(), "%.0f", shortValue)).replaceAll("\\.0$", "") + suffix[order];
    }
}
