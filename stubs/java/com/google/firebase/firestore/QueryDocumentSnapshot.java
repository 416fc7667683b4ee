// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served by the registry):
// one document of a query result, held in memory as its id and field map.
package com.google.firebase.firestore;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    public QueryDocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = new LinkedHashMap<>(data);
    }

    public String getId() {
        return id;
    }

    /** The document's fields; the map is a read-only view. */
    public Map<String, Object> getData() {
        return Collections.unmodifiableMap(data);
    }
}
