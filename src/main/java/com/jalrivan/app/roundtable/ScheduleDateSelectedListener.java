/*
 * On a calendar date tap, marks the SelectScheduleRTActivity as editing. It then copies the chosen
 * date's day, month and year into the activity's fields, keeping two-digit zero-padded text for
 * day and month.
 */
package com.jalrivan.app.roundtable;

import java.util.Calendar;
import java.util.Locale;

import app.ui2.ViewInflater;

import app.roundtable.ui.CalendarDateAdapter;

public final class ScheduleDateSelectedListener implements CalendarDateAdapter.OnDateClickListener {

    public final SelectScheduleRTActivity activity;

    public ScheduleDateSelectedListener(SelectScheduleRTActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(int position) {
        activity.isEditing = true;
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // dayDates must hold an entry at the tapped position.
        calendar.setTime(activity.dayDates.get(position));
        activity.selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Day 7 becomes "07", while day 15 stays "15".
        if (activity.selectedDay < 10) {
            activity.dayText = ViewInflater.concat("0", String.valueOf(activity.selectedDay));
        } else activity.dayText = String.valueOf(activity.selectedDay);
        // Calendar.MONTH counts from 0, so 1 is added: March gives 3 and the text "03".
        activity.selectedMonth = calendar.get(Calendar.MONTH) + 1;
        if (activity.selectedMonth < 10) {
            activity.monthText = ViewInflater.concat("0", String.valueOf(activity.selectedMonth));
        } else activity.monthText = String.valueOf(activity.selectedMonth);
        activity.selectedYear = calendar.get(Calendar.YEAR);
    }
}
