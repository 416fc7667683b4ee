/*
 * Stores a date chosen in a picker on the past-roundtable activity and parses it through the given
 * format into selectedDate. It then writes the formatted, trimmed date into the search field when
 * that view exists.
 */
package com.jalrivan.app.roundtable;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;
import android.widget.EditText;

import com.jalrivan.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SearchDateListener implements DatePickerDialog.OnDateSetListener {
  public final PastRtActivity activity;

  public final SimpleDateFormat format;

  public SearchDateListener(PastRtActivity activity, SimpleDateFormat format) {
    this.activity = activity;
    this.format = format;
  }

  @Override
  public final void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                              int dayOfMonth) {
    activity.selectedYear = year;
    activity.selectedMonth = monthOfYear;
    activity.selectedDay = dayOfMonth;
    try {
      // DatePicker months start at 0, so month 2 and day 5 build year + "-3-5". A parse failure is
      // only logged, and the raw year, month and day set above stay in place.
      activity.selectedDate = format.parse(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
      EditText searchName = (EditText) activity.findCachedViewById(R.id.searchName);
      if (searchName != null) {
        searchName.setText(kotlin.text.StringsKt.trim((CharSequence) format.format(activity.selectedDate)).toString());
      }
    } catch (ParseException ex) {
      Log.v("Exception", ex.getLocalizedMessage());
    }
  }
}
