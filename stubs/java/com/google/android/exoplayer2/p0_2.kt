// Stand-in: ExoPlayer's MediaItem under its shrunk name, as the app's merged code calls it; only the members it calls (the live configuration, e).
package com.google.android.exoplayer2

class p0_2 private constructor() {

    /** The live playback configuration: target/min/max offsets (ms) and min/max playback speeds. */
    class e(
        @JvmField val targetOffsetMs: Long,
        @JvmField val minOffsetMs: Long,
        @JvmField val maxOffsetMs: Long,
        @JvmField val minPlaybackSpeed: Float,
        @JvmField val maxPlaybackSpeed: Float
    ) : f_2 {
        companion object {
            /** The bundle key of field [field]: its number in base 36. */
            @JvmStatic
            fun a(field: Int): String = Integer.toString(field, 36)
        }
    }
}
