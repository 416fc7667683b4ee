// Stand-in: datatransport's SynchronizationGuard (internal) under the name the app's merged code uses; only the
// members it calls: the critical section run while the guard is held.
package synchronization

class SyncGuard {
    fun interface CriticalSection {
        fun execute(): Any?
    }

    /** Runs [section] while holding this guard and returns its result. */
    @Synchronized
    fun runCriticalSection(section: CriticalSection): Any? = section.execute()
}
