/*
 * Checks that NetworkReceiver logs one line per connectivity broadcast, naming the active network
 * as Wi-Fi, mobile or none. The test sets the active network through the ConnectivityManager
 * shadow, sends CONNECTIVITY_ACTION and collects what the receiver logs under its class name.
 */
package org.ixnoto.android.connectivity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo

/** Job 63: a connectivity change is logged as Wi-Fi, mobile data or no network. */
@RunWith(RobolectricTestRunner::class)
class NetworkReceiverTest {
    /**
     * The receiver's log tag is its fully qualified class name.
     */
    private val tag = "org.ixnoto.android.connectivity.NetworkReceiver"

    @Test
    fun eachConnectivityChangeIsLoggedByItsNetworkType() {
        val context = RuntimeEnvironment.getApplication()
        val manager = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val seen = mutableListOf<String>()
        // -1 stands for no network: it sets the active network info to null.
        for (type in listOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE, -1)) {
            // A connected, available NetworkInfo of the given type, with subtype 0.
            manager.setActiveNetworkInfo(if (type < 0) null else ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
            // Cleared on each pass so that each broadcast adds only its own log lines.
            ShadowLog.clear()
            context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            // Broadcasts are delivered on the main looper; idle() runs the receiver before its
            // logs are read.
            shadowOf(Looper.getMainLooper()).idle()
            seen += ShadowLog.getLogsForTag(tag).map { it.msg }
        }
        // Exactly one line per broadcast, in order; an extra or missing line fails the comparison.
        assertEquals(listOf("WIFINetwork", "mobileNetwork", "noNetwork"), seen)
    }
}
