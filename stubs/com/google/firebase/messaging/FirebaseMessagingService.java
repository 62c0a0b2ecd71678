/*
 * Stand-in for FirebaseMessagingService of Firebase Cloud Messaging, whose servers can't be had
 * here: a plain Service that the app extends. Nothing is received from anywhere; a test or a try
 * hands the app's subclass a RemoteMessage through onMessageReceived, or a token through
 * onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
