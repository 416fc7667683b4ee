// Stand-in: Firestore's ImmutableSortedSet (firebase-database-collection) under the name the app's merged code gives
// it, as its query-view state fills it with document keys; only the members it calls: insert, equals and hashCode.
package app.collection;

import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

public final class SortedKeySet<T> {
    private final SortedSet<T> keys;

    /** An empty set, ordered by the keys' natural order. */
    public SortedKeySet() {
        this(new TreeSet<T>());
    }

    private SortedKeySet(SortedSet<T> keys) {
        this.keys = Collections.unmodifiableSortedSet(keys);
    }

    /** A copy of this set with {@code key} added; this set is left as it is. */
    public SortedKeySet<T> insert(T key) {
        TreeSet<T> copy = new TreeSet<>(keys);
        copy.add(key);
        return new SortedKeySet<>(copy);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SortedKeySet && keys.equals(((SortedKeySet<?>) o).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }
}
