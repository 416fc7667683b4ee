// Stand-in: a library's mapping function (camera2's / Guava's Function) under the name the app's merged code uses.
package mapping

fun interface MapFunction {
    fun apply(o: Any?): Any?
}
