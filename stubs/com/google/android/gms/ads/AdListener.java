// Stand-in for Google Mobile Ads' AdListener: told when an ad loader's request fails.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
