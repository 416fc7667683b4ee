// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served by the
// registry): the service base the app's push receiver extends. Nothing delivers pushes here; a
// message handed to deliver() reaches onMessageReceived as it would from the platform.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for each message received. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when the registration token changes. */
    public void onNewToken(String token) {
    }

    /** Hands {@code message} to this service as a received push. */
    public final void deliver(RemoteMessage message) {
        onMessageReceived(message);
    }
}
