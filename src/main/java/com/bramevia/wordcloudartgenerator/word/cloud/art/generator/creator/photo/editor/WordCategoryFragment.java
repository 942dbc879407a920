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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A RecyclerView adapter for the items of one category, whatever its name says. Each row shows an
 * image and a view count read from category/view_count<position>.
 */
public class WordCategoryFragment extends RecyclerView.Adapter {
    Context context;

    ArrayList items;
    private DatabaseReference database;
    private WordClickListener clickListener;
    String category;

    public WordCategoryFragment(Context context, DatabaseReference databaseReference, String category, ArrayList items, WordClickListener wordClickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = wordClickListener;
        this.category = category;
        this.database = databaseReference;
    }

    public interface WordClickListener {
        void onWordClick(int position, String category, ArrayList words, int paletteId);
    }


    /*
     * abbreviate the count to show in the UI
     *
     * */

    private String abbreviate(Double number) {
/*
* if the count is less than 1000 return the full count
* */
        if (number < 1000) {
            // Below 1000, the Double is printed as it is, e.g. 999.0 gives "999.0", and the caller
            // strips the ".0".
            return String.valueOf(number);
        }
/*
* multiple abbreviations added for larger numbers to convert the number to millions, trillions, etc.
* */
        final String[] abbreviations = new String[]{"", "K", "M", "B", "T", "Qd", "Qn", "Sx", "Sp"};
        // index = floor(log base 1000 of number); for example, 1500 gives 1 (K) and 2500000 gives
        // 2 (M).
        int index = (int) Math.floor(Math.log(number) / Math.log(1000));

        double divisor = Math.pow(1000, index);
        double result = number / divisor;

/*
*
* check if the number is in the above ranges and return the value in one decimal place
*
* */
        if ((index == 1 && (number % 1000) >= 100 && (number % 1000) <= 999) ||
                (index == 2 && (number % 1_000_000) >= 100000 && (number % 1_000_000) <= 999999)) {
            // One decimal place is kept only for K and M when the remainder is at least 100 or
            // 100000. For example, 1500 gives "1.5K" and 2500000 gives "2.5M", while 1050 takes
            // the default path: %.0f of 1.05 gives "1K". The decimal separator follows the default
            // locale.
            return String.format(Locale.getDefault(), "%.1f", result).replaceAll("\\.0$", "") + abbreviations[index];
        }

        // Default behavior
        return String.format(Locale.getDefault(), "%.0f", result).replaceAll("\\.0$", "") + abbreviations[index];


    }

    /*
     * Function to bind the data to the view
     *
     * */
    public void bindItem(WordItemHolder viewHolder, final int position) {

        Glide.with(context).load(((WordCloudItem) items.get(position)).getThumbUrl()).
                placeholder(DrawableResources.placeholder)
                .into(viewHolder.image);

        // A rebound row starts from 0, not from the count of the item it showed before.
        viewHolder.countText.setText("0");
        try {

            // Each bind makes one single-value read of the whole category node. The count arrives
            // asynchronously and is written to the holder passed to this bind, unless the holder
            // has since been bound to another position.
            database.child(category).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Counts are keyed by list position, so reordering the items changes which
                    // count is shown and which one gets incremented.
                    Double count = dataSnapshot.child("view_count" + position).getValue(Double.class);
                    // When the key is missing, the count text stays 0.
                    if (count != null && viewHolder.getLayoutPosition() == position) {
                        // If count is greater than Long.MAX_VALUE, divide by 1000 to reduce the value
                        if (count > Long.MAX_VALUE) {
                            count = count / 1000;

                        }
                        // Strips a trailing ".0", ".00" and so on, then a lone trailing dot; for
                        // example, "999.0" becomes "999".
                        final String countStr = abbreviate(count).replaceAll("\\.0+$", "")
                                .replaceAll("\\.$", "");
                                viewHolder.countText.setText(countStr);


                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The count is raised and the listener called only when connected. ServerValue.increment
        // adds on the server, so clicks from different devices accumulate. The position is the one
        // captured at bind time.
        viewHolder.image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Check network connectivity using NetworkUtils
                        if (NetworkUtils.isConnected(context)) {
                            // Increment the view count for the specific item in the database
                            database.child(category).child("view_count" + position)
                                    .setValue(ServerValue.increment(1));

                            // Invoke the click listener to handle additional actions if needed
                            clickListener.onWordClick(position, category, ((WordCloudItem) items.get(position)).words,
                                    ((WordCloudItem) items.get(position)).getPaletteId());

                        } else {
                            // Show a Toast message to inform the user about the lack of internet connection
                            Toast.makeText(context, "Please check your internet connection...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );


    }


    public class WordItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView countText;
        LinearLayout row;


        public WordItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.word_image);
            countText = itemView.findViewById(ViewIds.view_count_text);
            row = itemView.findViewById(ViewIds.word_row);


        }

    }

    @Override
    public WordItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the item's root view are not
        // applied.
        View root = LayoutInflater.from(context).inflate(LayoutIds.item_word, null);
        return new WordItemHolder(root);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        bindItem((WordItemHolder) holder, position);

    }

}
