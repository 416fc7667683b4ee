// Stand-in: a finished-task listener (Play services' OnCompleteListener, under the member name the app's merged code
// implements).
package tasks

fun interface TaskListener<T> {
    fun handleTaskResult(task: TaskResult<T>)
}
