package app.callbacks2

/**
 * Converts a seek target time to the stream's own timestamp (ExoPlayer's BinarySearchSeeker.SeekTimestampConverter,
 * which is protected in the library, so the callbacks implement this copy).
 */
fun interface SeekTimestampConverter {
    fun timeUsToTargetTime(timeUs: Long): Long
}
