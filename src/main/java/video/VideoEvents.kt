package video

/** Video renderer events (ExoPlayer's VideoRendererEventListener): the video's size changed. */
fun interface VideoEvents {
    fun onEvent(info: VideoInfo)

    /** Delivers events to [listener] (ExoPlayer's EventDispatcher). */
    class Dispatcher(@JvmField val listener: VideoEvents)
}
