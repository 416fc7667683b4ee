package remote

/** The link to the remote backend's streams (Firestore's RemoteStore); [restartStreams] reconnects them when [started]. */
class RemoteStore(private val restart: () -> Unit) {
    /** Takes what the remote store reports back. */
    interface Callback

    @JvmField var started = false

    fun restartStreams() {
        if (started) restart()
    }
}
