/*
 * Bridges ExoPlayer callbacks to the recordings screen. On the first ready state it formats the
 * rounded duration into the time-left label and stores it as totalDurationMs, and every ready
 * state resets the remaining timer time. Buffering shows the loading indicator, a false-to-true
 * change of playWhenReady restarts ProgressTimer, and the ended state shows the completion overlay
 * and turns off the player controls. Playing changes swap the play and pause buttons and the
 * keep-screen-on flag.
 */
package com.jalrivan.app.roundtable.activities

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.Player
import com.jalrivan.app.R
import log.Logger
import app.util5.AppUtils
import java.util.concurrent.TimeUnit

class PlayerEventListener(val recordings: PlayRTRecordings) : Player.Listener {

    /**
     * Last playWhenReady seen, so only changes, not repeats, start or stop playback tracking.
     */
    var playWhenReady: Boolean = false

    override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
        val b = recordings
        // 3 is Player.STATE_READY, 2 is STATE_BUFFERING and 4 is STATE_ENDED.
        if (state == 3) {
            b.setLoadingIndicator(false)
            // The label is written once; later ready states go straight to the timer update.
            if (!b.isDurationShown) {
                b.isDurationShown = true
                val currentTimeToTime: String?
                if (b.player != null) {
                    val totalDuration = b.player!!.getDuration()
                    // Round the duration to the nearest second
                    var roundOffTotal =
                        if (totalDuration % 1000 >= 500) totalDuration + 1000 - totalDuration % 1000 else totalDuration - totalDuration % 1000
                    // Example: 3725600 ms rounds to 3726000, giving 1 h, 2 min and 6 s, so the
                    // label reads 01:02:06; 125400 ms gives 00:02:05, shortened below to 02:05.
                    var seconds = TimeUnit.MILLISECONDS.toSeconds(roundOffTotal)
                    seconds = seconds % 60
                    var intMinutes = TimeUnit.MILLISECONDS.toMinutes(roundOffTotal) % 60
                    var intHours = TimeUnit.MILLISECONDS.toHours(roundOffTotal)

                    // Rebuilt from the rounded parts, so totalDurationMs equals roundOffTotal.
                    b.totalDurationMs = TimeUnit.HOURS.toMillis(intHours) +
                            TimeUnit.MINUTES.toMillis(intMinutes) +
                            TimeUnit.SECONDS.toMillis(seconds)

                    currentTimeToTime =
                        String.format("%02d:%02d:%02d", intHours, intMinutes, seconds);
                } else {
                    currentTimeToTime = null
                }
                var s = currentTimeToTime!!
                // Drop a zero hour part
                if (s.startsWith("00")) {
                    s = currentTimeToTime.substring(3)
                }

                (b.findViewById<TextView>(R.id.timeLeft)).text =
                    "  \u2022  " + b.getString(R.string.time) + "- " +
                            s
            }

            b.runOnUiThread {
                // The progress timer runs over what is left of the recording.
                b.timerDurationMs = b.totalDurationMs - (b.player?.currentPosition ?: 0L)
                b.timerRunning = true
            }
        }

        if (state == 2) {
            b.setLoadingIndicator(true)
        } else {
            b.setLoadingIndicator(false)
        }

        if (!this.playWhenReady && playWhenReady) {
            b.isPlaybackActive = true
            val timerDurationMs = b.timerDurationMs
            try {
                // Any running timer is cancelled first so two never count down together;
                // exceptions from this are ignored.
                b.progressTimer?.cancel()
                b.progressTimer = ProgressTimer(timerDurationMs, b).start()

            } catch (e: Exception) {
            }
        } else if (this.playWhenReady && !playWhenReady) {
            b.isPlaybackActive = false
        }
        this.playWhenReady = playWhenReady
        if (state == 4) {
            AppUtils.showIfNotNull(b.findViewById<ConstraintLayout>(R.id.llVideoComplete))

            b.findViewById<ConstraintLayout>(R.id.viewers_window_expanded).visibility = View.VISIBLE

            // Controls stay off only while ended; any other state turns them back on and hides the
            // overlay.
            b.getPlayerView().setUseController(false)

        } else {
            b.getPlayerView().setUseController(true)
            AppUtils.goneIfNotNull(b.findViewById<ConstraintLayout>(R.id.llVideoComplete))


        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val b = recordings
        if (isPlaying) {
            val imgbtn1 = b.getPlayerView().findViewById<ImageButton>(R.id.exo_play)
            imgbtn1?.visibility = View.GONE

            val imgbtn2 = b.getPlayerView().findViewById<ImageButton>(R.id.exo_pause)
            imgbtn2?.visibility = View.VISIBLE

            b.getPlayerView().setKeepScreenOn(true)


        } else {
            val imgbtn1 = b.getPlayerView().findViewById<ImageButton>(R.id.exo_play)
            imgbtn1?.visibility = View.VISIBLE

            val imgbtn2 = b.getPlayerView().findViewById<ImageButton>(R.id.exo_pause)
            imgbtn2?.visibility = View.GONE

            b.getPlayerView().setKeepScreenOn(false)
        }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        Logger.log("isLoading >> $isLoading")
    }
}
