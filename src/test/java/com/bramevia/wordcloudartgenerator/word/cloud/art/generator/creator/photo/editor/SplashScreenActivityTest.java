/*
 * Tests of the splash screen in two parts: its timed path to the home screen and how it reacts to
 * media and to the Home key. The first waits in real time for a worker thread to drive the
 * progress to "100 %", then checks that exactly one StartActivity launch happens and that consent
 * is recorded. The second checks the video resource and the image fallback. It then catches the
 * app's System.exit call with a temporary SecurityManager so the test JVM keeps running.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** First launch: consent is recorded, the progress runs to 100 % and the home screen opens once. */
    @Test
    public void launchOpensHomeOnceAfterProgress() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The progress runs on a worker thread in real time (about 8 s); wait up to 60 s.
        for (int i = 0; i < 1200 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowActivity shadow = shadowOf(splash);
        // This is the only launch expected: after a further wait and idle no second StartActivity
        // may appear.
        Intent home = shadow.getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // A short real-time wait gives the worker thread the chance to post a second launch, if
        // there is one, before the check.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertEquals("100 %", ((TextView) splash.findViewById(R.id.loading_text)).getText().toString());
        assertTrue(MyApplication.getInstance().isConsentGiven());
        assertFalse(Openads.isAdShowing);
    }

    /** The splash plays its video, shows its image when the video cannot play, and Home before 100 % ends the app. */
    @Test
    public void splashShowsVideoOrImageAndHomeKeyEndsTheApp() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        VideoView video = splash.findViewById(R.id.splash_video);
        // The video URI is built from the package name and the raw resource id.
        assertEquals("android.resource://" + splash.getPackageName() + "/" + R.raw.splash_video, shadowOf(video).getVideoURIString());
        // Calling the error listener directly makes playback fail; the screen must then show its
        // image and hide the video.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_image).getVisibility());
        assertEquals(View.GONE, video.getVisibility());

        // A one-element array lets the anonymous SecurityManager record the exit status for the
        // assertion.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded before the throw; throwing keeps System.exit from ending
                // the JVM that runs the tests.
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is the broadcast Android sends
            // when Home is pressed; idling delivers it to the screen's receiver.
            splash.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException exit) {
            // the app asked to end; the test's process goes on
        } finally {
            // The manager is removed in every case, so later tests can exit and run normally.
            System.setSecurityManager(null);
        }
        assertEquals(0, exitStatus[0]);
    }
}
