// Stand-in: Play services' Continuation under its shrunk name (package `ye`), as the app's merged code implements it:
// what follows once a task is done (n).
package ye

fun interface a_2<TResult, TContinuationResult> {
    fun n(task: i_2<TResult>): TContinuationResult
}
