/*
 * Shows the launch screen: a looping video, or a still image if the video fails, plus a progress
 * bar counting from 0 to 100. Once consent allows, it also loads ads before opening StartActivity.
 * onCreate either asks for consent or calls loadAdsAndStart directly, and an AtomicBoolean lets
 * that method run its body only once. With consent, it sets up Mobile Ads, starts loading four
 * native ads, an interstitial and an app-open ad, and after 900 ms runs a progress loop. At 100 %
 * that loop shows the app-open ad if one loaded, then opens StartActivity. Without consent, a
 * plainer loop opens StartActivity directly. The fields progress and canOpenMain are shared
 * between the background loop thread and the main thread.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import common.LayoutIds;
import common.NativeAdHolder;
import common.RawResources;
import common.StringResources;
import common.ViewIds;

import consent.ConsentHelper;
import consent.ConsentManager;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.FormError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Built once consent is given and used for the interstitial request; being static, it outlives
     * this activity.
     */
    public static AdRequest adRequest;
    /**
     * Null until the interstitial load succeeds, and set back to null when a load fails.
     */
    public static InterstitialAd interstitialAd = null;
    public static int adShowCount = 0;
    NativeAdHolder firstAdHolder, secondAdHolder, thirdAdHolder, fourthAdHolder;
    HomeKeyWatcher homeKeyWatcher;
    DisplayMetrics displayMetrics;
    public static boolean timerFinished = false;
    public static CountDownTimer splashTimer = null;
    /**
     * Filled first to fourth by initNativeAdHolders. Each holder is marked loaded when its own ad
     * arrives, and the ads can arrive in any order.
     */
    public static ArrayList nativeAdHolders;
    public VideoView splashVideo;
    ImageView splashImage;
    /**
     * Cleared when StartActivity is about to open or the activity is destroyed. Both progress
     * loops stop once it is false, and queued UI updates check it before opening StartActivity.
     */
    boolean canOpenMain = true;
    /**
     * Incremented on a background thread and read on the main thread, including by the Home and
     * Recents callbacks.
     */
    int progress = 0;

    private ProgressBar progressBar;
    private TextView loadingText;
    /**
     * Created while the activity is built on the main thread, so runnables posted from the loop
     * thread run on the UI thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * onCreate and the consent callback can each call loadAdsAndStart several times; this flag
     * lets only the first call proceed.
     */
    private final AtomicBoolean consentStarted = new AtomicBoolean(false);
    MyApplication app = MyApplication.getInstance();
    private AppOpenAd appOpenAd;
    /**
     * Set together with appOpenAd on a successful load; showAppOpenAdOrMain checks both.
     */
    private boolean appOpenLoaded = false;

    private ConsentManager consentManager;
    ConsentHelper consentHelper;

    /**
     * The first call fixes the path, with consent or without, because every later call returns at
     * once.
     */
    private void loadAdsAndStart() {
        try {

            if (consentStarted.getAndSet(true)) return; // already started
            // initialize mobile ads

            if(app.isConsentGiven())
            {

                System.out.println("consent1   " +app.isConsentGiven());
                // Registers test devices so that requests from them receive test ads; one id comes
                // from string resources.
                List<String> testDeviceIds = new ArrayList<>();
                testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
                testDeviceIds.add(getString(StringResources.test_device_id));
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
                MobileAds.initialize(this);

                // Stays true while the splash handles its own ads; openMainActivity clears it.
                Openads.isAdShowing = true;
                // Starts the four native ad loads before the interstitial and app-open requests.
                initNativeAdHolders();
                adRequest = new AdRequest.Builder().build();

                // Loads asynchronously. The result goes into the static interstitialAd field,
                // which this screen does not show.
                InterstitialAd.load(this, getString(StringResources.interstitial_ad_unit_id), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                                Log.i("ContentValues", loadAdError.getMessage());
                                interstitialAd = null;

                            }

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                interstitialAd = ad;

                            }
                        });
                AdRequest appOpenAdRequest = new AdRequest.Builder().build();

                // A failed app-open load leaves appOpenLoaded false, so at 100 % the splash goes
                // straight to StartActivity.
                AppOpenAd.load(this, getString(StringResources.app_open_ad_unit_id), appOpenAdRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                appOpenAd= ad;
                                appOpenLoaded = true;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }
                        });

                // A timer of 40 000 ms with 50 ms ticks. Each tick keeps timerFinished false, and
                // onFinish sets it true.
                splashTimer = new CountDownTimer(40000,50) {
                    @Override
                    public void onTick(long l)
                    {
                        timerFinished = false;
                    }
                    @Override
                    public void onFinish()
                    {
                        timerFinished = true;
                    }
                };

                // After 900 ms the loop starts on a new thread. The outer thread only starts the
                // inner one and then ends. Example: 100 steps at 75 ms each take about 7.5 s, so
                // 100 % arrives near 8.4 s after this call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Each step posts one UI update and sleeps 75 ms. The loop
                                        // stops at 100, or as soon as canOpenMain is cleared, for
                                        // example by onDestroy.
                                        while (progress < 100 && canOpenMain) {
                                            progress++;

                                            // Update the progress bar on the UI thread
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Runs on the main thread. progress is read when
                                                    // this runnable runs, not when it was posted.
                                                    // canOpenMain is cleared at the first 100, so
                                                    // runnables arriving after it do nothing.
                                                    progressBar.setProgress(progress);

                                                    // Update the loading text with the current progress
                                                    loadingText.setText(progress + " %");

                                                    // Move to StartActivity when progress reaches 100
                                                    if (progress == 100 && canOpenMain) {
                                                        // Show the App Open Ad if loaded, then go to StartActivity
                                                        // If not loaded, go to StartActivity directly
                                                        Openads.isAdShowing = true;
                                                        canOpenMain = false;
                                                        showAppOpenAdOrMain();
                                                    }
                                                }
                                            });

                                            // Simulate some loading work
                                            try {
                                                Thread.sleep(75);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).start();

                            }
                        }).start();

                    }
                },900);
            }
            else
            {
                // Without consent no ads are requested. After the same 900 ms delay, the 50 ms
                // loop runs for about 5 s (100 × 50 ms) and then opens StartActivity directly.
                System.out.println("consent2   " +app.isConsentGiven());  new Handler().postDelayed(() -> startProgress(), 900);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread once per post from runProgressLoop. Because progress is read when it
     * runs, several queued runs can show the same value. Only the first run that sees 100 while
     * canOpenMain is still set opens StartActivity.
     */
    private void updateProgressText() {
        progressBar.setProgress(progress);

        loadingText.setText("Loading " + progress + " %");
        if (progress == 100 && canOpenMain) {
            openMainActivity();
        }
    }

    /**
     * This method runs the progress bar loop.
     * It updates the progress and posts the progress bar and text update to the UI thread.
     */
    private void runProgressLoop() {
        // Unlike the consented loop, it waits 50 ms per step, prefixes the text with "Loading" and
        // never shows an ad.
        while (progress < 100 && canOpenMain) {
            // Increment progress
            progress++;
            // Update the progress bar and text on the UI thread
            mainHandler.post(this::updateProgressText);
            // Simulate some work with a short delay

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method starts the progress loop in a new thread.
     */
    private void startProgress() {
        // Start a new thread for progress updates
        new Thread(this::runProgressLoop).start();
    }


    /**
     * Consent callback. On a form error, ad loading is still attempted. If the consent manager
     * then allows ad requests, the helper is marked accepted first. Loading is attempted in every
     * case (without consent it runs the plain progress); the AtomicBoolean turns repeats into an
     * early return.
     */
    private void onConsentResult(FormError formError) {
        if (formError != null) {
            System.out.println("enterto consent");
            loadAdsAndStart();
            Log.w(
                    "TAGsssssssssssss ",
                    String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        if (consentManager.canRequestAds()) {
            System.out.println("enterto consent 1");
            consentHelper.setConsentAccepted(true);

            loadAdsAndStart();
        }
        loadAdsAndStart();
    }

    /**
     * Sets up the splash views, then consent and ads, then the Home/Recents watcher. All of it is
     * inside one try, so an exception in an early step skips the later steps and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.activity_splash_screen);
            homeKeyWatcher = new HomeKeyWatcher(this);
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            progressBar = findViewById(ViewIds.progress_bar);
            loadingText = findViewById(ViewIds.loading_text);
            splashVideo = findViewById(ViewIds.splash_video);
            splashImage = findViewById(ViewIds.splash_image);
            // Image height is 40 % of the screen height; on a 2000 px tall screen, for example, it
            // is 800 px.
            splashImage.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.4);

            // Set up the video view
            try {
                // Builds an android.resource URI to the raw video so that VideoView can play it
                // from the app package.
                String videoPath = "android.resource://" + getPackageName() + "/" + RawResources.splash_video;
                splashVideo.setVideoURI(Uri.parse(videoPath));
                // The image is hidden while the video is expected to play; the error listener or
                // the catch below shows it again.
                splashImage.setVisibility(View.GONE);
                splashVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        splashVideo.start();
                        mp.setLooping(true); // Set looping if needed
                    }
                });

                splashVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Handle error when video fails to load or play, show splashImage instead
                        splashImage.setVisibility(View.VISIBLE);
                        splashVideo.setVisibility(View.GONE);
                        // Returning true marks the error as handled, so VideoView shows no error
                        // dialog of its own.
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // In case of an exception, show the splash image instead
                splashImage.setVisibility(View.VISIBLE);
                splashVideo.setVisibility(View.GONE);
            }
            consentHelper = ConsentHelper.getInstance(this);
            consentManager = ConsentManager.getInstance(getApplicationContext());
            // Without a stored acceptance, the consent flow runs and its callback calls
            // loadAdsAndStart; with one, ads start at once.
            if (!consentHelper.isConsentAccepted())
            {

                consentManager.requestConsent(
                        SplashScreenActivity.this,
                        formError -> onConsentResult(formError));
            }
            else
            {
                loadAdsAndStart();
            }

            // Checked right after the branch above, whichever path it took. If ads may already be
            // requested, acceptance is stored and loadAdsAndStart is called, which returns early
            // if it has already run.
            if (consentManager.canRequestAds()) {
                System.out.println("enterto consent 3");
                consentHelper.setConsentAccepted(true);

                loadAdsAndStart();
            }

            // Pressing Home or Recents before 100 % ends the whole process with System.exit(0);
            // from 100 % on, these keys do nothing here.
            homeKeyWatcher.setListener(new HomeKeyWatcher.HomeListener() {
                @Override
                public void onHomeKey() {
                    if (progress < 100) {
                        System.exit(0);
                    }
                }

                @Override
                public void onRecentApps() {
                    if (progress < 100) {
                        System.exit(0);
                    }
                }
            });
            // Registration must follow setListener, because only setListener creates the receiver.
            try {
                homeKeyWatcher.startListening();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one native ad with the shared native unit id and stores it in firstAdHolder when it
     * arrives. No failure listener is set, so a failed load leaves the holder unmarked.
     */
    private void loadFirstNativeAd() {
        try {
            AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), getString(StringResources.native_ad_unit_id))
                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                            firstAdHolder.setNativeAd(nativeAd);
                            firstAdHolder.markLoaded();


                        }
                    }).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadFirstNativeAd, but fills secondAdHolder.
     */
    private void loadSecondNativeAd() {
        try {
            AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), getString(StringResources.native_ad_unit_id))
                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                            secondAdHolder.setNativeAd(nativeAd);
                            secondAdHolder.markLoaded();
                        }
                    }).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadFirstNativeAd, but fills thirdAdHolder.
     */
    private void loadThirdNativeAd() {
        try {
            AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), getString(StringResources.native_ad_unit_id))
                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                            thirdAdHolder.setNativeAd(nativeAd);
                            thirdAdHolder.markLoaded();

                        }
                    }).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadFirstNativeAd, but fills fourthAdHolder.
     */
    private void loadFourthNativeAd() {
        try {
            AdLoader adLoader = new AdLoader.Builder(getApplicationContext(), getString(StringResources.native_ad_unit_id))
                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {

                            fourthAdHolder.setNativeAd(nativeAd);
                            fourthAdHolder.markLoaded();

                        }
                    }).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the list and all four holders before any load starts, so each load callback has a
     * holder to fill. A new call replaces the static list.
     */
    private void initNativeAdHolders() {
        nativeAdHolders = new ArrayList();
        firstAdHolder = new NativeAdHolder();
        secondAdHolder = new NativeAdHolder();
        thirdAdHolder = new NativeAdHolder();
        fourthAdHolder = new NativeAdHolder();
        nativeAdHolders.add(firstAdHolder);
        nativeAdHolders.add(secondAdHolder);
        nativeAdHolders.add(thirdAdHolder);
        nativeAdHolders.add(fourthAdHolder);
        loadFirstNativeAd();
        loadSecondNativeAd();
        loadThirdNativeAd();
        loadFourthNativeAd();
    }

    /**
     * Leaving the splash early, for example with Back, stops the progress loop and keeps queued
     * updates from opening StartActivity.
     */
    @Override
    protected void onDestroy() {
        canOpenMain = false;
        super.onDestroy();
    }

    /**
     * canOpenMain is cleared first so that queued progress updates cannot start StartActivity
     * again; the splash's ads are done, so Openads may show again. An exception from
     * unregistering the Home receiver is only logged.
     */
    private void openMainActivity() {
        canOpenMain = false;
        Openads.isAdShowing = false;
        startActivity(new Intent(SplashScreenActivity.this, StartActivity.class));
        // finish removes the splash from the back stack, so Back from StartActivity does not
        // return here.
        finish();
        try {
            homeKeyWatcher.stopListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Called once, when the consented loop reaches 100 %. StartActivity opens after the ad is
     * dismissed or fails to show, or at once when no ad loaded.
     */
    private void showAppOpenAdOrMain() {
        if (appOpenLoaded && appOpenAd != null) {
            appOpenAd.show(this);
            // Dismissal and a show failure both lead to openMainActivity, so the user reaches
            // StartActivity either way.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    openMainActivity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    openMainActivity();
                }
            });
        } else {
            openMainActivity();
        }
    }
}
