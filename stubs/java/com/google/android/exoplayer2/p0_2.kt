// Stand-in: ExoPlayer's MediaItem under its shrunk name, as the app's merged code calls it; only the members it calls (the live configuration, e;
// the clipping configuration, b_2, its builder b_2.a_2 and the clipping properties c_2; the creator s).
package com.google.android.exoplayer2

class p0_2 private constructor(
    @JvmField val mediaId: String,
    @JvmField val liveConfiguration: e?,
    @JvmField val clippingProperties: c_2?
) : f_2 {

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

            /** Restores a live configuration; a missing value is unset (the smallest value of its type). */
            @JvmField
            val s: f_2.a_2 = f_2.a_2 { bundle ->
                e(
                    bundle.getLong(a(0), -9223372036854775807L),
                    bundle.getLong(a(1), -9223372036854775807L),
                    bundle.getLong(a(2), -9223372036854775807L),
                    bundle.getFloat(a(3), -3.4028235E38f),
                    bundle.getFloat(a(4), -3.4028235E38f)
                )
            }
        }
    }

    /** The clipping configuration: start and end position (ms) and its three switches. */
    open class b_2(builder: a_2) : f_2 {
        @JvmField val startPositionMs: Long = builder.a
        @JvmField val endPositionMs: Long = builder.b
        @JvmField val relativeToLiveWindow: Boolean = builder.c
        @JvmField val relativeToDefaultPosition: Boolean = builder.d
        @JvmField val startsAtKeyFrame: Boolean = builder.e

        /** Builds a clipping configuration; the end defaults to the end of the media (Long.MIN_VALUE). */
        class a_2 {
            @JvmField var a: Long = 0L
            @JvmField var b: Long = Long.MIN_VALUE
            @JvmField var c: Boolean = false
            @JvmField var d: Boolean = false
            @JvmField var e: Boolean = false
        }

        companion object {
            /** The bundle key of field [field]: its number in base 36. */
            @JvmStatic
            fun a(field: Int): String = Integer.toString(field, 36)
        }
    }

    /** The clipping properties a media item keeps (a clipping configuration built from [builder]). */
    class c_2(builder: b_2.a_2) : b_2(builder)

    companion object {
        private fun key(field: Int): String = Integer.toString(field, 36)

        /** Restores a media item: its id (field 0) and its live configuration (field 1). */
        @JvmField
        val s: f_2.a_2 = f_2.a_2 { bundle ->
            val liveConfigurationBundle = bundle.getBundle(key(1))
            p0_2(
                bundle.getString(key(0), ""),
                if (liveConfigurationBundle != null) e.s.f(liveConfigurationBundle) as e else null,
                null
            )
        }
    }
}
