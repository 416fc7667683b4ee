package app.util

import java.util.concurrent.Executor

/** Executors the merged camera code hands its callbacks to (CameraX's CameraXExecutors). */
object ViewInflater {
    private val direct = Executor { it.run() }

    /** Runs each task at once on the calling thread. */
    @JvmStatic
    fun directExecutor(): Executor = direct
}
