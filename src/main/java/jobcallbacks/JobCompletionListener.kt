package jobcallbacks

import jobresults.JobResult

/** Told when a scheduled job's work is done. */
fun interface JobCompletionListener {
    fun onComplete(result: JobResult)
}
