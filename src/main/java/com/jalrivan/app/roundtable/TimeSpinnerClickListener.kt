/*
 * Puts the duration row of DetailsRTActivity into edit mode. The label and edit icon are hidden,
 * the hour and minute spinners are shown with save and cancel icons, and each spinner is moved to
 * the stored duration.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale

class TimeSpinnerClickListener(
    val timeLabel: TextView,
    val timeSelectorLayout: ConstraintLayout,
    val editImg: ImageView,
    val saveImg: ImageView,
    val cancelImg: ImageView,
    val hourSpinner: Spinner,
    val activity: DetailsRTActivity,
    val minuteSpinner: Spinner
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Show time spinner and buttons, hide label
        timeLabel.setVisibility(View.GONE)
        timeSelectorLayout.setVisibility(View.VISIBLE)
        editImg.setVisibility(View.GONE)
        saveImg.setVisibility(View.VISIBLE)
        cancelImg.setVisibility(View.VISIBLE)

        // Pre-select the stored hours and minutes, -1 when not in the options
        val spinnerPosition = activity.hourOptions.indexOf(
            String.format(Locale.ENGLISH, "%02d", activity.durationHours)
        )
        // The options are looked up as two-digit strings, so durationHours 1 matches "01" and
        // durationMinutes 5 matches "05".
        hourSpinner.setSelection(spinnerPosition)

        val minutePosition = activity.minuteOptions.indexOf(
            String.format(Locale.ENGLISH, "%02d", activity.durationMinutes)
        )
        minuteSpinner.setSelection(minutePosition)
    }
}
