/*
 * Handles three clicks on the media upload screen. Action 0 removes the outro video, 1 picks media
 * for "sub_brand", and any other action toggles the intro player's playWhenReady. When the intro
 * player is toggled, a playing outro player is paused so the two don't play together.
 */
package com.jalrivan.app.roundtable

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.R

class UploadMediaPlayerClickListener(
    private val activity: UploadMediaRTActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.removeVideo("outro")
            1 -> activity.ensurePermissionsAndPick("sub_brand")
            else -> { // Play video
                val playerView =
                    activity.findViewById<View>(R.id.ll_upload_intro_Video)
                        .findViewById<StyledPlayerView>(R.id.playerView)
                if (playerView.player?.isPlaying == true) {
                    playerView.player?.playWhenReady = false
                } else playerView.player?.playWhenReady = true

                // The outro layout may be absent from the screen, so it is checked for null before
                // its player is looked up.
                if (activity.findViewById<View>(R.id.ll_upload_outro_Video) != null) {
                    val playerViewOut =
                        activity.findViewById<View>(R.id.ll_upload_outro_Video)
                            .findViewById<StyledPlayerView>(R.id.playerView)
                    if (playerViewOut.player?.isPlaying == true)
                        playerViewOut.player?.playWhenReady = false
                }
            }
        }
    }
}
