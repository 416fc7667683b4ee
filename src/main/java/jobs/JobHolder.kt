package jobs

import android.app.job.JobParameters
import jobcallbacks.JobCompletionListener

/**
 * The no-arg constructor leaves jobParameters null. jobStarted always starts false.
 */
class JobHolder {
    var jobParameters: Any? = null
    var jobStarted = false

    constructor(jobParameters: JobParameters) {
        this.jobParameters = jobParameters
        this.jobStarted = false
    }

    constructor() {
    }

    /** Told when the job's work is done; set by the form that takes it. */
    var callback: JobCompletionListener? = null

    /** The job's parameters as the system gave them (null for the no-arg form). */
    val parameters: JobParameters?
        get() = jobParameters as JobParameters?

    /** The form with the listener told when the job is done. */
    constructor(jobParameters: JobParameters, callback: JobCompletionListener) : this(jobParameters) {
        this.callback = callback
    }
}
