// Stand-in for FirebaseMessagingService (com.google.firebase.messaging): a plain Service; nothing
// delivers messages here, a test calls onMessageReceived(RemoteMessage) / onNewToken(String) itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
