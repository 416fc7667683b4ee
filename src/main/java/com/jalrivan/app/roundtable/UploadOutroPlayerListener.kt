/*
 * Mirrors the outro player's play state on the upload screen, exactly as the intro listener does
 * for its own container. While playing, the outro container's exo_play button is hidden and the
 * screen is kept on. Once playing stops, the button shows again and keepScreenOn is cleared.
 * Player errors leave everything untouched.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.ImageButton
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import com.jalrivan.app.R
import app.util5.AppUtils

class UploadOutroPlayerListener(
    val activity: UploadMediaRTActivity
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            AppUtils.goneIfNotNull(
                activity.findViewById<View>(R.id.ll_upload_outro_Video).findViewById<ImageButton?>(
                    R.id.exo_play,
                ),
            )
            activity.findViewById<View>(R.id.ll_upload_outro_Video).keepScreenOn = true
        } else {
            AppUtils.showIfNotNull(
                activity.findViewById<View>(R.id.ll_upload_outro_Video).findViewById<ImageButton?>(
                    R.id.exo_play,
                ),
            )
            activity.findViewById<View>(R.id.ll_upload_outro_Video).keepScreenOn = false
        }
    }

    override fun onPlayerError(error: PlaybackException) {}
}
