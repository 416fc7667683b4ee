/*
 * Routes clicks on the round table details screen to DetailsRTActivity. The submit path stops all
 * three players and rebuilds the start time from the activity's 12-hour fields. It then uploads
 * the recording or submits the round table. It reopens the time dialog instead when the date is
 * not later than today and the start is not later than now.
 */
package com.jalrivan.app.roundtable

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.util.Calendar
import java.util.Locale

/**
 * clickId picks the action: 0 opens the brand picker, 1 submits, 2 opens the outro gallery, and
 * any other value pauses the recording player (playWhenReady false).
 */
class DetailsClickListener(
    val target: DetailsRTActivity,
    val clickId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (clickId) {

            0 -> {
                target.showPicPickerSheet("brand")
            }

            1 -> {

                // All three players get playWhenReady false before the submit checks run.
                target.binding.layoutIntro.playerView.player?.playWhenReady = false
                target.binding.layoutOutro.playerView.player?.playWhenReady = false
                (target.binding.llUploadRecordedVideo.recPlayerView as StyledPlayerView).player?.playWhenReady = false

                target.endCalendar = Calendar.getInstance(Locale.ENGLISH)

                // Convert the 12-hour value to a 24-hour value
                val startHour24 = when {
                    // 12 AM becomes hour 0, PM hours below 12 gain 12, and 12 PM stays 12; for
                    // example hour12 3 with PM gives 15, and hour12 12 with AM gives 0.
                    target.hour12 >= 12 && target.amPm.equals("AM", ignoreCase = true) ->
                        target.hour12 - 12
                    target.hour12 < 12 && target.amPm.equals("PM", ignoreCase = true) ->
                        target.hour12 + 12
                    else -> target.hour12
                }

                // Only time-of-day fields are set here; startCalendar keeps whatever date it
                // already holds.
                target.startCalendar.set(Calendar.HOUR_OF_DAY, startHour24)
                target.startCalendar.set(Calendar.MINUTE, target.minute12)
                // Seconds and milliseconds are copied from endCalendar, which is now, so a start
                // in the current minute equals now: at 10:30:15.200, choosing 10:30 compares equal
                // and opens the dialog.
                target.startCalendar.set(Calendar.SECOND, target.endCalendar.get(Calendar.SECOND))
                target.startCalendar.set(
                    Calendar.MILLISECOND,
                    target.endCalendar.get(Calendar.MILLISECOND)
                )

                // Selected date with the current time of day
                val calendarEnd = Calendar.getInstance(Locale.ENGLISH)
                calendarEnd.set(Calendar.DAY_OF_MONTH, target.day.toInt())
                calendarEnd.set(Calendar.MONTH, target.month.toInt() - 1)
                calendarEnd.set(Calendar.YEAR, target.year.toInt())

                val currentTime = Calendar.getInstance(Locale.ENGLISH)

                // calendarEnd is built a moment before currentTime, so a date of today is not
                // after it; only a later day skips the time check.
                if (calendarEnd.after(currentTime)) {

                    if (target.isRecordingBased) {
                        target.uploadRecording()
                    } else {
                        target.submitRoundTable()
                    }

                } else if (target.isStarted) {
                    // When isStarted is set, the start is reset to now and shown, whatever time
                    // was picked.
                    target.startCalendar = Calendar.getInstance(Locale.ENGLISH)
                    target.updateStartTime(target.startCalendar, true)

                    if (target.isRecordingBased) {
                        target.uploadRecording()
                    } else {
                        target.submitRoundTable()
                    }

                } else if (target.startCalendar.time.compareTo(target.endCalendar.time) <= 0) {
                    // The chosen start time is not after the current time
                    target.showEditTimeDialog(false)

                } else {

                    if (target.isRecordingBased) {
                        target.uploadRecording()
                    } else {
                        target.submitRoundTable()
                    }
                }
            }

            2 -> {
                target.checkPermissionAndOpenGallery("outro")
            }

            else -> {
                target.recordingPlayer?.playWhenReady = false
            }
        }
    }
}
