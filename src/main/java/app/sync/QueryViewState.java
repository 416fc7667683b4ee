/*
 * Collects a change type per key for one query view and turns them into a ViewSnapshot.
 * buildSnapshot walks the documentChanges map and puts each key into one of three sorted key sets,
 * chosen by the ordinal of its change type. It then packages those sets with the current
 * resumeToken and fromCache flag.
 */
package app.sync;

import app.collection.SortedKeySet;
import app.util3.Analytics;
import com.google.protobuf.j_2;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class QueryViewState {
    public int version = 0;
    /**
     * Raw HashMap from key to change type; as with any map, a second put for the same key replaces
     * the earlier type.
     */
    public final HashMap documentChanges = new HashMap();
    public boolean current = true;
    public j_2 resumeToken = j_2.a;
    public boolean fromCache = false;

    public final ViewSnapshot buildSnapshot() {
        // All three sets begin from the same shared empty-set value, and each insert result is
        // reassigned to its own variable.
        SortedKeySet addedDocs = fi.e.c;
        Iterator iterator = this.documentChanges.entrySet().iterator();
        SortedKeySet modifiedDocs = addedDocs;
        SortedKeySet removedDocs = modifiedDocs;

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            fi.e key = (fi.e)entry.getKey();
            di.h_2.a_2 changeType = (di.h_2.a_2)entry.getValue();
            // Ordinal 0 goes to removedDocs, 1 to addedDocs and 2 to modifiedDocs; since map keys
            // are unique, each key lands in exactly one set.
            switch(changeType.ordinal()) {
                case 0:
                    removedDocs = removedDocs.insert(key);
                    break;
                case 1:
                    addedDocs = addedDocs.insert(key);
                    break;
                case 2:
                    modifiedDocs = modifiedDocs.insert(key);
                    break;
                default:
                    Analytics.error("Encountered invalid change type: %s", changeType);
                    // throw null raises a NullPointerException after the error is logged.
                    throw null;
            }
        }

        return new ViewSnapshot(this.resumeToken, this.fromCache, addedDocs, modifiedDocs, removedDocs);
    }
}
