// Stand-in: Firestore's Assert (util, internal) under its shrunk name (package `m8`), as the app's merged code calls
// it; only the member it calls: fails with the formatted message when the condition is false.
package m8

object w_2 {
    @JvmStatic
    fun U(condition: Boolean, message: String, vararg args: Any?) {
        if (!condition) throw IllegalStateException(String.format(message, *args))
    }
}
