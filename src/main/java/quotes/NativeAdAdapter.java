/*
 * A RecyclerView adapter for a list that mixes NativeAd objects with quote entries: ads are drawn
 * through NativeAdViewHolder and quotes as image tiles. For a quote row, quoteIndices gives, at
 * the same adapter position, an index into quotes. That index also names the count key
 * "view_count" plus index under "Quotes Art/" plus category in the database. Binding a quote loads
 * its image with Glide and reads that count once. An online tap increments the key on the server
 * and passes the image URL to the fragment's requestImage.
 */
package quotes;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import common.DrawableResources;
import common.ViewIds;
import common.LayoutIds;
import common.NativeAdViewHolder;
import common.NetworkUtils;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity.StickerGalleryFragment;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NativeAdAdapter extends RecyclerView.Adapter {
    private final StickerGalleryFragment fragment;
    /**
     * Only the element types here matter: ads are taken from this list, while quote content comes
     * from quotes through quoteIndices.
     */
    private final List items;
    /**
     * Indexed by adapter position and read only at non-ad positions, so it must hold an Integer
     * there that is a valid index into quotes.
     */
    private final List quoteIndices;
    DisplayMetrics displayMetrics;
    String category;
    ArrayList quotes;
    private DatabaseReference databaseRef;

    public NativeAdAdapter(StickerGalleryFragment fragment, DatabaseReference databaseRef, String category, List items, List quoteIndices, ArrayList quotes) {
        this.fragment = fragment;
        this.items = items;
        this.quoteIndices = quoteIndices;
        this.category = category;
        this.quotes = quotes;
        this.displayMetrics = fragment.getResources().getDisplayMetrics();
        this.databaseRef = databaseRef;
    }

    /**
     * Counts under 1000 return the Double's text, for example "42.0", which the caller's regex
     * trims to "42". Above that, value is the power of 1000 below count: 1500 gives value 1 and
     * 1.5. Its remainder 500 lies in 100..999, so one decimal is kept and the result is "1.5K".
     * For 1050 the remainder is 50, so it prints whole as "1K". Only the K and M ranges ever get a
     * decimal.
     */
    private String formatCount(Double count) {
        if (count < 1000) return String.valueOf(count);
        String[] suffix = new String[]{"", "K", "M", "B", "T", "Qd", "Qn", "Sx", "Sp"};


        int value = (int) Math.floor(Math.log(count) / Math.log(1000));
        double formattedValue = count / Math.pow(1000, value);
        String countText = (value == 1 && (count % 1000 >= 100) && (count % 1000 <= 999)) || (value == 2 && (count % 1000000 >= 100000) && (count % 1000000 <= 999999)) ? String.format(Locale.getDefault(), "%.1f", formattedValue) : String.format(Locale.getDefault(), "%.0f", formattedValue);
        // In a decimal-comma locale "%.1f" prints a comma, so both separators are matched. For
        // example, 2960 formats as "3.0" and becomes "3K".
        countText = countText.replaceAll("[.,]0$", "");
        countText = countText + suffix[value];

        return countText;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder and onBindViewHolder branch on this same value to choose the layout,
        // the holder cast and the data cast.
        if (items.get(position) instanceof NativeAd) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) != 1) {
            // Captured as final so the read listener and the click handler, which run later, use
            // this quote's index.
            final int quoteIndex = (Integer) quoteIndices.get(position);
            final QuoteViewHolder viewHolder = (QuoteViewHolder) holder;
            viewHolder.imageView.setContentDescription("Art Words" + position);
            QuoteItem quoteItem = (QuoteItem) quotes.get(quoteIndex);
            Glide.with(fragment).load(quoteItem.getImageUrl()).placeholder(DrawableResources.placeholder).into(viewHolder.imageView);

            try {
                // The whole category node is fetched, and only this quote's child is read from the
                // snapshot.
                DatabaseReference categoryRef = databaseRef.child("Quotes Art/" + category);

                // The callback sets the stored count, or 0 when the key is missing.
                categoryRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }

                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                        // Get the view count stored for this quote
                        String imageKey = "view_count" + quoteIndex;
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

                            viewHolder.viewCountText.setText(viewCountText);
                        } else {
                            viewHolder.viewCountText.setText("0");
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Offline taps only show a toast. Online, this quote's count write is issued before
            // the image URL goes to the fragment; no selection is tracked here.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isConnected(v.getContext())) {
                        DatabaseReference categoryRef = databaseRef.child("Quotes Art/" + category);
                        // ServerValue.increment makes the server add 1 to the stored value, or
                        // start at 1 when the key is absent, so the tap needs no prior read.
                        categoryRef.child("view_count" + quoteIndex).setValue(ServerValue.increment(1L));
                        // The URL is looked up again at tap time through the captured index.
                        fragment.requestImage(((QuoteItem) quotes.get(quoteIndex)).getImageUrl());
                    } else {
                        Toast.makeText(v.getContext(), "Please provide Internet Connection...", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        } else {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            NativeAd nativeAd = (NativeAd) items.get(position);
            populateNativeAdView(nativeAd, adHolder.getAdView());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the ad layout and every other type gets a quote tile. Passing parent
        // with false applies the root's layout attributes without attaching the view, which
        // RecyclerView does itself.
        RecyclerView.ViewHolder holder = null;
        if (viewType != 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.quoteImageItem, parent, false);
            holder = new QuoteViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.nativeAdItem, parent, false);
            holder = new NativeAdViewHolder(itemView);
        }

        return holder;
    }

    /**
     * The headline, body and call-to-action views are filled unconditionally, so the ad layout
     * must provide them with these view types. Each optional asset (icon, price, store and star
     * rating) is shown when present and set INVISIBLE otherwise. INVISIBLE keeps the view's space,
     * so the card keeps its shape from one ad to the next.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // If there is no icon, hide the icon view
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Associate the NativeAdView with the NativeAd
        adView.setNativeAd(nativeAd);
    }

    /**
     * Being an inner class, the holder reads the adapter's displayMetrics. The tile size is set
     * once per holder: on a screen 1080 px wide the image is 540 by 360.
     */
    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView viewCountText;
        LinearLayout container;
        private ImageView imageView;

        QuoteViewHolder(View itemView) {
            super(itemView);
            titleText = this.itemView.findViewById(ViewIds.title);
            // The title is hidden on every tile, so only the image and the view count show.
            titleText.setVisibility(View.GONE);
            imageView = (ImageView) itemView.findViewById(ViewIds.image);
            imageView.getLayoutParams().width = displayMetrics.widthPixels / 2;
            imageView.getLayoutParams().height = (int) (displayMetrics.widthPixels / 3.f);

            viewCountText = this.itemView.findViewById(ViewIds.viewCount);
            container = this.itemView.findViewById(ViewIds.container);
        }

    }
}
