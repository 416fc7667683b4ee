/*
 * Action 0 toggles the collapsed volume bar exactly as PlayerControlClickListener action 1 does;
 * any other action resumes playback.
 */
package com.jalrivan.app.roundtable.activities

import android.view.View
import android.widget.FrameLayout
import com.jalrivan.app.R

class SeekBarToggleClickListener(private val activity: PlayRTRecordings, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                if (activity.isVolumeBarVisible) {
                    activity.findViewById<FrameLayout>(R.id.frame_seekbar_col).visibility = View.GONE
                } else {
                    activity.refreshVolumeBar()
                    activity.findViewById<FrameLayout>(R.id.frame_seekbar_col).visibility = View.VISIBLE
                }
                // Flipping the shared flag keeps this toggle in step with the one in
                // PlayerControlClickListener.
                activity.isVolumeBarVisible = !activity.isVolumeBarVisible
            }
            else -> {
                activity.player?.setPlayWhenReady(true)
            }
        }
    }
}
