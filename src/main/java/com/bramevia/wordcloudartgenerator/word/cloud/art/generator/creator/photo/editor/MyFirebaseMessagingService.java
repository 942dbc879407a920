/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification.
 * onMessageReceived sets title to the app name, then showNotification uses that title as the
 * channel id, channel name and description. The notification shows the message's data map as text
 * and opens SplashScreenActivity when tapped. Every message uses notification id 1, so a new one
 * replaces the last.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import res.IconResources;
import res.StringResources;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Used as the channel id, so it has to be set before showNotification runs.
     */
    String title;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Fixed at 1, so each notify replaces the previous notification. It is also the PendingIntent
     * request code.
     */
    int notificationId = 1;
    private Uri soundUri;

    private void showNotification(Context context, String messageBody) {
        try {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(context, title);

            Bitmap icon = BitmapFactory.decodeResource(getResources(), IconResources.appIcon);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(icon);

            // Notification channels exist only from Android O on. Creating a channel with an id
            // that already exists does not add a second channel.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(title, title, NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(title);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                notificationManager.createNotificationChannel(mChannel);
            }


            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), IconResources.appIcon));
            notificationBuilder.setSmallIcon(IconResources.appIcon);
            notificationBuilder.setContentTitle(getString(StringResources.appName));
            // When the notification is expanded, the big picture style shows the app icon as its
            // image.
            notificationBuilder.setStyle(bigPictureStyle);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setAutoCancel(true);

            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(soundUri);

            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // NEW_TASK is needed to start an activity from a service. CLEAR_TOP with SINGLE_TOP
            // reuses a SplashScreenActivity already at the top instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT makes the existing pending intent with the same request code
            // take this intent's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(pendingIntent);


            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // The data map's toString gives text in the form "{key=value}", and that text becomes
            // the notification body.
            String message = remoteMessage.getData().toString();
            title = getResources().getString(StringResources.appName);
            showNotification(MyFirebaseMessagingService.this, message);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

}
