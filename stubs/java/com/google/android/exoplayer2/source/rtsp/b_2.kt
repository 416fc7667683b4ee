// Stand-in: ExoPlayer RTSP's RtpDataLoadable (internal) under its shrunk name (exoplayer-rtsp is not in the pom), as
// the app's merged code names its listener type in a class header ([a_2]) and reads the holder of its listener ([c]).
package com.google.android.exoplayer2.source.rtsp

import holders.Holder

class b_2 {
    interface a_2

    /** Holds the listener told when the loadable's data channel has its transport; set later. */
    @JvmField
    var c: Holder? = null
}
