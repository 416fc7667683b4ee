// Stand-in: ExoPlayer's video frame release helper (VideoFrameReleaseHelper, internal) under the name the app's
// merged code uses; only the members it reads and writes: the display's vsync timing.
package video

import android.view.Display

class FrameTimingHelper {
    /** Nanoseconds per display frame, or a negative marker when the display is unknown. */
    @JvmField var vsyncDurationNs: Long = -9223372036854775807L
    /** How far before vsync a frame is released, in nanoseconds. */
    @JvmField var vsyncOffsetNs: Long = -9223372036854775807L

    class DisplayHelper {
        /** Told of the display whose refresh rate sets the timing. */
        fun interface Listener {
            fun updateRefreshRate(display: Display?)
        }
    }
}
