package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** First launch: consent is recorded, the progress runs to 100 % and the home screen opens once. */
    @Test
    public void launchOpensHomeOnceAfterProgress() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        for (int i = 0; i < 300 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ShadowActivity shadow = shadowOf(splash);
        Intent home = shadow.getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadow.getNextStartedActivity());
        assertTrue(splash.isFinishing());
        assertEquals("100 %", ((TextView) splash.findViewById(R.id.loading_text)).getText().toString());
        assertTrue(MyApplication.getInstance().isConsentGiven());
        assertFalse(Openads.isAdShowing);
    }
}
