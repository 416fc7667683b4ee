package network

/**
 * Watches whether the device has a network with internet access.
 */
internal interface NetworkObserver {

    /** Whether any network with internet access is up now. */
    fun isConnected(): Boolean

    /** Stops watching; no further changes are reported. */
    fun shutdown()

    /** Told each time the online state may have changed. */
    fun interface NetworkListener {
        fun onNetworkStateChanged(isOnline: Boolean)
    }
}
