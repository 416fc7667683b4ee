// Stand-in: ExoPlayer HLS's internal class under its shrunk name, as the app's merged code calls it; only the member
// it calls: the forwarder (a_2) whose b() runs the pending continuation.
package com.google.android.exoplayer2.source.hls

class l_2 {
    class a_2(private val continuation: Runnable) {
        fun b() {
            continuation.run()
        }
    }
}
