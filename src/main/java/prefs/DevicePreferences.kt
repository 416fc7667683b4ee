package prefs

/** The device preferences a batch is sent with: whether the user opted out of data tracking. */
class DevicePreferences(val isOptedOut: Boolean) {
    /** The same flag under the name the event tracker reads. */
    val trackingOptedOut: Boolean get() = isOptedOut
}
