// Stand-in: datatransport's WorkInitializer (internal) under the name the app's merged code uses; only the members
// it reads: the event store's active contexts and the scheduler each is handed to.
package transport

class SchedulerInitializer(@JvmField val store: Store, @JvmField val scheduler: Scheduler) {
    /** The persisted transport contexts that still have pending events. */
    fun interface Store {
        fun loadActiveContexts(): Iterable<String>
    }

    /** Schedules an upload of [context]'s events; [attempt] counts the tries, starting at 1. */
    fun interface Scheduler {
        fun schedule(context: String, attempt: Int)
    }
}
