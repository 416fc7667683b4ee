/*
 * Reacts to moves of the expanded volume seek bar. It swaps both volume icons between muted and
 * normal, sets the player volume on a logarithmic curve, and stores the position in AppState. It
 * then mirrors the position to the collapsed seek bar and refreshes the volume bar. Only
 * onProgressChanged does any work.
 */
package com.jalrivan.app.roundtable.activities

import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.jalrivan.app.R
import app.core.AppState

class VolumeSeekBarListener(private val activity: PlayRTRecordings) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progressValue: Int, fromUser: Boolean) {
        // At position 0 both the expanded and collapsed icons show mute; any other position shows
        // the normal icon.
        if (progressValue == 0) {
            activity.findViewById<ImageView>(R.id.iv_volumecontroller_exp).setImageDrawable(
                ContextCompat.getDrawable(activity,
                    R.drawable.ic_volume_mute))
            activity.findViewById<AppCompatImageView>(R.id.iv_volumecontroller_col).setImageDrawable(
                ContextCompat.getDrawable(activity,
                    R.drawable.ic_volume_mute))
        } else {
            activity.findViewById<ImageView>(R.id.iv_volumecontroller_exp).setImageDrawable(
                ContextCompat.getDrawable(activity,
                    R.drawable.ic_volume))
            activity.findViewById<AppCompatImageView>(R.id.iv_volumecontroller_col).setImageDrawable(
                ContextCompat.getDrawable(activity,
                    R.drawable.ic_volume))
        }
        // Logarithmic mapping of the seek bar position to the player volume
        val volume = (1 - Math.log((100 - progressValue).toDouble()) / Math.log(100.toDouble())).toFloat()
        // The volume above is 1 - ln(100 - p) / ln(100). So p=0 gives 0, p=50 gives about 0.15,
        // p=90 gives 0.5 and p=99 gives 1, making the low end rise slowly.
        activity.player?.setVolume(volume)
        // AppState keeps the last position for other code to read.
        AppState.volumeProgress = progressValue
        // This keeps the collapsed bar at the same position as the expanded one.
        activity.findViewById<SeekBar>(R.id.seekBar_col).progress = progressValue
        activity.refreshVolumeBar()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
