/*
 * Sets the schedule's start to the picked interval and moves the end via roundUpToSlot only when
 * the two fall within half an hour.
 */
package com.jalrivan.meet.view.activity

import android.view.View
import android.widget.AdapterView
import app.meeting.DateTimeHelper

class ScheduleIntervalItemClickListener(private val activity: ScheduleActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position indexes the map's keys in iteration order, which the list's items must follow.
        val selectedLabel = activity.fromIntervals.keys.toTypedArray()[position]
        val fromTime = activity.fromIntervals[selectedLabel]
        val toTime = if (DateTimeHelper.isWithinHalfHour(fromTime, activity.selectedRange.second)) {
            DateTimeHelper.roundUpToSlot(fromTime, true, 30).timeInMillis
        } else {
            activity.selectedRange.second
        }
        activity.selectedRange = Pair(fromTime, toTime)
        activity.updateToDateFields()
    }
}
