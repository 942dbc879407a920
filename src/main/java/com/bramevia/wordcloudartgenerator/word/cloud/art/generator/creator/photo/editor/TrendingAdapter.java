package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import E3.h_2;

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

import java.util.ArrayList;
import java.util.Locale;

/**
 * Grid adapter for a category's trending word sets. Clicks go to a WordClickListener instead of
 * opening the editor directly.
 */
public class TrendingAdapter extends RecyclerView.h_2 {
    private ArrayList items;
    private Context context;
    private String category;
    private com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordCategoryFragment.WordClickListener listener;
    private com.google.firebase.database.b_2 dbRef;

    public TrendingAdapter(Context context2, com.google.firebase.database.b_2 dbRef2, String category2, ArrayList items2, com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordCategoryFragment.WordClickListener listener2) {
        this.context = context2;
        this.category = category2;
        this.items = items2;
        this.listener = listener2;
        this.dbRef = dbRef2;
    }

    @Override
    public TrendingViewHolder n(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes are not applied.
        View view = LayoutInflater.from(this.context).inflate(LayoutIds.itemTrending, (ViewGroup) null);
        return new TrendingViewHolder(view);
    }

    @Override
    public int d() {
        return this.items.size();
    }

    @Override
    public void l(RecyclerView.E_2 holder, int position) {
        bindView((TrendingViewHolder) holder, position);
    }

    public class TrendingViewHolder extends RecyclerView.E_2 {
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
        com.bumptech.glide.b_2.t(this.context).t(((WordCloudItem) this.items.get(position)).getThumbUrl()).U(DrawableResources.trendingPlaceholder).t0(holder.imageView);
        try {
            // Trending counts live under category + "/Trending", separate from the counts
            // WordArtFragment reads for the same category.
            this.dbRef.e(this.category + "/Trending").b(new h_2() {
                @Override
                public void a(E3.a_2 databaseError) {
                }

                @Override
                public void b(com.google.firebase.database.a_2 snapshot) {
                    // The child key is "view_count" plus the position, the same key the click
                    // handler writes to.
                    Double viewCount = (Double) snapshot.a("view_count" + position).d(Double.class);
                    if (viewCount != null) {
                        // Counts above Long.MAX_VALUE are divided by 1000 before formatting. The
                        // regexes trim "950.0" to "950".
                        String aboutView = TrendingAdapter.this.formatCount(Double.valueOf(viewCount.doubleValue() > 9.223372036854776E18d ? viewCount.doubleValue() / 1000.0d : viewCount.doubleValue())).replaceAll("\\.0+$", "").replaceAll("\\.$", "");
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
                // Offline clicks only show a toast and neither count nor notify the listener.
                if (NetworkUtils.isConnected(context)) {
                    TrendingAdapter.this.dbRef.e(category + "/Trending").e("view_count" + position).h(E3.f_2.c(1L));
                    // The listener receives the position, the category, the word list and the
                    // palette id of the clicked item.
                    listener.onWordSetClick(position, category, ((WordCloudItem) TrendingAdapter.this.items.get(position)).words, ((WordCloudItem) TrendingAdapter.this.items.get(position)).paletteId);
                    return;
                }
                Toast.makeText(context, "Please provide Internet Connection...", 0).show();
            }
        });
    }

    // Shortens large counts with a K/M/B/... suffix
    private String formatCount(Double count) {
        if (count < 1000.0d) {
            return String.valueOf(count);
        }
        String[] suffix = {"", "K", "M", "B", "T", "Qd", "Qn", "Sx", "Sp"};
        // order picks the suffix. For example, 1500 gives order 1 and "1.5K".
        int order = (int) Math.floor(Math.log(count) / Math.log(1000.0d));
        double shortValue = count / Math.pow(1000.0d, (double) order);
        // Only K and M keep a decimal, and only when the remainder is at least 100 or 100000. For
        // example, 2050 gives "2K".
        return ((order == 1 && count.doubleValue() % 1000.0d >= 100.0d && count.doubleValue() % 1000.0d <= 999.0d) || (order == 2 && count.doubleValue() % 1000000.0d >= 100000.0d && count.doubleValue() % 1000000.0d <= 999999.0d) ? String.format(Locale.getDefault(), "%.1f", new Object[]{Double.valueOf(shortValue)}) : String.format(Locale.getDefault(), "%.0f", new Object[]{Double.valueOf(shortValue)})).replaceAll("\\.0$", "") + suffix[order];
    }
}
