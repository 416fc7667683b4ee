// Stand-in: ExoPlayer's PlaybackInfo under its shrunk name, as the app's merged code reads it; only the member it
// reads: whether the player is loading (g), its playback state (e, a Player.STATE_ value) and play-when-ready (l).
package com.google.android.exoplayer2

class a1_2(@JvmField val g: Boolean) {
    @JvmField var e: Int = Player.STATE_IDLE
    @JvmField var l: Boolean = false
}
