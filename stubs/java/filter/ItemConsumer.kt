// Stand-in: a library's (RxJava-style) consumer under the name the app's merged code uses.
package filter

fun interface ItemConsumer {
    fun accept(o: Any?)
}
