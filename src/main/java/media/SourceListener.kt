package media

/** Told when a progressive source learns its duration and seekability (ExoPlayer's SourceInfoRefreshListener). */
fun interface SourceListener {
    fun onSourceInfoRefreshed(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
}
