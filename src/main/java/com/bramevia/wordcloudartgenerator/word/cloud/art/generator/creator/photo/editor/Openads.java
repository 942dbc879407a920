/*
 * Keeps at most one app-open ad loaded and shows it when the app process comes to the foreground
 * and MyApplication allows ads. Activity lifecycle callbacks track the activity the ad is shown
 * over. Constructing an instance registers it for both activity callbacks and process lifecycle
 * events. Showing depends on static state shared with SplashScreenActivity: after an ad is
 * dismissed, adShowCount goes up, splashTimer restarts and the next ad is loaded.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import res.StringResources;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class Openads implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final MyApplication application;
    /**
     * The last activity started or resumed; the destroy of any activity sets it back to null.
     */
    private Activity currentActivity;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public static boolean isAdShowing = false;

    public Openads(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void loadAd() {
        // Only an ad that is already held stops a new request; a load still in progress is not
        // tracked.
        if (isAdLoaded()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        // No failure callback is overridden, so after a failed load appOpenAd
                        // stays null and the next showAd call asks again.
                        appOpenAd = ad;

                    }
                };
        AdRequest request = buildAdRequest();

        AppOpenAd.load(
                application,
                application.getString(StringResources.appOpenAdUnitId),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }

    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    public void showAd() {
        // When no ad is held, the else branch below starts a load instead.
        if (!isAdShowing && isAdLoaded()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // An app-open ad is used once, so it is dropped here before the next
                            // one is loaded.
                            appOpenAd = null;
                            isAdShowing = false;
                            SplashScreenActivity.adShowCount++;
                            SplashScreenActivity.splashTimer.start();
                            loadAd();
                        }
                    };
            // The ad shows when timerFinished is false and adShowCount is 0, or when timerFinished
            // is true and adShowCount is above 0. For example, false with a count of 1 does not
            // show.
            if (((SplashScreenActivity.timerFinished == false && SplashScreenActivity.adShowCount == 0) || (SplashScreenActivity.timerFinished == true && SplashScreenActivity.adShowCount > 0))) {
                // The ad is shown over currentActivity, the last activity started or resumed.
                appOpenAd.show(currentActivity);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            } else {
                // Here the ad is still held, so loadAd returns at once and the same ad is kept for
                // a later start.
                loadAd();
            }

        } else {
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Updated on both start and resume so the reference follows the foreground activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * Process ON_START fires when the app as a whole comes to the foreground, not on each move
     * between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            // Ads are shown only when MyApplication allows it; any exception is printed and no ad
            // is shown.
            if (MyApplication.getInstance().canShowAds()) {
                showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
