package app.dispatch

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs tasks one after another on [delegate]: the next queued task starts only when the running
 * one has completed (the merged code runs each task through [DispatchRunnable] kind 0).
 */
class SequentialExecutor(private val delegate: Executor) : Executor {

    /** One queued piece of work; [complete] lets the next one start. */
    inner class QueuedTask {
        fun complete() {
            synchronized(queue) {
                running = false
            }
            scheduleNext()
        }
    }

    private val queue = ArrayDeque<Runnable>()
    private var running = false

    override fun execute(command: Runnable) {
        synchronized(queue) {
            queue.add(command)
        }
        scheduleNext()
    }

    private fun scheduleNext() {
        val next = synchronized(queue) {
            if (running) return
            queue.poll()?.also { running = true }
        } ?: return
        delegate.execute(DispatchRunnable(QueuedTask(), 0, next))
    }
}
