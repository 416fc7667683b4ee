package analytics

import java.util.concurrent.Executor

/** Runs the analytics worker's tasks on its executor. */
class EventScheduler(private val executor: Executor) {
    fun post(task: Runnable) {
        executor.execute(task)
    }
}
