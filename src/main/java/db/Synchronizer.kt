package db

/** Runs tasks one at a time (datatransport's SynchronizationGuard). */
class Synchronizer {
    fun interface Task<T> {
        fun execute(): T
    }

    @Synchronized
    fun <T> runCriticalSection(task: Task<T>): T = task.execute()
}
