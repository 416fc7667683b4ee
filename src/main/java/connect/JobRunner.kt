package connect

import android.os.Bundle

/** Runs a queued job once its result code is known (DispatchRunnable kind 0). */
interface JobRunner {

    /** One queued job: its id and the data it runs with. */
    class Entry(val jobId: Int, val data: Bundle?)

    fun runJob(jobId: Int, data: Bundle?, code: Int)
}
