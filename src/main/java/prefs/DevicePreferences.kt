package prefs

/** The device preferences a batch is sent with: whether the user opted out of data tracking. */
class DevicePreferences(val isOptedOut: Boolean)
