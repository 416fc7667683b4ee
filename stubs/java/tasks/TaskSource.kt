// Stand-in: the Play services task completion source (TaskCompletionSource) under the name the app's merged code
// uses: settles [task] with a result or an exception.
package tasks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class TaskSource<T> {
    private val source = TaskCompletionSource<T>()

    val task: Task<T> get() = source.task

    fun setResult(result: T?) = source.setResult(result)

    /** A failed task always carries its exception; a null one is a caller error and throws. */
    fun setException(exception: Exception?) = source.setException(requireNotNull(exception))
}
