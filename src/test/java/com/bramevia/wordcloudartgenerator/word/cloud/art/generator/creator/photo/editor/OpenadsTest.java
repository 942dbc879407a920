package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations.Creations;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations.ImageViewer;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import consent.ConsentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class OpenadsTest {

    /** The app-open ad the SDK would have delivered; it records where it is shown. */
    static class CachedAd extends AppOpenAd {
        Activity shownOver;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void show(Activity activity) {
            shownOver = activity;
        }
    }

    /**
     * Back in the app with ads allowed and no ad cached, an app-open ad is asked for; the stand-in
     * never fills and the screen goes on. Once one is cached, returning after a screen above was
     * closed shows it over the screen returned to.
     */
    @Test
    public void returnToAppAsksForAnAdAndShowsACachedOneOverCurrentScreen() throws Exception {
        MyApplication app = MyApplication.getInstance();
        ConsentHelper.getInstance(app).setConsentAccepted(true);
        Openads.isAdShowing = false;
        SplashScreenActivity.timerFinished = false;
        SplashScreenActivity.unusedCounter = 0;
        ActivityController<Creations> home = Robolectric.buildActivity(Creations.class).setup();
        Openads openads = new Openads(app);
        Field cached = Openads.class.getDeclaredField("interstitialAd");
        Field asked = Openads.class.getDeclaredField("loadCallback");
        cached.setAccessible(true);
        asked.setAccessible(true);

        home.pause().stop();
        asked.set(openads, null);
        home.restart().resume();
        assertNotNull(asked.get(openads));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(openads.isAdLoaded());
        assertFalse(home.get().isFinishing());

        CachedAd ad = new CachedAd();
        cached.set(openads, ad);

        home.pause();
        ActivityController<ImageViewer> viewer = Robolectric.buildActivity(ImageViewer.class).setup();
        viewer.pause();
        home.resume();
        viewer.stop().destroy();
        home.pause().stop();
        home.start();

        assertSame(home.get(), ad.shownOver);
    }
}
