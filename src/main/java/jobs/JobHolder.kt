package jobs

import android.app.job.JobParameters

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
}
