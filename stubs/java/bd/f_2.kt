// Stand-in: ExoPlayer's DefaultTrackSelector under its shrunk name (package `bd`), as the app's merged code uses
// it: the parameters' viewport (c_2: F width, G height, H whether it may be rotated), the track info factory
// (g_2.a_2) and the video track info (h_2).
package bd

import com.google.common.collect.m0_2
import ic.o0_2

class f_2 private constructor() {

    class c_2(@JvmField val F: Int, @JvmField val G: Int, @JvmField val H: Boolean)

    /** One track of a renderer's track group that can be selected. */
    abstract class g_2(@JvmField val rendererIndex: Int, @JvmField val trackGroup: o0_2, @JvmField val trackIndex: Int) {
        /** Builds the track infos of one track group from the renderer's format support flags. */
        fun interface a_2<T : g_2> {
            fun a(rendererIndex: Int, trackGroup: o0_2, formatSupports: IntArray): m0_2<T>
        }
    }

    /** A video track: its format support, the renderer's mixed MIME type support and whether it suits the viewport. */
    class h_2(
        rendererIndex: Int,
        trackGroup: o0_2,
        trackIndex: Int,
        @JvmField val parameters: c_2,
        @JvmField val formatSupport: Int,
        @JvmField val mixedMimeTypeSupport: Int,
        @JvmField val isWithinViewport: Boolean
    ) : g_2(rendererIndex, trackGroup, trackIndex)
}
