// Stand-in: Firestore's Supplier (util) under its shrunk name (package `ii`), as the app's merged code implements it.
package ii

fun interface h_2<T> {
    fun get(): T
}
