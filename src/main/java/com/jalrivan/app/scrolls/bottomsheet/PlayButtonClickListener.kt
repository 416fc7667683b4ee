/*
 * Click handler for CommentBottomSheet2 whose action chooses between playing the recorded audio
 * and requesting a camera capture. For action 0 it disables attach buttons, builds the sheet's
 * MediaPlayer from audioFilePath on first use, swaps play and pause buttons and starts playback.
 * Any other action asks for permissions and then runs CameraCaptureRequestAction.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.media.MediaPlayer
import android.view.View
import java.io.IOException

class PlayButtonClickListener(
        private val fragment: CommentBottomSheet2,
        private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (0 == action) {
            fragment.disableAttachButtons()
            try {
                // The first click prepares the player synchronously and registers a listener that
                // restores the buttons when playback ends.
                if (fragment.mediaPlayer == null) {
                    fragment.mediaPlayer = MediaPlayer()
                    fragment.mediaPlayer!!.setDataSource(fragment.audioFilePath)
                    fragment.mediaPlayer!!.prepare()
                    fragment.mediaPlayer!!.setOnCompletionListener(
                        PlaybackCompletionListener(fragment)
                    )
                    fragment.binding.btnPlay.visibility = View.GONE
                    fragment.binding.btnPause.visibility = View.VISIBLE
                } else if (!fragment.mediaPlayer!!.isPlaying) {
                    fragment.mediaPlayer!!.start()
                    fragment.binding.btnPlay.visibility = View.GONE
                    fragment.binding.btnPause.visibility = View.VISIBLE
                }
            } catch (e: IOException) {
                e.printStackTrace()
                fragment.mediaPlayer?.release()
                fragment.mediaPlayer = null
                fragment.enableAttachButtons()
                return
            }
            // Reached on every path that did not throw, including when the player is already
            // playing.
            fragment.mediaPlayer!!.start()
        } else {
            fragment.requestPermissionsThen(CameraCaptureRequestAction(fragment))
        }
    }
}
