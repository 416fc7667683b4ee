package model

/**
 * What the round table streams, from its rtType: audio only (the mic), video from every publisher,
 * or a recording played to everyone (no one publishes).
 */
enum class StreamingMode {
    MIC_ONLY, ALL_PUBLISHING, SCREEN_ONLY;

    companion object {
        /** From LibRoundTableData.getStreamingType(): 1 audio, 2 video, 3 recording; else null. */
        fun of(streamingType: Int): StreamingMode? = when (streamingType) {
            1 -> MIC_ONLY
            2 -> ALL_PUBLISHING
            3 -> SCREEN_ONLY
            else -> null
        }
    }
}
