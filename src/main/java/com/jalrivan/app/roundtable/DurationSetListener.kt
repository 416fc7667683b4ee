/*
 * Applies a confirmed roundtable duration when tapped. It copies the hour and minute from the two
 * shared Ref.IntRef holders into the details activity, hides the picker layout, swaps the three
 * icons and shows the duration in two labels. It then records the duration and a recomputed end
 * time through the activity's updateEditJson, so the pending edits match the start time in
 * AppState.roundtableDetails.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.AppState
import app.utils.CommonUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The hour and minute holders are shared by reference, so a click reads whatever the picker last
 * wrote into them, not values captured when this listener was built.
 */
class DurationSetListener (
    private val firstIcon: ImageView,
    private val secondIcon: ImageView,
    private val thirdIcon: ImageView,
    private val detailsActivity: DetailsRTActivity,
    private  val durationHourHolder:Ref.IntRef,
    private  val durationMinuteHolder:Ref.IntRef,
    private val durationLayout: ConstraintLayout,
    private val durationText: TextView
):View.OnClickListener{

    override fun onClick(view: View?) {


        firstIcon.setVisibility(View.VISIBLE)
        secondIcon.setVisibility(View.GONE)
        thirdIcon.setVisibility(View.GONE)
        // The activity fields are set first because every later step reads them back from the
        // activity: the labels, the stored duration and the end time.
        detailsActivity.durationHours = durationHourHolder.element
        detailsActivity.durationMinutes = durationMinuteHolder.element
        durationLayout.setVisibility(View.GONE)
        // The duration text pads to two digits, for example 1 hour 5 minutes shows as "01hr:05m".
        detailsActivity.binding.tvDuration.setText(
            String.format(
                Locale.ENGLISH,
                "%02d",  detailsActivity.durationHours
            ) + "hr:" + String.format(
                Locale.ENGLISH, "%02d",  detailsActivity.durationMinutes
            ) + "m"
        )
        // The stored value is not zero-padded, so 1 hour 5 minutes is saved as "1:5" while the
        // labels show "01hr:05m".
        val durationFromDialog = (detailsActivity.durationHours).toString() + ":" + ( detailsActivity.durationMinutes).toString()
        detailsActivity.updateEditJson(durationFromDialog, "duration");
        durationText.setVisibility(View.VISIBLE)
        durationText.setText(
            String.format(
                Locale.ENGLISH, "%02d", detailsActivity.durationHours
            ) + "hr : " + String.format(
                Locale.ENGLISH, "%02d", detailsActivity.durationMinutes
            ) + "m"
        )

        // start_time must yield a non-null string in the same pattern the parser below uses, or
        // the !! and parse throw.
        val formattedDateString = CommonUtils.formatIsoDateTraced(
            AppState.roundtableDetails.getString("start_time"),
            "MM/dd/yyyy hh:mm a"
        )

        // End time is the start time plus the chosen duration
        val sdf = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH)
        val date: Date = sdf.parse(formattedDateString!!)
        val calendar = Calendar.getInstance(Locale.ENGLISH)
        calendar.setTime(date)
        // Calendar carries over into the date, so 10:45 PM plus 1 hour 30 minutes gives 12:15 AM
        // on the next day.
        calendar.add(Calendar.HOUR_OF_DAY,  detailsActivity.durationHours)
        calendar.add(Calendar.MINUTE,  detailsActivity.durationMinutes)
        val updatedDate: Date = calendar.getTime()

        var utils = CommonUtils(12)
        val newDate = utils.formatTimestamp(updatedDate)
        detailsActivity.updateEditJson(newDate, "end_time");


    }
}
