package device

/**
 * The quirks of this device (stands in for CameraX's device quirk registry, as the app's merged code
 * reads it). No quirk is registered for the device here.
 */
object DeviceQuirks {

    private val quirks: List<Any> = emptyList()

    /** The first quirk of [type], or null when none applies. */
    @JvmStatic
    fun <T> get(type: Class<T>): T? = quirks.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}
