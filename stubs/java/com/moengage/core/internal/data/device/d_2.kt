// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.data.device

import android.content.Context
import prefs.DevicePreferences
import sdk.InstanceHandle

/** Registers the device of the SDK instance [a]. */
class d_2(@JvmField val a: InstanceHandle) {

    /** When the device last registered (epoch ms), 0 before the first. */
    var lastRegistrationTime = 0L
        private set

    /** The preferences the device registered with last. */
    var registeredPreferences: DevicePreferences? = null
        private set

    /** Registers the device with its [preferences]. */
    fun b(context: Context, preferences: DevicePreferences) {
        registeredPreferences = preferences
        lastRegistrationTime = System.currentTimeMillis()
    }
}
