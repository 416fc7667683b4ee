package camera

/**
 * The camera quirks of this device (stands in for CameraX's quirk registry, as the app's merged code
 * reads it). No quirk is registered for the device here.
 */
object CameraQuirks {

    /** The quirks that apply, looked up by type. */
    class QuirkList(private val quirks: List<Any>) {
        /** The first quirk of [type], or null when none applies. */
        fun <T> get(type: Class<T>): T? = quirks.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
    }

    @JvmField
    val quirks = QuirkList(emptyList())
}
