// Stand-in: ExoPlayer RTSP's internal class under its shrunk name (exoplayer-rtsp is not in the pom), as the app's
// merged code calls it; only the member it calls: the static close of a session.
package com.google.android.exoplayer2.source.rtsp

class f_2(private val session: AutoCloseable) {
    companion object {
        @JvmStatic
        fun a(target: f_2) {
            target.session.close()
        }
    }
}
