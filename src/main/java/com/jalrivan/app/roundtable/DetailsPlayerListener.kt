/*
 * Keeps the intro player row's play overlay and screen-on flag in step with playback. While the
 * player plays, the overlay is hidden and the screen is held on; when playback stops, the overlay
 * comes back and the screen may sleep again.
 */
package com.jalrivan.app.roundtable

import app.util5.AppUtils.Companion.goneIfNotNull
import app.util5.AppUtils.Companion.showIfNotNull
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException

/** The intro video's player row, the one this listener's overlay and screen-on state follow. */
private val databinding.ActivityRtDetailsBinding.playerLayout: databinding.LayoutRtIntroOutroBinding
    get() = layoutIntro

class DetailsPlayerListener(private val activity: DetailsRTActivity) : Player.Listener {


    /**
     * The parameter named playWhenReady carries the player's isPlaying value, so a paused or
     * buffering player takes the else branch.
     */
    override fun onIsPlayingChanged(playWhenReady: Boolean) {
        if(playWhenReady){
            goneIfNotNull(activity.binding.playerLayout.playOverlay)
            activity.binding.playerLayout.playerView.keepScreenOn = true
        }else{
            showIfNotNull(activity.binding.playerLayout.playOverlay)
            activity.binding.playerLayout.playerView.keepScreenOn = false
        }
    }


    override fun onPlayerError(error: PlaybackException) {
    }


}
