// Stand-in: the Play services / Firebase task under the name the app's merged code uses: a task's outcome as the
// continuation reads it.
package tasks

typealias PendingTask<T> = com.google.android.gms.tasks.Task<T>
