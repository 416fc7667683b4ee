/*
 * Waits three seconds, then hands screen orientation back to the sensor, but only if the system
 * auto-rotate setting is on.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.content.pm.ActivityInfo
import android.provider.Settings
import kotlinx.coroutines.delay

class RotateScreenToLandscapeRoutine(private val roomFragment: RoomFragment) {
    suspend fun run() {
        delay(3000)
        // A missing setting reads as 0, meaning off; requireActivity throws if the fragment has no
        // activity when the delay ends.
        val rotationEnabled = Settings.System.getInt(
            roomFragment.requireActivity().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION, 0
        )
        // Let the sensor pick the orientation again only when auto-rotate is on
        if (rotationEnabled == 1) {
            roomFragment.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }
}
