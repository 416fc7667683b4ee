package video

/** A decoded video's size (ExoPlayer's VideoSize). */
data class VideoInfo(
    val width: Int,
    val height: Int,
    val unappliedRotationDegrees: Int = 0,
    val pixelWidthHeightRatio: Float = 1f
)
