/*
 * Checks that a received push message becomes a posted system notification, by calling the
 * service's message handler directly and reading what the shadow notification manager holds.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** A push message becomes a notification with its text, which opens the app at the splash screen. */
    @Test
    public void messageShowsNotificationOpeningTheApp() {
        // setupService creates the service the way the system would; the message is then handed
        // straight to onMessageReceived.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "New word sets are here")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Word Cloud Art", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is the whole data map as printed by toString, not just the "message" value.
        assertEquals("{message=New word sets are here}", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
