// Stand-in: ExoPlayer's PlaybackInfo under its shrunk name, as the app's merged code reads it; only the member it
// reads: whether the player is loading (g).
package com.google.android.exoplayer2

class a1_2(@JvmField val g: Boolean)
