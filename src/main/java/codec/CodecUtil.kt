package codec

/** Codec choice helpers (ExoPlayer's MediaCodecUtil). */
object CodecUtil {
    /** Scores a codec for a format: higher is better, -1 when the codec could not be queried. */
    fun interface ScoreProvider {
        fun getScore(value: Any?): Int
    }

    /** A codec could not be queried for its capabilities. */
    class QueryException(cause: Throwable?) : Exception(cause)
}
