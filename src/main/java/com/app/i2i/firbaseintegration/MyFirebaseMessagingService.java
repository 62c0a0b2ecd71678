/*
 * Receives Firebase Cloud Messaging pushes and either tells an open chat screen to update or posts
 * a system notification that opens the app. onMessageReceived copies type, sender_id and user_id
 * from the data payload into fields. It then compares the sender with the recipient id saved in
 * shared preferences, and either broadcasts the conversationchat action or calls showNotification,
 * which reads the type field again. onNewToken stores each refreshed device token in the same
 * preferences.
 */
package com.app.i2i.firbaseintegration;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.app.i2i.R;
import com.app.i2i.core.ChatModule.ConvesationChat;
import com.app.i2i.core.SplashWitBlinkEye;
import com.app.i2i.preference.AppSharedPreference;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    private AppSharedPreference appSharedPreference;
    /**
     * Set at the start of each message and read again inside showNotification, so it must be
     * assigned before that call.
     */
    private String type;
    private String senderId;
    private String reciverId;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        appSharedPreference = new AppSharedPreference(getApplicationContext());
        Map<String, String> params = message.getData();
        // The data map becomes a JSONObject so optString can be used. A missing key yields ""
        // rather than null, so a message without a type stops at the check below.
        JSONObject object = new JSONObject(params);
        type = object.optString("type");
        senderId = object.optString("sender_id");
        reciverId = object.optString("user_id");
        Log.e("senderId", "senderId " + "   " + senderId + "   reciverId " + reciverId);

        if (type != null && !type.isEmpty()) {
            // The title comes from the data payload and the body from the notification payload.
            // A data-only message has no notification payload, and so no body.
            String messageTitleData = message.getData().get("title");
            RemoteMessage.Notification notification = message.getNotification();
            String messageBody = notification != null ? notification.getBody() : null;
            String title = notification != null ? notification.getTitle() : null;

            // An equal stored id and sender id means the user already has that sender's chat open.
            String recipentId = appSharedPreference.getRecipentId().trim();

            // Type 8 always posts a notification, even when the matching chat is open.
            if (type != null && type.equals("8")){
                showNotification(messageTitleData, messageBody, senderId, reciverId, type);
            } else if (recipentId != null && !recipentId.equals("")) {
                // The open conversation belongs to this sender: update the chat screen instead of notifying
                if (recipentId.equalsIgnoreCase(senderId)) {
                    if (type != null && !type.isEmpty()) {
                        // Type 1 tells the chat screen to show its timer and type 7 tells it to
                        // start it, both through the conversationchat action and the showtimer
                        // extra. Any other type for the open chat is dropped, with no
                        // notification.
                        if (type.equals("1")) {
                            Intent intent = new Intent();
                            intent.setAction("conversationchat");
                            intent.putExtra("showtimer", "showtimer");
                            sendBroadcast(intent);
                        } else if (type.equals("7")) {
                            Intent intent = new Intent();
                            intent.putExtra("showtimer","starttimer");
                            intent.setAction("conversationchat");
                            sendBroadcast(intent);
                        }
                    }

                } else {
                    showNotification(messageTitleData, messageBody, senderId, reciverId, type);
                }
            } else {
                // With no stored recipient, every typed message becomes a notification.
                showNotification(messageTitleData, messageBody, senderId, reciverId, type);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        appSharedPreference = new AppSharedPreference(getApplicationContext());
        // Each refreshed token overwrites the one held in shared preferences.
        appSharedPreference.setFcmDeviceToken(token);
        Log.e(TAG, "Refreshed token: " + token);
    }

    /**
     * Builds a notification that opens SplashWitBlinkEye with the message type as an extra. The
     * caller passes user_id as recipentId, so for types 1 and 3 the sender_id extra carries
     * user_id and recipent_id carries the message's sender_id. A null body becomes "".
     */
    private void showNotification(String title, String messageBody, String senderId, String recipentId, String type) {

        String CHANNEL_ID = "";
        String CHANNEL_NAME = "iiChannelName";
        NotificationManager notificationManager;

        if (messageBody == null)
            messageBody = "";
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // A fixed id with the fixed tag "i2i" makes each new notification replace the one already
        // shown instead of stacking.
        int notificationId = 1;
        Intent intent = null;
        // The first test reads the parameter and the rest read the field. Both hold the same
        // value, because the caller passes the field.
        if (type != null && type.equals("3")) {
            intent = new Intent(getApplicationContext(), SplashWitBlinkEye.class);
            intent.putExtra("type", type);
            intent.putExtra("sender_id", recipentId);
            intent.putExtra("recipent_id", senderId);
        } else if (this.type.equals("2")) {
            intent = new Intent(getApplicationContext(), SplashWitBlinkEye.class);
            intent.putExtra("type", type);
        } else if (this.type.equals("1")) {
            intent = new Intent(getApplicationContext(), SplashWitBlinkEye.class);
            intent.putExtra("type", type);
            intent.putExtra("sender_id", recipentId);
            intent.putExtra("recipent_id", senderId);
        } else if (this.type.equals("4")) {
            intent = new Intent(getApplicationContext(), SplashWitBlinkEye.class);
            intent.putExtra("type", type);
        }

        else if (this.type.equals("8")) {
            intent = new Intent(getApplicationContext(), SplashWitBlinkEye.class);
            intent.putExtra("type", type);
        }

        // "0" and any other type (e.g. "7" while that chat is closed) open the app.
        else {
            intent = new Intent(getApplicationContext(), SplashWitBlinkEye.class);
            intent.putExtra("type", type);
        }

        stackBuilder.addParentStack(ConvesationChat.class);
        stackBuilder.addNextIntent(intent);

        // Every notification shares request code 0, so FLAG_UPDATE_CURRENT swaps in the newest
        // extras and FLAG_ONE_SHOT lets the intent fire only once.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Vibration timings in milliseconds: wait 500, vibrate 500, pause 500, vibrate 500, pause
        // 500.
        long[] pattern = {500, 500, 500, 500, 500};
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getString(R.string.msg_internet_error);
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; below it, CHANNEL_ID stays "" and the builder does
        // not use it. Creating a channel whose id already exists does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
            CHANNEL_ID = channelId;
        }
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.app_icon)
                        .setContentTitle("i2i")
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setAutoCancel(true)
                        .setVibrate(pattern)
                        .setLights(Color.BLUE, 1, 1)
                        .setSound(uri)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentIntent(pendingIntent)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationManager.notify("i2i", notificationId, mBuilder.build());
    }

    private String createNotificationChannel(String channelId, String channelName) {

        NotificationChannel chan = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_DEFAULT);
        chan.enableLights(true);
        chan.enableVibration(true);
        NotificationManager service = getSystemService(NotificationManager.class);
        service.createNotificationChannel(chan);
        return channelId;
    }

}
