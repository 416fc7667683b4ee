// Stand-in: the Play services / Firebase task under the name the app's merged code uses for a finished task.
package tasks

typealias TaskResult<T> = com.google.android.gms.tasks.Task<T>
