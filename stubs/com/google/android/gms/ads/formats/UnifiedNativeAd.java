// Stand-in for Google Mobile Ads' older formats.UnifiedNativeAd. The stand-in never fills, so no
// instance is handed out.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();
}
