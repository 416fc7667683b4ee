// Stand-in: Play services' Tasks under its shrunk name (package `ye`), as the app's merged code calls it: a task
// already done with a result (e).
package ye

object l_2 {
    @JvmStatic
    fun <T> e(result: T): i_2<T> = i_2(result)
}
