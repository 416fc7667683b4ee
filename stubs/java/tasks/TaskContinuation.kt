// Stand-in: a task continuation (Play services' Continuation, under the member name the app's merged code
// implements): run with the finished task, its result is the next task's value.
package tasks

fun interface TaskContinuation<T, R> {
    fun onTaskComplete(task: PendingTask<T>): R
}
