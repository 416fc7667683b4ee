package com.jalrivan.app.roundtable

import android.app.DatePickerDialog
import android.view.View
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import types.TypeHolder

/**
 * Builds sign-in options that request the two scopes below on top of the builder's starting
 * options.
 */
object GoogleSignInOptionsProvider : () -> GoogleSignInOptions {
    override fun invoke(): GoogleSignInOptions {
        val b = GoogleSignInOptions.Builder(GoogleSignInOptions.I)
        b.requestScopes(Scope(1, "https://www.googleapis.com/auth/youtube"),
            Scope(1, "https://www.googleapis.com/auth/userinfo.profile")
        )
        b.c()
        b.a.add(GoogleSignInOptions.J)
        return b.a()
    }
}

class StringListType : TypeHolder<ArrayList<String>>()

/**
 * Keeps the minute spinner in step with the chosen hour. Hour and minute live in Ref holders
 * shared with MinuteSelectionListener, so both listeners see the latest values.
 */
class HourSelectionListener(
    val selectedHour: Ref.IntRef,
    val activity: DetailsRTActivity,
    val minSpinner: Spinner,
    val selectedMinute: Ref.IntRef
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // hoursList entries must parse as integers.
        selectedHour.element = activity.hoursList[position].toInt()
        val hour = selectedHour.element
        if (hour == 0) {
            activity.fillMinuteList(2)
            activity.setSpinnerItems(minSpinner, activity.minuteList)
            if (selectedHour.element != 0) {
                // reselect the previously chosen minute, -1 when it is no longer offered
                minSpinner.setSelection(activity.minuteList.indexOfFirst {
                    it == String.format(Locale.ENGLISH, "%02d", selectedMinute.element)
                })
                return
            }
            // Here the hour is 0, so the check above is false and the minute always goes back to
            // the first entry.
            minSpinner.setSelection(0)
        } else if (hour != 24) {
            activity.fillMinuteList(0)
            activity.setSpinnerItems(minSpinner, activity.minuteList)
            // reselect the previously chosen minute, -1 when it is no longer offered
            minSpinner.setSelection(activity.minuteList.indexOfFirst {
                it == String.format(Locale.ENGLISH, "%02d", selectedMinute.element)
            })
        } else {
            // at 24 hours only "00" minutes are allowed
            activity.minuteList.clear()
            activity.minuteList.add(0, "00")
            activity.setSpinnerItems(minSpinner, activity.minuteList)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

class MinuteSelectionListener(
    val selectedMinute: Ref.IntRef,
    val activity: DetailsRTActivity
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Entries are two-digit strings such as "05", stored as 5. HourSelectionListener formats
        // the value back with %02d to find it again.
        selectedMinute.element = activity.minuteList[position].toInt()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

class DateSetListener(
    val dateView: TextView,
    val activity: DetailsRTActivity
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // the picker's month is zero-based
        val displayMonth = month + 1
        // Month index 0 becomes 1, so the string reads 1/<day>/<year> with no zero padding.
        val date = "$displayMonth/$dayOfMonth/$year"
        dateView.text = DetailsRTActivity.formatDate(date)
        // The activity's calendar is set as well, so later reads match the picked date.
        activity.calendar.set(Calendar.MONTH, month)
        activity.calendar.set(Calendar.YEAR, year)
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        activity.day = dayOfMonth.toString()
        activity.year = year.toString()
        activity.month = displayMonth.toString()
        activity.binding.dateText.text =
            DetailsRTActivity.formatDate(activity.month + "/" + activity.day + "/" + activity.year)
        // Stored under the "date" field in month/day/year order.
        activity.updateField(activity.month + "/" + activity.day + "/" + activity.year, "date")
    }
}
