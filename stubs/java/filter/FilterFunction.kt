// Stand-in: a library's (RxJava-style) predicate under the name the app's merged code uses: the result is a boxed
// Boolean, true when the item passes.
package filter

fun interface FilterFunction {
    fun matches(o: Any?): Any?
}
