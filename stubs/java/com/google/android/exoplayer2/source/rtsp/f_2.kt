// Stand-in: ExoPlayer RTSP's RtspMediaPeriod (internal) under its shrunk name (exoplayer-rtsp is not in the pom), as
// the app's merged code calls it; only the members it reaches: the static release of its client ([a]), the client
// ([h]), whether RTP runs over the RTSP connection ([S]), setting up the tracks ([i]) and a track's load info ([c_2]).
package com.google.android.exoplayer2.source.rtsp

class f_2(@JvmField val h: RtspClient) {
    @JvmField
    var S = false

    private val loadInfos = ArrayList<c_2>()

    /** One track's load info; [c] is its transport, null until the track's data channel is open. */
    class c_2(@JvmField val `this$0`: f_2) {
        @JvmField
        var c: String? = null

        init {
            `this$0`.loadInfos.add(this)
        }
    }

    /** Sets the tracks up on the client once every track has its transport. */
    fun i() {
        val transports = loadInfos.mapNotNull { it.c }
        if (transports.size == loadInfos.size) {
            h.setupSelectedTracks(transports)
        }
    }

    companion object {
        @JvmStatic
        fun a(target: f_2) {
            target.h.close()
        }
    }
}
