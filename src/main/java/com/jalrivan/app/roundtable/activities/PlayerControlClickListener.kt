/*
 * Action 0 hides the description panel, action 1 toggles the collapsed volume bar, and any other
 * action pauses the player.
 */
package com.jalrivan.app.roundtable.activities

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrivan.app.R
import app.util5.AppUtils

class PlayerControlClickListener(private val activity: PlayRTRecordings, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                AppUtils.goneIfNotNull(activity.findViewById<ConstraintLayout>(R.id.llRtDescription))
            }
            1 -> {
                // isVolumeBarVisible is the only record of the frame's state, and it is flipped
                // after each toggle. SeekBarToggleClickListener uses the same flag, so both
                // buttons stay in step.
                if (activity.isVolumeBarVisible) {
                    activity.findViewById<FrameLayout>(R.id.frame_seekbar_col).visibility = View.GONE
                } else {
                    // The bar is refreshed before it is made visible, so it opens showing current
                    // values.
                    activity.refreshVolumeBar()
                    activity.findViewById<FrameLayout>(R.id.frame_seekbar_col).visibility = View.VISIBLE
                }
                activity.isVolumeBarVisible = !activity.isVolumeBarVisible
            }
            else -> {
                activity.player?.setPlayWhenReady(false)
            }
        }
    }
}
