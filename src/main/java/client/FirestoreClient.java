package client;

/** The data client (Firestore's FirestoreClient); [syncEngine] is set once it is initialised. */
public class FirestoreClient {
    public SyncEngine syncEngine;
}
