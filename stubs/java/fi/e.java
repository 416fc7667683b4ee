// Stand-in: Firestore's DocumentKey under its shrunk name (package `fi`), as the app's merged query-view code uses it;
// only what it uses: the empty key set `c`, and the ordering and equality the key sets rest on.
package fi;

import app.collection.SortedKeySet;

public final class e implements Comparable<e> {
    /** The empty set of document keys. */
    public static final SortedKeySet<e> c = new SortedKeySet<>();

    /** The document's path, e.g. "rooms/abc". */
    public final String path;

    public e(String path) {
        this.path = path;
    }

    @Override
    public int compareTo(e other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e && path.equals(((e) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
