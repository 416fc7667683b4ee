// Stand-in: ExoPlayer's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
// c_2 is the player's AudioFocusManager; a_2 its platform focus-change listener, holding the manager as this$0.
package com.google.android.exoplayer2

import com.google.android.exoplayer2.audio.AudioAttributes

/** Holds the audio focus state and hands player commands (play, wait, do not play) to [playerControl]. */
class c_2(private val playerControl: (Int) -> Unit) {

    /** The audio attributes focus is handled for (null: focus is not managed). */
    @JvmField var d: AudioAttributes? = null

    /** The current focus state (0 = no focus). */
    @JvmField var focusState = 0

    /** Sets the focus state. */
    fun d(state: Int) {
        focusState = state
    }

    /** Hands a player command to the player. */
    fun b(command: Int) {
        playerControl(command)
    }

    /** Gives up the focus if it is held. */
    fun a() {
        if (focusState != 0) d(0)
    }

    /** The focus-change listener of [this$0]. */
    class a_2(@JvmField val `this$0`: c_2)
}
