package app.core2

/**
 * Class to hold any instance specific data.
 */
internal class SdkInstance @JvmOverloads constructor(val instanceId: String, val enabled: Boolean = true)
