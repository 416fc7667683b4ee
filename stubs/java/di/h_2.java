// Stand-in: Firestore's DocumentViewChange under its shrunk name (package `di`), as the app's merged query-view code
// uses it; only its change type `a_2`, whose order the code buckets by.
package di;

public final class h_2 {
    private h_2() {
    }

    /** What happened to a document in a view, in the library's order. */
    public enum a_2 {
        REMOVED,
        ADDED,
        MODIFIED
    }
}
