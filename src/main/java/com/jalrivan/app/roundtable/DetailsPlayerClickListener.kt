/*
 * Toggles playback of the details screen's intro and outro players, or opens the picture picker.
 * Action 0 flips the outro player's playWhenReady and pauses the intro player if it is playing.
 * Any action other than 0 or 1 does the same with the two players swapped, and action 1 opens the
 * picker sheet for "sub_brand". Pausing the other player keeps the two clips from playing at once.
 */
package com.jalrivan.app.roundtable

import android.view.View

class DetailsPlayerClickListener(
    private val activity: DetailsRTActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // With a null player the isPlaying check is false, so control falls to the else
                // branch, where the safe call leaves playWhenReady untouched.
                if (activity.binding.layoutOutro.playerView.player?.isPlaying == true) {
                    activity.binding.layoutOutro.playerView.player?.playWhenReady = false
                } else activity.binding.layoutOutro.playerView.player?.playWhenReady = true

                if (activity.binding.layoutIntro.playerView.player?.isPlaying == true)
                    activity.binding.layoutIntro.playerView.player?.playWhenReady = false
            }
            1 -> activity.showPicPickerSheet("sub_brand")
            else -> {
                if (activity.binding.layoutIntro.playerView.player?.isPlaying == true) {
                    activity.binding.layoutIntro.playerView.player?.playWhenReady = false
                } else activity.binding.layoutIntro.playerView.player?.playWhenReady = true

                if (activity.binding.layoutOutro.playerView.player?.isPlaying == true)
                    activity.binding.layoutOutro.playerView.player?.playWhenReady = false
            }
        }
    }
}
