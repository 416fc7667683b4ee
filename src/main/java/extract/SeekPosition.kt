package extract

/** What a media source knows about seeking in it (ExoPlayer's SeekMap). */
interface SeekPosition {
    /** The duration in microseconds, or -9223372036854775807 (C.TIME_UNSET) when unknown. */
    fun durationUs(): Long

    fun isSeekable(): Boolean

    /** A source that cannot seek, with a known or unset duration (ExoPlayer's SeekMap.Unseekable). */
    class Unset(private val durationUs: Long) : SeekPosition {
        override fun durationUs(): Long = durationUs

        override fun isSeekable(): Boolean = false
    }
}
