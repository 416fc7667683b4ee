package drm

/** DRM session events (ExoPlayer's DrmSessionEventListener). */
object DrmEvents {
    /** Told when loading DRM keys fails. */
    fun interface Listener {
        fun onError(error: Exception)
    }
}
