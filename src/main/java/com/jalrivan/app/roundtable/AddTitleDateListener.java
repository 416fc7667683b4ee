/*
 * Turns a tapped position in the activity's date strip into the selected day, month and year, with
 * two-digit text forms, and flags the activity to force a date update.
 */
package com.jalrivan.app.roundtable;

import app.roundtable.ui.CalendarDateAdapter;

import java.util.Calendar;
import java.util.Locale;

public final class AddTitleDateListener implements CalendarDateAdapter.OnDateClickListener {
  public final AddNewTitleRTActivity activity;

  public AddTitleDateListener(AddNewTitleRTActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSelected(int position) {
    AddNewTitleRTActivity activity = this.activity;
    activity.forceDateUpdate = true;
    Calendar tempCal = Calendar.getInstance(Locale.ENGLISH);
    tempCal.setTime(activity.dateList.get(position));
    int day = tempCal.get(Calendar.DAY_OF_MONTH);
    activity.selectedDay = day;
    activity.dayText = day < 10 ? "0" + day : String.valueOf(day);
    // Calendar months count from 0, so March gives 2, which is stored as 3 and written as "03".
    int month = tempCal.get(Calendar.MONTH) + 1;
    activity.selectedMonth = month;
    activity.monthText = month < 10 ? "0" + month : String.valueOf(month);
    activity.selectedYear = tempCal.get(Calendar.YEAR);
  }
}
