package media

import extract.SeekPosition

/**
 * A progressive media period's seek state (ExoPlayer's ProgressiveMediaPeriod): the seek map, the
 * duration it gives, whether the stream is live, and whether preparation has finished.
 */
class SeekHandler(@JvmField val listener: SourceListener, private val onPrepared: (SeekHandler) -> Unit) {
    /** The stream's ICY headers, when the server sent any. */
    @JvmField var streamHeaders: Map<String, String>? = null
    @JvmField var seekPosition: SeekPosition? = null
    @JvmField var durationUs = -9223372036854775807L
    @JvmField var isLive = false
    @JvmField var lengthKnown = false
    @JvmField var dataType = 1
    @JvmField var prepared = false

    /** Marks the period prepared once a seek map is known and tells the owner. */
    fun maybeFinishPrepare() {
        if (prepared || seekPosition == null) return
        prepared = true
        onPrepared(this)
    }
}
