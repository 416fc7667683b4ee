/*
 * Tracks whether any network offers internet access and tells the listener on each change.
 * Construction registers a callback for networks with the internet capability, and shutdown
 * unregisters it. Each availability or loss event recomputes the state across all networks instead
 * of reporting only that network.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest

internal class ConnectivityNetworkObserver(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkObserver.NetworkListener
) : NetworkObserver {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = reportNetworkState(network, connected = true)
        override fun onLost(network: Network) = reportNetworkState(network, connected = false)
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NET_CAPABILITY_INTERNET).build(),
            networkCallback
        )
    }

    /**
     * The network named in the event counts as connected or not by the event itself, not by its
     * reported capabilities; e.g. onLost for the only internet network reports false.
     */
    private fun reportNetworkState(network: Network, connected: Boolean) =
        listener.onNetworkStateChanged(
            connectivityManager.allNetworks.any { net ->
                val hasInternet = if (net == network) connected else connectivityManager
                    .getNetworkCapabilities(net)
                    ?.hasCapability(NET_CAPABILITY_INTERNET) == true

                hasInternet
            }
        )

    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean = connectivityManager.allNetworks.any { network ->
        connectivityManager.getNetworkCapabilities(network)
            ?.hasCapability(NET_CAPABILITY_INTERNET) == true
    }

    override fun shutdown() = connectivityManager.unregisterNetworkCallback(networkCallback)
}
