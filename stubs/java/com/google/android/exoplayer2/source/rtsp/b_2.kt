// Stand-in: ExoPlayer RTSP's internal class under its shrunk name, as the app's merged code names its listener type
// in a class header (exoplayer-rtsp is not in the pom); the app calls none of its members.
package com.google.android.exoplayer2.source.rtsp

class b_2 {
    interface a_2
}
