// Stand-in for Google Mobile Ads' MobileAds: SDK start and global request settings.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
        // Nothing to start: the stand-in serves no ads.
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
