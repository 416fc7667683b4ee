// Stand-in: ExoPlayer RTSP's RtspClient (internal; exoplayer-rtsp is not in the pom); only what the app's merged code
// reaches: its message channel ([G]), setting up the tracks once their transports are known, and closing.
package com.google.android.exoplayer2.source.rtsp

class RtspClient : AutoCloseable {
    @JvmField
    val G = RtspMessageChannel()

    /** The transports of the tracks set up, in track order; empty until [setupSelectedTracks]. */
    val setUpTransports = ArrayList<String>()

    fun setupSelectedTracks(transports: List<String>) {
        setUpTransports.clear()
        setUpTransports.addAll(transports)
    }

    override fun close() {
        G.close()
    }
}
