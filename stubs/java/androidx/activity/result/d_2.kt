// Stand-in: the shrunk holder R8 parked in androidx.activity.result for MoEngage's in-app type lookup, as the app's merged code calls it; only the member it calls.
package androidx.activity.result

object d_2 {
    /** The in-app template kinds by name, at their index. */
    private val inAppTypes = listOf("NATIVE", "HTML")

    /** The number of the in-app type [name] (upper case); an unknown name gives 0, as an absent one does. */
    @JvmStatic
    fun E(name: String): Int = inAppTypes.indexOf(name).coerceAtLeast(0)
}
