// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served by the registry):
// the callback a snapshot listener implements.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
