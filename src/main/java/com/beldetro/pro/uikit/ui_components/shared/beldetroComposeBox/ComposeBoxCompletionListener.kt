/*
 * Handles the end of media playback in one of two ways, chosen by the type given at construction.
 * Type 0 passes the player to BeldeTroComposeBox.onMediaPlayerCompletion. Any other type treats
 * the stored callback as a BuzzActivity and shows its cached play button again while hiding pause.
 */
package com.beldetro.pro.uikit.ui_components.shared.beldetroComposeBox

import android.media.MediaPlayer
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton

import com.jalrivan.app.R
import com.jalrivan.app.buzz.BuzzActivity

import log.Logger

class ComposeBoxCompletionListener(object1: KeyEvent.Callback, type: Int): MediaPlayer.OnCompletionListener {
    val type: Int
    val object1: KeyEvent.Callback
    init {
        this.type = type
        this.object1 = object1
    }
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        // Both branches cast object1 without a check, so a type that does not match the object's
        // real class throws ClassCastException here.
        if(type == 0) {
            BeldeTroComposeBox.onMediaPlayerCompletion(object1 as BeldeTroComposeBox, mediaPlayer)

        } else {
            val activity = object1 as BuzzActivity
            Logger.log(": ")
            // Playback finished: show the play button again and hide pause.
            val playButton: View? = activity.findCachedViewById(R.id.btn_play) as ImageButton?
            playButton!!.visibility = View.VISIBLE
            val pauseButton: View? = activity.findCachedViewById(R.id.btn_pause) as ImageButton?
            pauseButton!!.visibility = View.GONE

        }
    }
}
