package common;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One native ad preloaded by the splash screen; the other screens show it once it has loaded.
 */
public class NativeAdHolder {
    private NativeAd nativeAd;
    private boolean loaded;

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** Marks the ad ready to be shown. */
    public void markLoaded() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
