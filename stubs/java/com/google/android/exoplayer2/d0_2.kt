// Stand-in: ExoPlayer's player implementation (ExoPlayerImpl) under its shrunk name, as the app's merged code uses
// it: a Player (every call goes to the wrapped ExoPlayer), the current media metadata (O) and its listener holder
// (b_2, which knows its player as this$0).
package com.google.android.exoplayer2

open class d0_2(private val player: ExoPlayer) : Player by player {
    @JvmField var O: q0_2 = q0_2(q0_2.a_2())

    /** seekTo under its shrunk name (the expand-network preview's seek, DispatchRunnable kind 21). */
    fun x(positionMs: Long) = seekTo(positionMs)

    class b_2(@JvmField val `this$0`: d0_2)
}
