// Stand-in: ExoPlayer's internal player (ExoPlayerImplInternal) under its shrunk name, as the app's merged code names
// its playback-info update listener (e) in a class header; the app calls none of its members.
package com.google.android.exoplayer2

class h0_2 private constructor() {
    interface e
}
