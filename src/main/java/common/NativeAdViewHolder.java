/*
 * Wraps a list row whose root view is itself a NativeAdView. The constructor registers the row's
 * headline, body, call-to-action, icon, price, store and star-rating views with that ad view once
 * per holder, so an adapter only has to bind a NativeAd to getAdView.
 */
package common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * A list row holding a native ad view whose asset views are registered with it.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private final NativeAdView adView;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
        // The cast throws ClassCastException if the row layout's root is not a NativeAdView.
        adView = (NativeAdView) itemView;
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    }

    public NativeAdView getAdView() {
        return adView;
    }
}
