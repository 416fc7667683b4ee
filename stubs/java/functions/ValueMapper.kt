// Stand-in: a library's (RxJava-style) mapping function under the name the app's merged code uses; only the member
// the code implements: maps a value to a result, a boxed Boolean for filters.
package functions

fun interface ValueMapper {
    fun matches(value: Any?): Any?
}
