/*
 * Holds a resume token, a cache flag and three key sets (added, modified, removed) as final
 * fields, with value equality over all five.
 */
package app.sync;

import app.collection.SortedKeySet;
import com.google.protobuf.j_2;

public final class ViewSnapshot {
    public final j_2 resumeToken;
    public final boolean fromCache;
    public final SortedKeySet<fi.e> addedDocs;
    public final SortedKeySet<fi.e> modifiedDocs;
    public final SortedKeySet<fi.e> removedDocs;

    public ViewSnapshot(j_2 resumeToken, boolean fromCache, SortedKeySet<fi.e> addedDocs, SortedKeySet<fi.e> modifiedDocs, SortedKeySet<fi.e> removedDocs) {
        this.resumeToken = resumeToken;
        this.fromCache = fromCache;
        this.addedDocs = addedDocs;
        this.modifiedDocs = modifiedDocs;
        this.removedDocs = removedDocs;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a ViewSnapshot; a null
     * field here throws NullPointerException when its equals is called.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ViewSnapshot.class != o.getClass()) {
            return false;
        }
        ViewSnapshot that = (ViewSnapshot)o;
        if (this.fromCache != that.fromCache) {
            return false;
        }
        if (!this.resumeToken.equals(that.resumeToken)) {
            return false;
        }
        if (!this.addedDocs.equals(that.addedDocs)) {
            return false;
        }
        if (!this.modifiedDocs.equals(that.modifiedDocs)) {
            return false;
        }
        return this.removedDocs.equals(that.removedDocs);
    }

    @Override
    public final int hashCode() {
        // Mixes the same five fields that equals compares, each step multiplying by 31, so equal
        // snapshots hash alike; fromCache adds 1 or 0.
        int result = this.resumeToken.hashCode();
        result = 31 * result + (this.fromCache ? 1 : 0);
        result = 31 * result + this.addedDocs.hashCode();
        result = 31 * result + this.modifiedDocs.hashCode();
        result = 31 * result + this.removedDocs.hashCode();
        return result;
    }
}
