// Stand-in: ExoPlayer RTSP's RtpDataChannel (internal) under its shrunk name (exoplayer-rtsp is not in the pom); only
// what the app's merged code reads: its listener for RTP interleaved over the RTSP connection ([g]) and its port.
package com.google.android.exoplayer2.source.rtsp

interface a_2 {
    /** Null unless the channel carries RTP interleaved on the RTSP TCP connection. */
    fun g(): RtspMessageChannel.InterleavedBinaryDataListener?

    val localPort: Int
}
