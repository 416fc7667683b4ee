/*
 * Formats and rounds millisecond timestamps for meeting screens using Calendar and
 * SimpleDateFormat. Most functions take a nullable timestamp, use the current time when it is
 * null, and format it with one of the shared lazily created formatters. Other functions build
 * labelled time slots, round times up to quarter hours, and compare or measure spans between two
 * timestamps.
 */
package app.meeting

import com.google.android.material.textview.MaterialTextView
import com.prolificinteractive.materialcalendarview.CalendarDay
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateTimeHelper {

    @JvmField
    val dateFormat = lazy { SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH) }
    private val timeFormat = lazy { SimpleDateFormat("h:mm aa", Locale.ENGLISH) }

    /**
     * This holds only a pattern string, so formatDayMonth creates a new formatter with the default
     * locale on every call.
     */
    private val dayMonthFormat = lazy {
        "dd MMMM"
    }
    private val dateTimeFormat = lazy {
        SimpleDateFormat("MMM dd, yyyy, hh:mm aa", Locale.ENGLISH)
    }
    /**
     * A format string for three zero-padded numbers, so formatting 1, 5 and 9 gives "01:05:09".
     */
    internal val timeComponentFormat = lazy { "%02d:%02d:%02d" }
    internal val dayDateFormat = lazy { SimpleDateFormat("EEEE, dd MMMM", Locale.ENGLISH) }
    internal val dateTimeNumericFormat = lazy { SimpleDateFormat("dd/MM/yyyy, hh:mm aa", Locale.ENGLISH) }

    fun formatDate(timeInMillis: Long?, requestedFormat: SimpleDateFormat = dateFormat.value): String {
        val calendar = Calendar.getInstance()
        if (timeInMillis != null) {
            calendar.timeInMillis = timeInMillis
        }

        return requestedFormat.format(calendar.time)
    }

    @JvmStatic
    fun formatDateTime(timeInMillis: Long?): String {
        return formatDate(timeInMillis, dateTimeFormat.value)
    }

    fun formatDayMonth(timeInMillis: Long?): String {
        val dateFormat: DateFormat =
            SimpleDateFormat(dayMonthFormat.value, Locale.getDefault())

        val cal = Calendar.getInstance()
        if (timeInMillis != null) {
            cal.timeInMillis = timeInMillis
        }

        return dateFormat.format(cal.time)
    }

    /**
     * Returns start of date for the given
     * timestamp with time set to 00:00:00.000
     */
    fun startOfDay(timestamp: Long?): Calendar {
        val calendar = Calendar.getInstance()
        if (timestamp != null) {
            calendar.timeInMillis = timestamp
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        return calendar
    }

    fun formatDateDefault(timeInMillis: Long?): String {
        val calendar = Calendar.getInstance()
        if (timeInMillis != null) {
            calendar.timeInMillis = timeInMillis
        }

        return dateFormat.value.format(calendar.time)
    }

    /**
     * Compares calendar dates only, so a timestamp on today's date shows just the time, such as
     * "9:05 AM". Any other day shows the date followed by the time, and a null timestamp counts as
     * now and shows only the time.
     */
    fun bindDateText(textView: MaterialTextView, timestamp: Long?) {
        val currentTime = formatDateDefault(Calendar.getInstance().timeInMillis)
        val meetingDateStr = formatDateDefault(timestamp)

        val time = formatTime(timestamp)
        if (currentTime != meetingDateStr) {
            textView.text = "$meetingDateStr $time"
        } else {
            textView.text = time
        }
    }


    fun formatDayDate(timeInMillis: Long?): String {
        val calendar = Calendar.getInstance()
        if (timeInMillis != null) {
            calendar.timeInMillis = timeInMillis
        }

        return dayDateFormat.value.format(calendar.time)
    }

    fun formatTime(timeInMillis: Long?): String {
        val calendar = Calendar.getInstance()
        if (timeInMillis != null) {
            calendar.timeInMillis = timeInMillis
        }

        return timeFormat.value.format(calendar.time)
    }

    /**
     * Indices 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The month is zero-based when
     * isSchedule is false and one-based when it is true.
     */
    fun dateToMillis(year: Int, month: Int, day: Int, isSchedule: Boolean = false): Long {
        val calendar = Calendar.getInstance()

        if (!isSchedule) {
            calendar[1] = year
            calendar[2] = month
            calendar[5] = day
        } else {
            calendar[year, month - 1] = day
        }

        val today = Calendar.getInstance()

        // The time is reset to midnight only for schedule dates or dates later than now. A past
        // date or today's date keeps the current time of day, because the calendar is created
        // before today.
        if (today.timeInMillis < calendar.timeInMillis || isSchedule) {
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
        }

        return calendar.timeInMillis
    }

    /**
     * Builds time labels every [slotSize] minutes from the start time,
     * as long as the calendar's slot key stays the same.
     */
    fun timeIntervals(
        slotSize: Int,
        slotsStartTime: Long?,
    ): LinkedHashMap<String, Long> {
        // Time labels are added at steps of slotSize minutes while slotKey() stays the same as at
        // the start, and a lenient Calendar rolls minute overflow into the hour. For example,
        // slotSize 30 from 9:10 gives 9:10, 9:40, 10:10 and so on. Seconds are zeroed only after
        // the first step, and a repeated label overwrites its earlier entry.
        val calendar = Calendar.getInstance()
        if (slotsStartTime != null) {
            calendar.timeInMillis = slotsStartTime
        }

        val slots = LinkedHashMap<String, Long>()
        val startTime = timeFormat.value.format(calendar.time)
        slots[startTime] = calendar.timeInMillis

        val currentPeriod = calendar.slotKey()
        while (currentPeriod == calendar.slotKey()) {
            calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + slotSize)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            if (currentPeriod != calendar.slotKey()) {
                // continue goes back to the while test, which now fails, so the first time beyond
                // the boundary is never added.
                continue
            }

            val time = timeFormat.value.format(calendar.time)
            slots[time] = calendar.timeInMillis
        }

        return slots
    }

    /**
     * Moves a time that is not in the future up to the next quarter hour
     * (or by [slotTimeMin] when it already sits on one).
     */
    fun roundUpToSlot(ts: Long?, nearestHour: Boolean, slotTimeMin: Int): Calendar {
        val cal = Calendar.getInstance()
        if (ts != null) {
            cal.timeInMillis = ts
        }

        val minute = cal.get(Calendar.MINUTE)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        // The flag is true when the time is now or earlier. Only such times are moved to the next
        // quarter hour, and a later time keeps its minute unless nearestHour adds slotTimeMin.
        val isDifferentDay = Calendar.getInstance().timeInMillis >= cal.timeInMillis
        val currentMinute = if (isDifferentDay) {
            // On a quarter mark the step is slotTimeMin. For 10:07 with nearestHour and a
            // slotTimeMin of 30, the minute becomes 7 + 8 + 30 = 45, which gives 10:45.
            if (minute == 0 || minute == 15 || minute == 45 || minute == 30) {
                slotTimeMin
            } else if (minute < 15) {
                15 - minute
            } else if (minute < 30) {
                30 - minute
            } else if (minute < 45) {
                45 - minute
            } else {
                60 - minute
            }
        } else {
            0
        }

        if (nearestHour) {
            cal[Calendar.MINUTE] = minute + currentMinute + slotTimeMin
        } else {
            cal[Calendar.MINUTE] = minute + currentMinute
        }

        return cal
    }

    /**
     * For past times, 10:20 becomes 10:30 and 10:30 becomes 10:45, with minute 60 rolling over to
     * the next hour.
     */
    fun roundUpTo15Minutes(ts: Long?): Calendar {
        return this.roundUpToSlot(ts, false, 15)
    }

    fun isWithinHalfHour(start: Long?, end: Long?): Boolean {
        // A missing start or end counts as zero length, so the result is true, as it is for a
        // negative span or exactly 30 minutes.
        val duration = if (start == null || end == null) 0L else end - start
        return duration <= 30 * 60 * 1000
    }

    /** True when both times are set and [first] comes later than [second]. */
    fun isAfter(first: Long?, second: Long?): Boolean {
        return first != null && second != null && first > second
    }

    /** [formatDayMonth] for a day picked on the calendar. */
    fun formatDayMonth(day: CalendarDay): String = formatDayMonth(day.calendar.timeInMillis)

    /** [startOfDay] for a day picked on the calendar. */
    fun startOfDay(day: CalendarDay): Calendar = startOfDay(day.calendar.timeInMillis)
}
