// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served by the
// registry): hands out this installation's registration token, made once per process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The registration token, as a completed task. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
