// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served by the registry):
// the documents of a query at one moment, with the changes since the previous snapshot.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuerySnapshot {
    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> documentChanges;

    public QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> documentChanges) {
        this.documents = new ArrayList<>(documents);
        this.documentChanges = new ArrayList<>(documentChanges);
    }

    public List<QueryDocumentSnapshot> getDocuments() {
        return Collections.unmodifiableList(documents);
    }

    public List<DocumentChange> getDocumentChanges() {
        return Collections.unmodifiableList(documentChanges);
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }
}
