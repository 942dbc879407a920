// Stand-in for Google Mobile Ads' older formats.UnifiedNativeAdView: the layout root that registers a native ad's
// asset views, as the newer NativeAdView stand-in does.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.nativead.NativeAdView;

public class UnifiedNativeAdView extends NativeAdView {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
