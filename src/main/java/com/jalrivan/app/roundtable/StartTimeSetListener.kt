package com.jalrivan.app.roundtable

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The start-time picker of the round-table details screen, the time counterpart of
 * DateSetListener: the picked time goes into the start calendar, timeView and the screen's start
 * time show it as "hh:mm a", and the start and end are rewritten (as the edit dialog's picker does).
 */
class StartTimeSetListener(
    val timeView: TextView,
    val activity: DetailsRTActivity
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        activity.startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        activity.startCalendar.set(Calendar.MINUTE, minute)
        timeView.text = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(activity.startCalendar.time)
        activity.binding.tvStartTime.text = timeView.text
        activity.updateStartTime(activity.startCalendar, false)
    }
}
