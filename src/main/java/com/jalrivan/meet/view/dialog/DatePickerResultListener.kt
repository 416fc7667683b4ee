/*
 * Adapts DatePickerDialog's date callback to a listener that takes the picked date and the
 * showTime flag fixed at construction. DateTimeHelper.dateToMillis converts the date to
 * milliseconds, and month is passed on as the picker gives it, zero-based.
 */
package com.jalrivan.meet.view.dialog

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.meeting.DateTimeHelper

class DatePickerResultListener(
    private val listener: (Long, Boolean) -> Unit,
    private val showTime: Boolean,
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        listener(
            DateTimeHelper.dateToMillis(year, month, day),
            showTime,
        )
    }
}
