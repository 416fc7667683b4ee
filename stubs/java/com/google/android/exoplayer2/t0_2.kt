// Stand-in: ExoPlayer's media period queue (MediaPeriodQueue) under its shrunk name, as the app's merged code calls
// it; only the member it calls: the analytics collector (c), told the queue's periods and the reading period (U0).
package com.google.android.exoplayer2

import app.media.PlaybackSource

class t0_2 {
    @JvmField val c = a_2()

    /** Holds the last queue it was told of. */
    class a_2 {
        @JvmField var queue: List<*> = emptyList<Any?>()
        @JvmField var readingPeriod: PlaybackSource.PeriodRef? = null

        fun U0(items: List<*>, readingPeriod: PlaybackSource.PeriodRef?) {
            queue = items
            this.readingPeriod = readingPeriod
        }
    }
}
