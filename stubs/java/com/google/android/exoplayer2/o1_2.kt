// Stand-in: ExoPlayer's Timeline under its shrunk name, as the app's merged code calls it; only the members it
// calls: the window (c_2), its bundle keys (b), its fields set by c, the placeholder flag (I) and the single window
// uid (P).
package com.google.android.exoplayer2

class o1_2 private constructor() {

    /** One window of a timeline. */
    class c_2 : f_2 {
        @JvmField var uid: Any? = null
        @JvmField var mediaItem: p0_2? = null
        @JvmField var manifest: Any? = null
        @JvmField var presentationStartTimeMs: Long = 0L
        @JvmField var windowStartTimeMs: Long = 0L
        @JvmField var elapsedRealtimeEpochOffsetMs: Long = 0L
        @JvmField var isSeekable: Boolean = false
        @JvmField var isDynamic: Boolean = false
        @JvmField var liveConfiguration: p0_2.e? = null
        @JvmField var defaultPositionUs: Long = 0L
        @JvmField var durationUs: Long = 0L
        @JvmField var firstPeriodIndex: Int = 0
        @JvmField var lastPeriodIndex: Int = 0
        @JvmField var positionInFirstPeriodUs: Long = 0L

        /** Whether this window is a placeholder for one not known yet. */
        @JvmField var I: Boolean = false

        /** Sets every field of the window (the placeholder flag is cleared) and returns it. */
        fun c(
            uid: Any?,
            mediaItem: p0_2?,
            manifest: Any?,
            presentationStartTimeMs: Long,
            windowStartTimeMs: Long,
            elapsedRealtimeEpochOffsetMs: Long,
            isSeekable: Boolean,
            isDynamic: Boolean,
            liveConfiguration: p0_2.e?,
            defaultPositionUs: Long,
            durationUs: Long,
            firstPeriodIndex: Int,
            lastPeriodIndex: Int,
            positionInFirstPeriodUs: Long
        ): c_2 {
            this.uid = uid
            this.mediaItem = mediaItem
            this.manifest = manifest
            this.presentationStartTimeMs = presentationStartTimeMs
            this.windowStartTimeMs = windowStartTimeMs
            this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs
            this.isSeekable = isSeekable
            this.isDynamic = isDynamic
            this.liveConfiguration = liveConfiguration
            this.defaultPositionUs = defaultPositionUs
            this.durationUs = durationUs
            this.firstPeriodIndex = firstPeriodIndex
            this.lastPeriodIndex = lastPeriodIndex
            this.positionInFirstPeriodUs = positionInFirstPeriodUs
            this.I = false
            return this
        }

        companion object {
            /** The uid of the single window of a timeline. */
            @JvmField
            val P: Any = Any()

            /** The bundle key of field [field]: its number in base 36. */
            @JvmStatic
            fun b(field: Int): String = Integer.toString(field, 36)
        }
    }
}
