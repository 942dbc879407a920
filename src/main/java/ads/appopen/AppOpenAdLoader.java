/*
 * A Runnable that stores a context, ad unit id, request, format number and load callback. When
 * run, it passes them to a new mc, with the request in the form getInternalRequest returns, and
 * calls that object's a(). Only an IllegalStateException from that step is caught. It is handed to
 * b, labelled "AppOpenAd.load", on the object that xn.c returns for the same context.
 */
package ads.appopen;

import ads.AdRequest;

import android.content.Context;

import com.google.android.gms.internal.ads.mc;
import com.google.android.gms.internal.ads.xn;

public final class AppOpenAdLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequestProvider;
    public final int format;
    public final AppOpenAd.LoadCallback loadCallback;

    public AppOpenAdLoader(Context context, String adUnitId, AdRequest adRequestProvider, int format, AppOpenAd.LoadCallback loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequestProvider = adRequestProvider;
        this.format = format;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int format = this.format;
        String adUnitId = this.adUnitId;
        AdRequest adRequest = this.adRequestProvider;
        AppOpenAd.LoadCallback loadCallback = this.loadCallback;

        try {
            (new mc(context, adUnitId, adRequest.getInternalRequest(), format, loadCallback)).a();
        } catch (IllegalStateException exception) {
            xn.c(context).b(exception, "AppOpenAd.load");
        }
    }
}
