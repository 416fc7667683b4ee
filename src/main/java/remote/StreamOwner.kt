package remote

/** Owns a stream and takes each value it receives. */
fun interface StreamOwner {
    fun onStreamValue(value: Any?)

    /** The listener a stream reports to; it forwards to [owner]. */
    class StreamListener(@JvmField val owner: StreamOwner)
}
