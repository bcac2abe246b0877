/*
 * Turns incoming Firebase data messages into system notifications that open the launch activity
 * when tapped. onMessageReceived takes the title and message entries from the data payload and
 * hands them to sendNotification. Below API 26 it builds the notification with the platform
 * builder, and from API 26 on it uses NotificationCompat on a fixed channel. createChannel must
 * have run once before messages arrive on API 26 or later, because the system does not show
 * notifications posted to a channel that does not exist.
 */
package com.zalbetra.android.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalbetra.mblink.MonsterBustersLink;
import com.zalbetra.mblink.R;

public class FCMService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";
    /**
     * Makes createChannel register the channel at most once per process; it is set before the
     * version check, so on older devices the later calls do nothing.
     */
    static boolean isChannelCreated = false;
    /**
     * Fixed channel ID: changing it creates a new channel on devices that already have the old
     * one, and the user's settings for the old channel do not carry over.
     */
    static String CHANNEL_ID = "MonsterBustersLink_ALL_2021";
    static String CHANNEL_NAME = "ALL";

    public FCMService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MonsterBustersLink", "onMessageReceived = " + remoteMessage.getData().toString());
        // A missing key gives a null title or text; only the data map is read, never a
        // notification payload.
        sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message") );
    }

    private void sendNotification(String title, String messageBody) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(this, MonsterBustersLink.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
            // notification on this path.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0/* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification.Builder(this);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.noti_icon));
            builder.setSmallIcon(R.drawable.noti_icon);
            builder.setContentTitle(title);
            builder.setContentText(messageBody);
            builder.setWhen(System.currentTimeMillis());
            // On devices without channels, sound and vibration come from these defaults; from API
            // 26 the channel's importance governs them instead.
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);

            int notiId = 1;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Every notification on this path uses ID 0, so each new one replaces the previous
                // one.
                notificationManager.notify(0, builder.build());
            }
            else {
                // build() does not exist below API 16, so getNotification() is used here, and the
                // result is posted with ID 1.
                Notification notification = builder.getNotification();
                notificationManager.notify(notiId, notification);
            }
        }
        else {
            Intent appIntent = new Intent(this, MonsterBustersLink.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            notificationBuilder.setContentTitle(title)
                    .setContentText(messageBody)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.noti_icon))
                    .setSmallIcon(R.drawable.noti_icon)
                    .setChannelId(CHANNEL_ID)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
            ;
            Notification notification = notificationBuilder.build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The current time cast to int serves as the ID, so notifications stack instead of
            // replacing each other; two posted in the same millisecond would share an ID.
            notificationManager.notify((int) System.currentTimeMillis(), notification);
        }
    }

    public static void createChannel(Context context) {

        if(!isChannelCreated){
            isChannelCreated = true;
            // Channels exist only from API 26; IMPORTANCE_HIGH lets notifications on this channel
            // make sound and appear as heads-up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create channel to show notifications.

                NotificationChannel notiChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notiManager.createNotificationChannel(notiChannel);
            }
        }



    }
}
