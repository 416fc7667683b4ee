/*
 * Keeps the intro player's overlay and screen state in step with playback. While it plays, the
 * play overlay is hidden and the screen is kept on; when it stops, the overlay comes back and the
 * screen may sleep. Player errors are ignored.
 */
package com.jalrivan.app.roundtable

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import app.util5.AppUtils

class DetailsRTPlayerListener(private val activity: DetailsRTActivity) : Player.Listener
{
    override fun onPlayerError(error: PlaybackException)
    {
    }

    override  fun onIsPlayingChanged(isPlaying: Boolean)
    {
        if (isPlaying)
        {
            AppUtils.goneIfNotNull(activity.binding.layoutIntro.playOverlay)
            activity.binding.layoutIntro.playerView.keepScreenOn = true
        }
        else
        {
            AppUtils.showIfNotNull(activity.binding.layoutIntro.playOverlay)
            activity.binding.layoutIntro.playerView.keepScreenOn = false
        }
    }
}
