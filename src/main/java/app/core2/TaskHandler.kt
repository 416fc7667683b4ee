package app.core2

import com.moengage.core.internal.executor.ExecutorTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs an SDK instance's tasks one after another on a background thread. */
class TaskHandler {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Queues [task]'s work. */
    fun submit(task: ExecutorTask) {
        executor.execute(task.task)
    }
}
