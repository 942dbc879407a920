/*
 * Feeds a RecyclerView with a mixed list in which NativeAd entries become ad rows and every other
 * entry becomes a quote row. items decides the row count and type. quoteIndexes maps each quote
 * row's position to an index in quotes, so the three lists must line up position by position.
 * Tapping a quote stores its shown text in the static selectedText. It then returns that text to
 * the activity as the "POSITION_KEY" extra with RESULT_OK and finishes the activity.
 */
package app.ui;

import common.LayoutIds;
import common.NativeAdViewHolder;
import common.ViewIds;

import model.QuoteItem;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.Quotes_retriving;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

public class QuotesAdAdapter extends RecyclerView.Adapter {

    private final Quotes_retriving activity;
    public static String selectedText;
    /**
     * Row source: its size is the item count, and each entry's class picks the view type. Only ad
     * entries are read from it; quote text always comes from quotes.
     */
    private final List<Object> items;
    /**
     * Parallel to items: for a quote row at position p, quoteIndexes.get(p) is the index into
     * quotes. Entries at ad positions are never read.
     */
    private final List<Integer> quoteIndexes;
    ArrayList quotes;
    DisplayMetrics displayMetrics;

    public QuotesAdAdapter(Quotes_retriving activity,List items,List quoteIndexes,ArrayList quotes ) {
        this.activity = activity;
        this.items= items;
        this.quotes= quotes;
        this.quoteIndexes= quoteIndexes;
        displayMetrics = activity.getResources().getDisplayMetrics();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 means an ad row and 0 a quote row. onCreateViewHolder and onBindViewHolder branch
        // on the same test, so an ad holder is only bound to an ad and a quote holder only to a
        // quote.
        return items.get(position) instanceof NativeAd ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != 1) {
            // Ads take up positions, so the row position cannot index quotes directly. For
            // example, with items [quote, ad, quote] and quoteIndexes holding 0 at position 0 and
            // 1 at position 2, rows 0 and 2 show quotes 0 and 1.
            int quoteIndex = quoteIndexes.get(position);

            MixedQuoteViewHolder quoteHolder = (MixedQuoteViewHolder) holder;
            // Built from the quote index rather than the row position, so a quote keeps the same
            // description however many ad rows come before it.
            quoteHolder.container.setContentDescription("messages" + quoteIndex);
            QuoteItem item = (QuoteItem) quotes.get(quoteIndex);
            quoteHolder.textView.setText(item.getText().trim());
            quoteHolder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Read from the view at click time, so the result is the trimmed text set
                    // above, not the raw QuoteItem text.
                    selectedText = quoteHolder.textView.getText().toString();

                    Intent intent = new Intent();
                    intent.putExtra("POSITION_KEY", selectedText);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });

        } else {
            // The holder's ad view comes from the nativeAdItem layout created in
            // onCreateViewHolder for type 1.
            populateNativeAd((NativeAd) items.get(position), ((NativeAdViewHolder) holder).getAdView());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.quoteItem, parent, false);
            return new QuotesAdAdapter.MixedQuoteViewHolder(view);
        } else {
            View adLayout = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.nativeAdItem, parent, false);
            return new NativeAdViewHolder(adLayout);
        }
    }

    public class MixedQuoteViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        RelativeLayout container;

        MixedQuoteViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(ViewIds.quoteText);
            container = (RelativeLayout) itemView.findViewById(ViewIds.quoteContainer);
        }
    }

    /**
     * Copies the ad's assets into the views the NativeAdView already has registered. Headline,
     * body and call to action are always set. Icon, price, store and star rating are set INVISIBLE
     * when absent, so the layout keeps their space. setNativeAd runs last, after every asset view
     * is filled.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Headline
        TextView headlineView = (TextView) adView.getHeadlineView();
        headlineView.setText(nativeAd.getHeadline());

        // Body
        TextView bodyView = (TextView)adView.getBodyView();
        bodyView.setText(nativeAd.getBody());

        // Call To Action
        Button callToActionView = (Button)adView.getCallToActionView();
        callToActionView.setText(nativeAd.getCallToAction());

        // Media
        MediaView mediaView = (MediaView) adView.findViewById(ViewIds.adMedia);
        // Unlike the other assets, the media view is found by id and registered here rather than
        // read back from the ad view.
        adView.setMediaView(mediaView);

        // Let images added to the media view keep their aspect ratio.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View view) {
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    imageView.setAdjustViewBounds(true);
                }

            }

            @Override public void onChildViewRemoved(View parent, View child) {}
        });

        // App icon
        NativeAd.Image icon = nativeAd.getIcon();


        // A null icon hides the icon view; otherwise the view shows the icon's drawable and is
        // made visible again, since recycled rows may have hidden it.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Store
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Star rating
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }


}
