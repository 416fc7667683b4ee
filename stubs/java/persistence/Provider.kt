// Stand-in: Firestore persistence's value supplier under the name the app's merged code uses.
package persistence

fun interface Provider {
    fun get(): Any?
}
