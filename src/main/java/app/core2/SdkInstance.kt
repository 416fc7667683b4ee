package app.core2

/**
 * Class to hold any instance specific data.
 */
internal class SdkInstance @JvmOverloads constructor(val instanceId: String, val enabled: Boolean = true)
{
    /** Whether this is the app's default instance (the one made with the id "default"). */
    val isDefaultInstance: Boolean
        get() = instanceId == "default"
}
