/*
 * A RecyclerView adapter showing one image tile per QuoteItem, with a single view type and no ads.
 * Each bind sizes the tile from the screen width, loads the image with Glide and reads, once, the
 * count stored at "view_count" plus position under "Quotes Art/" plus category. An online tap adds
 * 1 to that same key on the server, hands the item's image URL to the fragment's finishWithUrl and
 * records the position in selectedIndex.
 */
package quotes;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import common.DrawableResources;
import common.ViewIds;
import common.LayoutIds;
import common.NetworkUtils;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity.StickerGalleryFragment;
import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.Locale;

public class QuotesAdapter extends RecyclerView.Adapter {
    private final DisplayMetrics displayMetrics;
    private StickerGalleryFragment fragment;
    String category;
    ArrayList items;
    private LayoutInflater inflater;
    /**
     * Set by the constructor and overwritten with the tapped position on each online tap.
     */
    private int selectedIndex = 0;
    private DatabaseReference databaseRef;

    public QuotesAdapter(StickerGalleryFragment fragment, DatabaseReference databaseRef, ArrayList items, String category, int selectedIndex) {
        this.fragment = fragment;
        this.category = category;
        this.items = items;
        this.inflater = LayoutInflater.from(fragment.getContext());
        // fragment.getResources() needs the fragment attached to a context, so the adapter must be
        // built while it is.
        this.displayMetrics = fragment.getResources().getDisplayMetrics();
        this.selectedIndex = selectedIndex;
        this.databaseRef = databaseRef;
    }

    /**
     * Follows the same rules as the copy in NativeAdAdapter. Counts below 1000 return the Double's
     * text, such as "7.0", which the caller trims. For 2,500,000, value is 2 and the scaled number
     * 2.5; the remainder 500000 falls in the one-decimal band, so the result is "2.5M". For
     * 3,200,000 the remainder 200000 also keeps a decimal, giving "3.2M".
     */
    private String formatCount(Double count) {
        if (count < 1000) return String.valueOf(count);
        String[] suffix = new String[]{"", "K", "M", "B", "T", "Qd", "Qn", "Sx", "Sp"};


        int value = (int) Math.floor(Math.log(count) / Math.log(1000));
        double formattedValue = count / Math.pow(1000, value);
        String countText = (value == 1 && (count % 1000 >= 100) && (count % 1000 <= 999)) || (value == 2 && (count % 1000000 >= 100000) && (count % 1000000 <= 999999)) ? String.format(Locale.getDefault(), "%.1f", formattedValue) : String.format(Locale.getDefault(), "%.0f", formattedValue);
        // Strips a ".0" (",0" where the locale uses a decimal comma) produced by rounding up,
        // e.g. 1999 formats as "2.0" and becomes "2K".
        countText = countText.replaceAll("[.,]0$", "");
        countText = countText + suffix[value];

        return countText;
    }

    /**
     * Runs for every position through onBindViewHolder. The size is reapplied on each bind: a
     * screen 720 px wide gives a 360 by 240 tile. position is final, so the listener and the click
     * handler, which run later, keep the key of the position this bind was for.
     */
    public void bindItem(final WordViewHolder holder, final int position) {
        final QuoteItem quoteItem = (QuoteItem) items.get(position);
        holder.imageView.setContentDescription("Art Words" + position);
        holder.imageView.getLayoutParams().width = displayMetrics.widthPixels / 2;
        holder.imageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 3.f);

        Glide.with(fragment).load(quoteItem.getImageUrl()).placeholder(DrawableResources.placeholder).into(holder.imageView);

        try {
            // The whole category node is read, and only one child of it is used.
            DatabaseReference categoryRef = databaseRef.child("Quotes Art/" + category);

            // The callback reads "view_count" plus the adapter position, the same key the click
            // handler below writes. If the key is missing, the count shows 0.
            categoryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }

                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    // Get the view count stored for this position
                    String imageKey = "view_count" + position;
                    Double viewer = dataSnapshot.child(imageKey).getValue(Double.class);
                    if (viewer != null) {
                        // Handle the case when the original value exceeds 9223372036854775807
                        if (viewer > 9223372036854775807L) {
                            viewer = viewer / 1000.0;
                        }
                        // Format the viewer count as needed
                        String viewCountText = formatCount(viewer);

                        // Remove trailing zeros and dot using regex
                        viewCountText = viewCountText.replaceAll("\\.0+$", ""); // Removes trailing zeros
                        viewCountText = viewCountText.replaceAll("\\.$", ""); // Removes trailing dot

                        holder.viewCountText.setText(viewCountText);
                    } else {
                        holder.viewCountText.setText("0");
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline taps show a toast and neither record a view nor pick the image. Online, the
        // count write is issued before the fragment receives the URL, and the selection is stored
        // last.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(v.getContext())) {
                    DatabaseReference categoryRef = databaseRef.child("Quotes Art/" + category);
                    // The server adds 1 to the stored number, or starts at 1 when the key is
                    // absent, so no read is needed before the write.
                    categoryRef.child("view_count" + position).setValue(ServerValue.increment(1L));
                    // The field is read directly here, while the bind uses getImageUrl; both yield
                    // the same URL.
                    fragment.finishWithUrl(((QuoteItem) items.get(position)).imageUrl);
                    selectedIndex = position;
                } else {
                    Toast.makeText(v.getContext(), "Please provide Internet Connection...", Toast.LENGTH_SHORT).show();

                }
            }
        });


    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the item layout's root are dropped and
        // RecyclerView assigns default layout params; the image's size is set in bindItem instead.
        View view = inflater.inflate(LayoutIds.quoteImageItem, null);
        return new WordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns WordViewHolder, so this cast holds for every holder
        // the adapter binds.
        bindItem((WordViewHolder) holder, position);
    }

    /**
     * Looks up its views once per holder and hides the title on every tile.
     */
    class WordViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final ImageView secondaryImage;
        TextView titleText;
        TextView viewCountText;
        LinearLayout container;


        WordViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(ViewIds.image);
            secondaryImage = itemView.findViewById(ViewIds.secondaryImage);

            titleText = itemView.findViewById(ViewIds.title);
            titleText.setVisibility(View.GONE);
            viewCountText = itemView.findViewById(ViewIds.viewCount);
            container = itemView.findViewById(ViewIds.container);
        }
    }
}
