// Stand-in: datatransport's SynchronizationGuard (no registry here serves the internal class) under the name the
// app's merged code uses: the guarded unit of work it runs; only the members the code calls.
package db

class SyncGuard {
    /** A unit of work run while the guard is held; its result is handed back to the caller. */
    fun interface Listener<T> {
        fun execute(): T
    }

    /** Runs [section] while holding this guard. */
    @Synchronized
    fun <T> runGuarded(section: Listener<T>): T = section.execute()
}
