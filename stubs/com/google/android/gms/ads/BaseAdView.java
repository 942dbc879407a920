// Stand-in for Google Mobile Ads' BaseAdView: a banner slot. Loads never fill, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** The request never fills and no listener waits for it, so the slot stays empty. */
    public void loadAd(AdRequest request) {
    }
}
