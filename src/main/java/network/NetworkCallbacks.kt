/*
 * Turns each connectivity broadcast into one of three abstract callbacks, judged from the active
 * network at the moment the broadcast arrives.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/** A connectivity broadcast, told apart as Wi-Fi, mobile data or no connection. */
abstract class NetworkCallbacks : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // A null or disconnected active network is checked first; any connected type other than
        // Wi-Fi, not only mobile, falls to onMobileConnected.
        when {
            info == null || !info.isConnected -> onNoConnection()
            info.type == ConnectivityManager.TYPE_WIFI -> onWifiConnected()
            else -> onMobileConnected()
        }
    }

    abstract fun onWifiConnected()

    abstract fun onMobileConnected()

    abstract fun onNoConnection()
}
