// Stand-in: ExoPlayer RTSP's RtspMessageChannel (internal; exoplayer-rtsp is not in the pom); only what the app's
// merged code reads: the interleaved-data listeners by channel ([c]), which [close] lets go.
package com.google.android.exoplayer2.source.rtsp

class RtspMessageChannel : AutoCloseable {
    fun interface InterleavedBinaryDataListener {
        fun onInterleavedBinaryDataReceived(data: ByteArray)
    }

    @JvmField
    val c = HashMap<Int, InterleavedBinaryDataListener>()

    override fun close() {
        c.clear()
    }
}
