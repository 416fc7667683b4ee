/*
 * Checks that VolumeMonitor's receiver turns volume-change broadcasts into values on its
 * volumeLiveData. Each test registers the receiver on the Robolectric application and sends a
 * broadcast. It then idles the main looper so the receiver runs before the LiveData value is read.
 * The second test sets a starting value first, so an unchanged value can be told apart from a
 * newly published one.
 */
package com.jalrivan.app.rt.service

import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The room's volume bar follows the system's volume broadcasts, registered as the live room does. */
@RunWith(RobolectricTestRunner::class)
class VolumeMonitorTest {

    @Test
    fun volumeBroadcastReachesTheLiveData() {
        val app = RuntimeEnvironment.getApplication()
        app.registerReceiver(VolumeMonitor.volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))

        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 7))
        // Broadcasts are delivered through the main looper, so the receiver has not run until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, VolumeMonitor.volumeLiveData.value)

        // This broadcast has no stream value extra, and the receiver is expected to publish 0 for
        // it.
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, VolumeMonitor.volumeLiveData.value)
    }

    /** The ringer's volume change leaves the music volume the room's bar shows. */
    @Test
    fun otherStreamsVolumeIsNotPublished() {
        val app = RuntimeEnvironment.getApplication()
        app.registerReceiver(VolumeMonitor.volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
        // Seeds 7 so the check below can show that the ring-stream broadcast published nothing.
        VolumeMonitor.volumeLiveData.value = 7

        // The stream type is STREAM_RING with a value of 2, and the LiveData must keep 7.
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION")
            .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_RING)
            .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, VolumeMonitor.volumeLiveData.value)
    }
}
