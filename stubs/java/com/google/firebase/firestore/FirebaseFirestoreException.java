// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served by the registry):
// the error a snapshot listener receives instead of a snapshot.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
