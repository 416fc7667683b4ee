// Stand-in: Firestore persistence's row-mapping function under the name the app's merged code uses.
package persistence

fun interface Mapper {
    fun apply(row: Any?): Any?
}
