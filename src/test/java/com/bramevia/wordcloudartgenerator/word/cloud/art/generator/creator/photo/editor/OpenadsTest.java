/*
 * Finds the app-open ad manager among the application's lifecycle callbacks and checks, through
 * its private loadCallback field, when it starts a request. Nothing is requested while the
 * Creations screen first opens. After consent is set, a stop and restart of that screen makes it
 * ask. The request ends with no ad loaded, and the screen stays open.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations.Creations;

import consent.ConsentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenadsTest {

    /**
     * The app's own app-open ad manager: without consent nothing is asked for; back in the app
     * with ads allowed an app-open ad is asked for, the stand-in never fills and the screen goes on.
     */
    @Test
    public void returnToAppWithAdsAllowedAsksForAnAppOpenAd() {
        MyApplication app = MyApplication.getInstance();
        Openads openads = null;
        // Reads the application's private list of registered lifecycle callbacks to find the
        // Openads instance, since the test has no other reference to it.
        for (Object callbacks : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks")) {
            if (callbacks instanceof Openads) {
                openads = (Openads) callbacks;
            }
        }
        // isAdShowing is static, so it is reset here so that a value left by another test cannot
        // change what this test sees.
        Openads.isAdShowing = false;
        ActivityController<Creations> home = Robolectric.buildActivity(Creations.class).setup();
        // A null loadCallback means no request has been started yet.
        assertNull(ReflectionHelpers.getField(openads, "loadCallback"));

        ConsentHelper.getInstance(app).setConsentAccepted(true);
        // Pause and stop, then restart and resume, act as the user leaving the app and coming
        // back.
        home.pause().stop();
        home.restart().resume();
        assertNotNull(ReflectionHelpers.getField(openads, "loadCallback"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(openads.isAdLoaded());
        assertFalse(home.get().isFinishing());
    }
}
