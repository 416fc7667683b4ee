// Stand-in: a library's internal invalidation tracker under its shrunk name (package `m3`, Room's
// InvalidationTracker as R8 left it), as the app's merged code calls it; only the members it reads and writes.
package m3

class j_2(tableCount: Int) {
    /** The observed-table state: which tables are observed ([b]) and whether it must be synced ([d]). */
    class State(tableCount: Int) {
        @JvmField val b = BooleanArray(tableCount)
        @JvmField var d = false
    }

    /** True while a refresh is pending. */
    @JvmField var f = false
    @JvmField val h = State(tableCount)
}
