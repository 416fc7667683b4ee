package app.pushtoken

/** Told when a push token is available. */
fun interface TokenListener {
    fun onTokenAvailable()
}
