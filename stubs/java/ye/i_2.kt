// Stand-in: Play services' Task under its shrunk name (package `ye`), as the app's merged code reads it: the result
// (j), null until the task is done.
package ye

open class i_2<TResult> internal constructor(private val result: TResult?) {
    open fun j(): TResult? = result
}
