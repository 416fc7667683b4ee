// Stand-in: ExoPlayer's internal class under its shrunk name (PlaybackParameters), as the app's merged code calls it; only the members it calls.
package com.google.android.exoplayer2

/** The playback speed and pitch, 1 meaning normal. */
class b1_2(@JvmField val speed: Float = 1f, @JvmField val pitch: Float = 1f)
