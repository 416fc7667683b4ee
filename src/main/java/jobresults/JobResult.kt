package jobresults

import android.app.job.JobParameters

/** The end of a scheduled job: its parameters, and whether it should run again. */
class JobResult @JvmOverloads constructor(@JvmField val parameters: JobParameters, @JvmField val needsReschedule: Boolean = false)
