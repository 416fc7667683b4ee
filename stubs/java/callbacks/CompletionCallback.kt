// Stand-in: MoEngage's executor job-complete callback (OnJobComplete, internal) under the name the app's merged code
// gives it; only [invoke], told the task that finished.
package callbacks

import com.moengage.core.internal.executor.ExecutorTask

fun interface CompletionCallback {
    fun invoke(task: ExecutorTask)
}
