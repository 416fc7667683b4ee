/*
 * When playback ends, logs a fixed marker, shows the sheet's play button and hides pause, leaving
 * the player itself untouched.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.media.MediaPlayer
import android.view.View
import log.Logger

class PlaybackCompletionListener(
    private val fragment: CommentBottomSheet2
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer) {
        Logger.log(": ")
        fragment.binding.btnPlay.visibility = View.VISIBLE
        fragment.binding.btnPause.visibility = View.GONE
    }
}
