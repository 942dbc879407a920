// Stand-in for Google Mobile Ads' LoadAdError: the error every ad load of the stand-in SDK ends with.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** "The request was fine but no ad was returned". */
    static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }

    /** Ad callbacks arrive on the main thread after the load call has returned. */
    static void postToMain(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
