package prefs

/** The device preferences a batch is built with (BatchSorter's batch form). */
class DevicePreferences
