/*
 * Receives Firebase Cloud Messaging messages and shows the body of each message that has a
 * notification payload as a system notification. onMessageReceived logs the sender and skips
 * messages without that payload. It passes the body to sendNotification, which builds a
 * notification with the default sound that opens MainActivity when tapped.
 */
package com.rensazo.zarinservice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessageService extends FirebaseMessagingService {


    private final static String TAG ="FirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG ,"From -> "+ remoteMessage.getFrom());
        // Only the notification payload is read; a data-only message has none and shows nothing.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d(TAG,"Demo Notification Body -> "+ remoteMessage.getNotification().getBody());

        sendNotification(remoteMessage.getNotification().getBody());
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String messageBody) {

        Intent intent = new Intent(this , MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities above
        // it, instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be used only once.
        PendingIntent pendingIntent =PendingIntent.getActivity(this, 0 , intent , PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri =RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("C# Corner")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager ) getSystemService(NOTIFICATION_SERVICE);
        // Because the id is fixed at 0, each new message replaces the previous notification
        // instead of adding another one.
        notificationManager.notify(0, notificationBuilder.build());



    }
}
