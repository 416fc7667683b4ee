/*
 * Collects a round table's start (now, or a chosen date and 12-hour time) and its duration,
 * validates them, writes them into the shared AppState.payload JSON and opens NatureRTActivity.
 * onCreate sets a default start half an hour ahead, fills the duration spinners and the day strip,
 * and restores every value from the payload or a "jsoneditobj" extra when that JSON has a
 * start_time. onClick runs the time picker, the AM/PM toggle and the continue button, and the
 * button calls launchNextScreen to turn the choices into UTC start and end strings. Each of these
 * steps reads and writes the same fields: selectedDay/Month/Year, the
 * selectedHour/selectedMinute/amPm strings, durationHours/Minutes and dateLoaded. dateLoaded tells
 * whether selectedMonth is zero-based or one-based.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.akexorcist.snaptimepicker.SnapTimePickerDialog
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.jalrivan.app.R
import app.core.AppState
import app.core.BaseActivity
import app.playback.dispatch.FontResources
import app.roundtable.ui.CalendarDateAdapter
import app.util5.AppUtils
import app.utils.CommonUtils
import app.util3.Analytics
import com.jalrivan.app.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements View.OnClickListener, so the continue button, the AM/PM labels and the hour/minute
 * labels all go through onClick, which picks the action by view id.
 */
class SelectScheduleRTActivity : BaseActivity(), View.OnClickListener {
    /**
     * Each view is looked up once, on first access, and that result is kept, so none of these may
     * be touched before setContentView in onCreate. hou1 and min1 show text such as "07 h" and "30
     * m", and the code reads the number back from that text.
     */
    private val hou1 by lazy { findViewById<TextView>(R.id.hou1) }
    private val min1 by lazy { findViewById<TextView>(R.id.min1) }
    private val am1 by lazy { findViewById<TextView>(R.id.am1) }
    private val pm1 by lazy { findViewById<TextView>(R.id.pm1) }
    private val selectedmonth by lazy { findViewById<TextView>(R.id.selectedmonth) }
    private val recyclerView3 by lazy { findViewById<RecyclerView>(R.id.recyclerView3) }
    private val button by lazy { findViewById<Button>(R.id.button) }
    private val imageView4 by lazy { findViewById<ImageView>(R.id.imageView4) }
    private val imageView5 by lazy { findViewById<ImageView>(R.id.imageView5) }
    private val hour_spinner by lazy { findViewById<Spinner>(R.id.hour_spinner) }
    private val min_spinner by lazy { findViewById<Spinner>(R.id.min_spinner) }
    private val swOnOff by lazy { findViewById<SwitchCompat>(R.id.swOnOff) }
    private val dat by lazy { findViewById<ConstraintLayout>(R.id.dat) }
    private val st by lazy { findViewById<ConstraintLayout>(R.id.st) }
    private val iIconScheduleImageView by lazy { findViewById<ImageView>(R.id.iIconScheduleImageView) }
    private val iIconScheduleCardView by lazy { findViewById<CardView>(R.id.iIconScheduleCardView) }
    @JvmField
    var isEditing: Boolean = false
    /**
     * Two-digit 12-hour texts ("01".."12" and "00".."59"). They must stay numeric, because onClick
     * parses them with toInt and throws otherwise.
     */
    var selectedHour: String? = null
    var selectedMinute: String? = null
    /**
     * "AM" or "PM". It is compared case-sensitively in some checks and case-insensitively in
     * others.
     */
    var amPm: String? = null
    /**
     * Filled by the continue button from start plus duration in 12-hour form, and used only to
     * build the end text in launchNextScreen.
     */
    var endHour: String? = null
    var endMinute: String? = null
    var endAmPm: String? = null
    /**
     * True only after an edit load, while selectedMonth holds a zero-based Calendar month. False
     * while it holds a one-based month, and the time code then subtracts 1 before setting
     * Calendar.MONTH.
     */
    private var dateLoaded: Boolean = false

    /**
     * Defaults to 0 h 30 min. The spinners change both values, and they are stored as "h:m" under
     * "duration".
     */
    private var durationHours: Int = 0
    private var durationMinutes: Int = 30


    /**
     * Moved one year ahead at the end of onCreate.
     */
    val maxDate = Calendar.getInstance(Locale.ENGLISH)
    /**
     * Formats the header above the day strip as the full month name and four-digit year.
     */
    val monthFormat = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
    /**
     * showMonth lists the days of the month this calendar falls in.
     */
    val displayedMonth = Calendar.getInstance(Locale.ENGLISH)
    /**
     * Captured once when the activity is built. If the screen stays open past midnight, these
     * values still name the earlier day.
     */
    val today = Calendar.getInstance(Locale.ENGLISH)
    val todayDay = today.get(Calendar.DAY_OF_MONTH)
    val todayMonth = today.get(Calendar.MONTH)
    val todayYear = today.get(Calendar.YEAR)

    /**
     * Start with Calendar's zero-based month. showMonth, which onCreate always calls, switches
     * selectedMonth to one-based.
     */
    @JvmField
    var selectedDay = todayDay
    @JvmField
    var selectedMonth = todayMonth
    @JvmField
    var selectedYear = todayYear

    /**
     * One builder is kept for the activity's lifetime. Every opening of the picker re-applies all
     * settings before build().
     */
    private val timePickerBuilder: SnapTimePickerDialog.Builder =
        SnapTimePickerDialog.Builder()
    /** The zero-padded day and month texts (Java readers use these names). */
    @JvmField
    var dayText: String = ""
    @JvmField
    var monthText: String = ""
    /**
     * Aliases for dayText and monthText. day is zero-padded. month is padded too, except after an
     * edit load (see the month conversion in onCreate).
     */
    var day: String get() = dayText; set(value) { dayText = value }
    var month: String get() = monthText; set(value) { monthText = value }

    /**
     * Holds the payload snapshot, or the edit extra when one is given. It is forwarded as
     * "jsoneditobj" only when editApiCall is non-empty.
     */
    var jsonData: String = ""
    /**
     * Copied from the "editApicall" extra. A non-empty value makes launchNextScreen pass the edit
     * extras on.
     */
    private var editApiCall = ""

    var createdAt: String = ""
    /**
     * The chosen start moment. The time picker and the edit-mode date listener replace it with new
     * Calendars, and the continue button mutates it in place.
     */
    var selectedDateTime: Calendar = Calendar.getInstance(Locale.ENGLISH)

    /**
     * One Date per day of the shown month, starting at day 1. A day-strip adapter position is an
     * index into this list.
     */
    @JvmField
    val dayDates = ArrayList<Date>()
    /**
     * hoursList holds "00".."24" (25 entries). minutesList is rebuilt whenever the hour changes: 0
     * h gives 30/45, 1–23 h gives 00/15/30/45, and 24 h gives only 00.
     */
    val hoursList = ArrayList<String>()
    val minutesList = ArrayList<String>()

    /**
     * True means start immediately. It is always the inverse of the swOnOff switch, whose checked
     * state means a later start.
     */
    var selectedNow: Boolean = true

    /**
     * Adds quarter-hour steps from i up to 3. i=0 gives "00","15","30","45", and i=2 gives
     * "30","45". Step 0 is written as "0"+0 so it matches the "%02d" lookups. An i of 4 or more
     * leaves the list empty.
     */
    fun fillMinutes(i: Int) {
        var minutes = i
        minutesList.clear()
        while (minutes < 4) {
            if (minutes == 0) {
                minutesList.add("0" + minutes)
            } else {
                minutesList.add((15 * minutes).toString())
            }
            minutes++
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Tapping either time label opens the picker with the current hour and minute
            // preselected. This relies on onCreate having already set selectedHour and
            // selectedMinute to digit strings.
            R.id.hou1,
            R.id.min1
            -> {
                timePickerBuilder.setTitle(
                    R.string.select)
                timePickerBuilder.setPreselectedTime(TimeValue(
                    selectedHour.toString().toInt(), selectedMinute.toString().toInt()
                ))

                // Limits the picker to 1:00–12:59, because AM/PM is chosen separately with
                // am1/pm1.
                timePickerBuilder.setSelectableTimeRange(TimeRange(
                    TimeValue(1, 0),
                    TimeValue(12, 59)
                ))

                timePickerBuilder.setThemeColor(R.color.klgrey)
                timePickerBuilder.setTitleColor(R.color.midnight_black)
                timePickerBuilder.setNegativeButtonColor(R.color.midnight_black)
                timePickerBuilder.setPositiveButtonColor(R.color.midnight_black)

                val mSnapTimePickerDialog = timePickerBuilder.build()
                mSnapTimePickerDialog.setListener(
                    SnapTimePickerDialog.Listener { hour, minute ->

                        selectedHour = hour.toString().padStart(2, '0')
                        selectedMinute = minute.toString().padStart(2, '0')

                        val now = Calendar.getInstance(Locale.ENGLISH)
                        val setCalendar = Calendar.getInstance(Locale.ENGLISH)
                        var hours: Int = selectedHour.toString().toInt()

                        // Converts the 12-hour pick to 24-hour. 12 with AM becomes 0 (midnight), 3
                        // with PM becomes 15, and 12 with PM stays 12.
                        if (selectedHour.toString().toInt() >= 12 && amPm.equals("AM", true)) {
                            hours = selectedHour.toString().toInt() - 12
                        }

                        if (selectedHour.toString().toInt() < 12 && amPm.equals("PM", true)) {
                            hours = selectedHour.toString().toInt() + 12
                        }

                        setCalendar.set(Calendar.SECOND, now.get(Calendar.SECOND))
                        setCalendar.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND))
                        setCalendar.set(Calendar.DATE, selectedDay)

                        // Turns selectedMonth into Calendar's zero-based month. With dateLoaded
                        // false, a value of 3 becomes index 2. With dateLoaded true it is already
                        // zero-based and is used as is.
                        if (dateLoaded) {
                            setCalendar.set(Calendar.MONTH, selectedMonth)
                        } else {
                            setCalendar.set(Calendar.MONTH, selectedMonth - 1)
                        }

                        setCalendar.set(Calendar.YEAR, selectedYear)

                        // HOUR_OF_DAY is set after AM_PM, so the converted 24-hour value decides
                        // the hour when Calendar resolves the fields.
                        if (amPm.equals("AM", false))
                            setCalendar.set(Calendar.AM_PM, Calendar.AM)
                        else
                            setCalendar.set(Calendar.AM_PM, Calendar.PM)

                        setCalendar.set(Calendar.HOUR_OF_DAY, hours)
                        setCalendar.set(
                            Calendar.MINUTE,
                            selectedMinute.toString().toInt()
                        );
                        // The past-time check runs only when the chosen day-of-month number equals
                        // today's.
                        if (setCalendar.get(Calendar.DATE) == now.get(Calendar.DATE)) {
                            if (setCalendar.time < now.time) {
                                ToastUtils.showToast(
                                    this,
                                    getString(R.string.start_time_must_be_greater_than_or_equal_to_current)
                                )
                                // Rejected: the labels still show the last accepted time, so
                                // dropping their two-character " h"/" m" suffix brings the fields
                                // back, e.g. "07 h" becomes "07".
                                selectedHour = hou1.getText().toString()
                                selectedHour = selectedHour!!.substring(0, selectedHour!!.length - 2)
                                selectedMinute = min1.getText().toString()
                                selectedMinute =
                                    selectedMinute!!.substring(0, selectedMinute!!.length - 2)
                            } else {
                                // Accepted: this Calendar becomes the start, and the labels show
                                // the new time.
                                selectedDateTime = setCalendar
                                hou1.text = "$selectedHour h";
                                min1.text = "$selectedMinute m";

                            }
                        } else {
                            selectedDateTime = setCalendar
                            hou1.text = "$selectedHour h";
                            min1.text = "$selectedMinute m";
                        }
                    })
                mSnapTimePickerDialog.show(
                    supportFragmentManager, "SnapTimePickerDialog"
                )
            }
            // Continue: works out the end time, then checks the duration and the start, and only
            // then calls launchNextScreen.
            R.id.button -> {
                val now = Calendar.getInstance(Locale.ENGLISH)
                var hours: Int = selectedHour.toString().toInt();
                // For a scheduled start, rebuilds the time of selectedDateTime in place from the
                // hour, minute and AM/PM strings, with the same 12-to-24-hour conversion as the
                // picker.
                if (!selectedNow) {
                    if (selectedHour.toString().toInt() >= 12 && amPm.equals("AM", true)) {
                        hours = selectedHour.toString().toInt() - 12
                    }

                    if (selectedHour.toString().toInt() < 12 && amPm.equals("PM", true)) {
                        hours = selectedHour.toString().toInt() + 12
                    }

                    selectedDateTime.set(Calendar.SECOND, now.get(Calendar.SECOND))
                    selectedDateTime.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND))
                    if (amPm.equals("AM", false))
                        selectedDateTime.set(Calendar.AM_PM, Calendar.AM)
                    else
                        selectedDateTime.set(Calendar.AM_PM, Calendar.PM)
                    selectedDateTime.set(Calendar.HOUR_OF_DAY, hours)
                    selectedDateTime.set(
                        Calendar.MINUTE,
                        selectedMinute?.toInt()!!
                    );
                }
                // Uses today's date with the start's hour and minute, then adds the duration. The
                // result only feeds endHour, endMinute and endAmPm, which launchNextScreen uses
                // for the end text.
                var endCalendar = Calendar.getInstance(Locale.ENGLISH)
                endCalendar.set(Calendar.HOUR_OF_DAY, selectedDateTime.get(Calendar.HOUR_OF_DAY))
                endCalendar.set(
                    Calendar.MINUTE,
                    selectedMinute.toString().toInt()
                );

                if (amPm.equals("AM", false))
                    endCalendar.set(Calendar.AM_PM, Calendar.AM)
                else
                    endCalendar.set(Calendar.AM_PM, Calendar.PM)

                endCalendar.add(Calendar.HOUR_OF_DAY, durationHours)
                endCalendar.add(Calendar.MINUTE, durationMinutes)

                // Calendar.HOUR is 0 at midnight and noon, so it is shown as "12". For example,
                // 23:45 plus 0 h 30 min gives "12", "15" and "AM".
                if (endCalendar.get(Calendar.HOUR) == 0) {
                    endHour = "12"
                } else {
                    endHour = String.format(Locale.ENGLISH, "%02d", endCalendar.get(Calendar.HOUR))
                }

                endMinute =
                    String.format(Locale.ENGLISH, "%02d", endCalendar.get(Calendar.MINUTE));
                // An AM_PM value of 1 is Calendar.PM.
                if (endCalendar.get(Calendar.AM_PM) == 1) endAmPm = "PM" else endAmPm = "AM"

                // The chosen date is applied only now, after the end text, using the same zero- or
                // one-based month rule as the picker.
                selectedDateTime.set(Calendar.DATE, selectedDay)

                if (dateLoaded) {
                    selectedDateTime.set(Calendar.MONTH, selectedMonth)
                } else {
                    selectedDateTime.set(Calendar.MONTH, selectedMonth - 1)
                }

                selectedDateTime.set(Calendar.YEAR, selectedYear)
                // Duration rule: 0 h 15 min or less is rejected, and 24 h with any minutes is
                // rejected. So 0 h 30 min and 24 h 00 min pass, while 24 h 15 min does not.
                if ((durationHours == 0) && (durationMinutes <= 15)) {
                    ToastUtils.showToast(this, getString(R.string.diff_startend_time_error))
                } else if (durationHours == 24 && durationMinutes > 0) {
                    ToastUtils.showToast(
                        this, getString(R.string.minimum_duration_of_the_round_table_is_upto_24_hours)
                    )
                } else {
                    // A scheduled start that is not after now is rejected: earlier than now gets
                    // one message, exactly now gets another.
                    if (!selectedNow && !selectedDateTime.after(now)) {
                        if (selectedDateTime.time < now.time) {
                            ToastUtils.showToast(
                                this,
                                getString(R.string.start_time_must_be_greater_than_or_equal_to_current)
                            )
                        } else if (selectedDateTime.time == now.time) {
                            ToastUtils.showToast(this, getString(R.string.start_cannot_same_as_current))
                        } else {
                            launchNextScreen()
                        }
                    } else {
                        // A "start now" choice skips the time check, because launchNextScreen
                        // replaces the start with the current time plus one minute.
                        launchNextScreen()
                    }
                }
            }
            // The AM/PM labels set amPm and recolour the pair. The time itself is re-derived only
            // at the next pick or the next continue.
            R.id.am1 -> {
                amPm = "AM"
                highlightAmPm(am1, pm1)
            }

            R.id.pm1 -> {
                amPm = "PM"
                highlightAmPm(pm1, am1)
            }
        }
    }

    /**
     * Builds "MM/dd/yyyy hh:mm a" texts from the date and time fields, parses them, turns them
     * into UTC timestamps, stores them in the payload and opens the next screen.
     */
    private fun launchNextScreen() {
        // month may be unpadded ("3") after an edit load. The "MM" pattern still parses it,
        // because the number is ended by '/'.
        val selectedDateRange: String? = "$month/$day/$selectedYear"
        // On a fresh pass an existing "date" is kept. It is overwritten only when editing or when
        // the key is missing.
        if (isEditing || !AppState.payload.has("date")) {
            AppState.payload.put("date", selectedDateRange)
        }
        val startDateRange: String? =
            StringBuilder("$selectedDateRange $selectedHour:$selectedMinute")
                .append(" ")
                .append(amPm).toString()
        val endDateRange: String? =
            StringBuilder("$selectedDateRange $endHour:$endMinute").append(" ").append(endAmPm).toString()
        val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH)
        val newLocale = Locale("ta", "IN")
        val tamilConfig = Configuration()
        tamilConfig.setLocale(newLocale)
        // The default locale is switched to English for the start parse and restored in finally,
        // even if parsing throws.
        val currentLocale: Locale = Locale.getDefault()
        Locale.setDefault(Locale.ENGLISH)
        val simpdf_startDate = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH)
        var set_start_date: Date? = null
        try {
            // If parsing fails, the stack trace is printed and set_start_date stays null. For a
            // "start now" choice it is replaced below anyway.
            set_start_date = simpdf_startDate.parse(startDateRange)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            Locale.setDefault(currentLocale)
        }
        val set_end_date = simpleDateFormat.parse(endDateRange)


        // "Start now" uses the current time plus one minute, ignoring the picked date and time.
        if (selectedNow) {
            val now: Calendar = Calendar.getInstance(Locale.ENGLISH)
            now.add(Calendar.MINUTE, 1)
            val newDate: Date = now.time
            set_start_date = newDate
        }

        var strStartDate: String? = null

        if (set_start_date != null) {
            // Formats in UTC with a numeric offset, so the text ends in a space and "+0000" after
            // the seconds.
            val formate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.ENGLISH);
            val tz: TimeZone = TimeZone.getTimeZone("UTC");
            formate.setTimeZone(tz);
            strStartDate = formate.format(set_start_date);
        }
        //updating end date by passing start date.
        val clEnd: Calendar = Calendar.getInstance(Locale.ENGLISH);
        clEnd.time = set_start_date

        clEnd.add(Calendar.HOUR_OF_DAY, durationHours);
        clEnd.add(Calendar.MINUTE, durationMinutes);
        val endDate: Date = clEnd.time;


        var strEndDate: String? = ""
        if (endDate != null) {
            val formate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.ENGLISH);
            val tz: TimeZone = TimeZone.getTimeZone("UTC");
            formate.setTimeZone(tz);
            strEndDate = formate.format(endDate);
        }


        try {
            if (isEditing || !AppState.payload.has("date")) {
                AppState.payload.put("date", selectedDateRange)
            }
            // The duration is written unpadded as "hours:minutes", e.g. "1:30" or "0:45". onCreate
            // splits it on ':' when restoring.
            AppState.payload.put("start_time", strStartDate);
            AppState.payload.put("end_time", strEndDate);
            AppState.payload.put("duration", "$durationHours:$durationMinutes");
            // onCreate reads this flag back to set the switch and the visibility of the date/time
            // sections.
            AppState.payload.put("isSelectedNow", selectedNow);
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The whole payload goes along as "jobjsend". This activity is not finished, so Back
        // returns here with the current choices.
        val intent = Intent(this, NatureRTActivity::class.java);
        intent.putExtra("jobjsend", AppState.payload.toString());
        if (editApiCall.isNotEmpty()) {
            intent.putExtra("jsoneditobj", jsonData);
            intent.putExtra("editApicall", editApiCall);
        }
        startActivity(intent)


    }

    /**
     * The first label gets the highlight colour and the second the muted grey. Both use the bold
     * font, so only the colour tells them apart.
     */
    private fun highlightAmPm(amPm1: TextView, amPm2: TextView) {
        val face = FontResources.getFont(applicationContext, R.font.work_sans_bold)

        amPm1.setTextColor(resources.getColor(R.color.klgrey))
        amPm1.typeface = face
        amPm2.typeface = face
        amPm2.setTextColor(resources.getColor(R.color.cc_grey_text))
    }

    /**
     * A new adapter wraps the same list each time. Callers set the selection afterwards, because a
     * new adapter comes with its own default selection.
     */
    private fun setSpinnerItems(
        spinner: Spinner,
        items: ArrayList<String>
    ) {
        val adapter = ArrayAdapter<String>(
            this, R.layout.simple_spinner_item_schedule, items
        )
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
    }

    /**
     * Shows the days of the displayed month in the date list.
     */
    fun showMonth(dateToSelect: Calendar?) {
        // Fills the header and the day strip from displayedMonth. It also resets the selected date
        // to today, or to the first day of dateToSelect's month.
        selectedmonth.text = monthFormat.format(displayedMonth.time)
        val monthCalendar = displayedMonth.clone() as Calendar
        val maxDaysInMonth = displayedMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
        var indexToSelect = 0
        // getActualMinimum(DAY_OF_MONTH) is the first day of the month, not dateToSelect's own
        // day.
        selectedDay = if (dateToSelect != null) dateToSelect.getActualMinimum(
            Calendar.DAY_OF_MONTH
        ) else todayDay
        selectedDay.let {
            day = if (it < 10) {
                "0" + java.lang.String.valueOf(it)
            } else {
                selectedDay.toString()
            }
        }
        // Stores a one-based month and clears dateLoaded, so later Calendar writes subtract 1.
        selectedMonth = (if (dateToSelect != null) dateToSelect.get(
            Calendar.MONTH
        ) else todayMonth) + 1;
        dateLoaded = false
        selectedMonth.let {
            month = if (it < 10) {
                "0" + java.lang.String.valueOf(it)
            } else {
                selectedMonth.toString()
            }
        }
        selectedYear = if (dateToSelect != null) dateToSelect.get(Calendar.YEAR) else todayYear
        dayDates.clear()
        // Walks the month from day 1 and records where selectedDay falls. Day 15 is at index 14.
        monthCalendar[Calendar.DAY_OF_MONTH] = 1
        while (dayDates.size < maxDaysInMonth) {
            if (monthCalendar[Calendar.DAY_OF_MONTH] == selectedDay) {
                indexToSelect = dayDates.size
            }
            dayDates.add(monthCalendar.time)
            monthCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView3!!.layoutManager = manager
        val calendarAdapter = CalendarDateAdapter(this, dayDates, today, dateToSelect, null)
        recyclerView3!!.adapter = calendarAdapter
        // Starts the strip three days before the selection so the selected day is visible and not
        // at the very edge. Index 14 scrolls to 11, and indexes 0–2 scroll to themselves.
        if (indexToSelect > 2) {
            recyclerView3!!.scrollToPosition(indexToSelect - 3)
        } else if (maxDaysInMonth - indexToSelect < 2) {
            recyclerView3!!.scrollToPosition(indexToSelect)
        } else {
            recyclerView3!!.scrollToPosition(indexToSelect)
        }
        // A tapped position is mapped back through dayDates. selectedDateTime is not touched here:
        // the continue button later copies selectedDay, selectedMonth (one-based) and selectedYear
        // into it.
        calendarAdapter.listener =
            object : CalendarDateAdapter.OnDateClickListener {
                override fun onDateSelected(
                    dateSelected: Int
                ) {
                    val selectedDate = Calendar.getInstance(Locale.ENGLISH)
                    selectedDate.time = dayDates[dateSelected]
                    selectedDay = selectedDate[Calendar.DAY_OF_MONTH]
                    if (selectedDay < 10) {
                        day = "0" + java.lang.String.valueOf(selectedDay)
                    } else {
                        day = selectedDay.toString()
                    }
                    selectedMonth = selectedDate[Calendar.MONTH] + 1
                    if (selectedMonth < 10) {
                        month = "0" + java.lang.String.valueOf(selectedMonth)
                    } else {
                        month = selectedMonth.toString()
                    }
                    selectedYear = selectedDate[Calendar.YEAR]
                }
                 }

    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rt_sschedule);
        // Logs a scheduling event only for the two exact r_type values. Any other value logs
        // nothing.
        AppState.payload?.takeIf { it.has("r_type") }?.run {
            if (AppState.payload.get("r_type") == "Audio_streaming") {
                Analytics.logEvent("Roundtable_ASchedule", "Roundtable:New")
            } else if (AppState.payload.get("r_type") == "video_streaming") {
                Analytics.logEvent("Roundtable_VSchedule", "Roundtable:New")
            }
        }
        val intent = this.intent;
        intent.getStringExtra("jobjsend");
        // A present "editApicall" extra must be non-null, or !! throws.
        if (intent.hasExtra("editApicall")){
            editApiCall = intent.getStringExtra("editApicall")!!;
        }
        button.setOnClickListener(this);
        am1.setOnClickListener(this);
        pm1.setOnClickListener(this);
        hou1.setOnClickListener(this);
        min1.setOnClickListener(this);

        // This icon only records RESULT_OK. The activity stays open.
        imageView5!!.setOnClickListener(View.OnClickListener { setResult(RESULT_OK) })
        // This icon acts exactly like the continue button.
        imageView4!!.setOnClickListener(View.OnClickListener { button.performClick() })

        // The default start is half an hour from now. "%1$tH:%1$tM " gives 24-hour "HH:mm " with a
        // trailing space, which the "H:mm" parse ignores.
        val currentTime = System.currentTimeMillis() + 30 * 60 * 1000
        var current_time_temp = String.format(Locale.ENGLISH, "%1\$tH:%1\$tM ", currentTime);
        var simpdf = SimpleDateFormat("H:mm");
        val parsed = simpdf.parse(current_time_temp);
        // Re-formats into a 12-hour "hh:mm:AM/PM" text so the split below yields hour, minute and
        // marker. For example, 14:05 becomes "02:05:PM".
        val tz: SimpleDateFormat = SimpleDateFormat("hh:mm:a", Locale.US);
        var new_current_time_temp = tz.format(parsed);
        val time = new_current_time_temp.split(":".toRegex()).toTypedArray()
        hou1.text = time[0] + " h"
        min1.text = time[1] + " m"
        amPm = time[2]
        // PM is applied through a click so the labels are recoloured. AM gets its highlight from
        // updateAmPmHighlight further down.
        if (time[2].equals("pm", true)) {
            pm1.performClick()
        }

        // throws if the hour or minute part is not numeric
        time[0].toInt()
        time[1].toInt()
        // The hour and minute are read back from the labels by taking the text before the space,
        // e.g. "02 h" gives "02".
        selectedHour = hou1.text.toString().split(" ".toRegex()).toTypedArray()[0]
        selectedMinute = min1.text.toString().split(" ".toRegex()).toTypedArray()[0]

        for (i in 0..24) {
            if (i < 10) hoursList.add("0$i")
            else hoursList.add("" + i)
        }
        hour_spinner.setSelection(0)
        // durationHours still holds its initial 0 here, so the minute list starts as 30 and 45.
        if (durationHours == 0) {
            fillMinutes(2)
            min_spinner.setSelection(0)
        } else if (durationHours == 24) {
            minutesList.clear()
            minutesList.add(0, "00")
            min_spinner.setSelection(0)
        } else {
            fillMinutes(0)
            min_spinner.setSelection(2)
        }
        // The adapters are attached only after the lists are built, so the spinners show the final
        // items.
        setSpinnerItems(hour_spinner, hoursList);
        setSpinnerItems(min_spinner, minutesList);
        // Reselecting the hour rebuilds the minute list and tries to keep the current minutes. For
        // example, at 1 h the list is 00/15/30/45, and 30 min selects index 2. The "%02d" format
        // makes 0 match "00".
        hour_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                durationHours = hoursList[position].toInt();
                if (durationHours == 0) {
                    fillMinutes(2)
                    setSpinnerItems(min_spinner, minutesList);
                    if (durationMinutes != 0) {
                        min_spinner.setSelection(minutesList.indexOf(String.format(Locale.ENGLISH, "%02d", durationMinutes)))
                    } else {
                        min_spinner.setSelection(0)
                    }
                } else if (durationHours == 24) {
                    minutesList.clear()
                    minutesList.add(0, "00")
                    setSpinnerItems(min_spinner, minutesList);
                } else {
                    fillMinutes(0)
                    setSpinnerItems(min_spinner, minutesList);
                    min_spinner.setSelection(minutesList.indexOf(String.format(Locale.ENGLISH, "%02d", durationMinutes)))
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The minute value is parsed from the displayed text, so "00" gives 0.
        min_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                durationMinutes = minutesList[position].toInt();
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        updateAmPmHighlight()

        showMonth(null)

        // Restores earlier choices when the payload is non-empty or an edit extra is present.
        // Otherwise the defaults above stay.
        jsonData = AppState.payload.toString();
        if (intent.hasExtra("jsoneditobj") || jsonData != "{}") {
            // A non-empty edit extra takes precedence over the payload.
            if (intent.hasExtra("jsoneditobj") && intent.getStringExtra("jsoneditobj") != "{}")
                jsonData = intent.getStringExtra("jsoneditobj")!!;

            var jsondata1 = JSONObject(jsonData);
            // optString returns an empty string when the key is missing, which skips the whole
            // restore.
            var start_time = jsondata1.optString("start_time");
            if (start_time != null && start_time.length != 0) {
                val start_date = CommonUtils.formatIsoDate(start_time, "MM/dd/yyyy");
                if (start_date != "") {
                    // ss1_createdAt[0].toInt() throws unless the text before the first ':' is
                    // numeric.
                    if (jsondata1.has("created_At")) {
                        createdAt = jsondata1.getString("created_At");
                        var ss_createdAt = createdAt.split(" ".toRegex()).toTypedArray();
                        var ss1_createdAt = createdAt.split(":".toRegex()).toTypedArray();
                        var editCreatedtHour: Int = ss1_createdAt[0].toInt();
                        var editCreatedtMin: Int = ss1_createdAt[1].toInt();
                    }
                    // Splits the "MM/dd/yyyy" start date into month, day and year.
                    var ss = start_date.split("/".toRegex()).toTypedArray();
                    month = ss[0];
                    day = ss[1];
                    selectedYear = ss[2].toString().toInt();
                    var  myCalendar = Calendar.getInstance(Locale.ENGLISH);
                    myCalendar.set(Calendar.DATE, day.toInt());
                    myCalendar.set(Calendar.MONTH, month.toInt() - 1);
                    myCalendar.set(Calendar.YEAR, selectedYear);
                    // From here on selectedMonth is zero-based, so dateLoaded is set for the time
                    // code.
                    dateLoaded = true;
                    selectedmonth.text = monthFormat.format(myCalendar.time)
                    val calendar2: Calendar = myCalendar.clone() as Calendar
                    val maxDaysInMonth = myCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    var indexToSelect = 0
                    selectedDay = myCalendar.get(Calendar.DAY_OF_MONTH)
                    selectedDay.let {
                        day = if (it < 10) {
                            "0" + java.lang.String.valueOf(it)
                        } else {
                            selectedDay.toString()
                        }
                    }

                    // Example: a loaded month "03" gives Calendar index 2, padded to "02", and
                    // then +1 makes the month text "3", which is one-based but unpadded.
                    selectedMonth= myCalendar.get(Calendar.MONTH)
                    selectedMonth.let {
                        month = if (it < 10) {
                            "0" + java.lang.String.valueOf(it)
                        } else {
                            selectedMonth.toString()
                        }
                    }
                    month = month.toInt().plus(1).toString();

                    selectedYear = myCalendar.get(Calendar.YEAR)
                    dayDates.clear()
                    calendar2[Calendar.DAY_OF_MONTH] = 1
                    while (dayDates.size < maxDaysInMonth) {
                        if (calendar2[Calendar.DAY_OF_MONTH] == selectedDay) {
                            indexToSelect = dayDates.size
                        }
                        dayDates.add(calendar2.time)
                        calendar2.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    // The same day list and scroll rule as showMonth, but built for the loaded
                    // month, with the loaded date passed to the adapter.
                    val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    recyclerView3!!.layoutManager = manager
                    val calendarAdapter = CalendarDateAdapter(this, dayDates, today, myCalendar, myCalendar)
                    recyclerView3!!.adapter = calendarAdapter
                    if (indexToSelect > 2) {
                        recyclerView3!!.scrollToPosition(indexToSelect - 3)
                    } else if (maxDaysInMonth - indexToSelect < 2) {
                        recyclerView3!!.scrollToPosition(indexToSelect)
                    } else {
                        recyclerView3!!.scrollToPosition(indexToSelect)
                    }

                    // Unlike showMonth's listener, this one also replaces selectedDateTime. It
                    // stores a one-based month and clears dateLoaded.
                    calendarAdapter.listener =
                        object : CalendarDateAdapter.OnDateClickListener {
                            override fun onDateSelected(dateSelected: Int) {
                                selectedDateTime = Calendar.getInstance(Locale.ENGLISH)
                                selectedDateTime.time = dayDates[dateSelected]

                                selectedDay = selectedDateTime[Calendar.DAY_OF_MONTH]
                                if (selectedDay < 10) {
                                    day = "0" + java.lang.String.valueOf(selectedDay)
                                } else {
                                    day = selectedDay.toString()
                                }
                                selectedMonth = selectedDateTime[Calendar.MONTH] + 1
                                dateLoaded = false
                                if (selectedMonth < 10) {
                                    month = "0" + java.lang.String.valueOf(selectedMonth)
                                } else {
                                    month = selectedMonth.toString()
                                }
                                selectedYear = selectedDateTime[Calendar.YEAR]
                            }
                        }
                    //<editor-fold desc="Displaying start time as hours, minutes and AM/PM">
                    val end_time_temp = CommonUtils.convertDateOrEmpty(start_time, "hh:mm a");

                    val ss1 = end_time_temp.split(" ".toRegex()).toTypedArray();
                    amPm = ss1[1];

                    var divide_end_time = ss1[0].split(":".toRegex()).toTypedArray();
                    val end_hour = divide_end_time[0]
                    val end_mins = divide_end_time[1]
                    hou1.text = divide_end_time[0] + " h";
                    min1.text = divide_end_time[1] + " m";
                    selectedHour = divide_end_time[0]
                    selectedMinute = divide_end_time[1]
                    var end_hour_int = 0
                    var end_mins_int = 0
                    if (end_hour != null) {
                        end_hour_int = end_hour.toInt()
                    }
                    if (end_mins != null) {
                        end_mins_int = end_mins.toInt()
                    }
                    //</editor-fold>

                    //<editor-fold desc="Displaying Duration to Hours and Minutes in spinner">
                    // Hours and Minutes Spinner UI data
                    val ss_duration = jsondata1.get("duration").toString().split(":".toRegex()).toTypedArray();
                    durationHours = ss_duration[0].toInt();
                    durationMinutes = ss_duration[1].toInt();
                    // Rebuilds the minute list for the loaded hour, following the same rules as
                    // the hour spinner's listener.
                    if (durationHours == 0) {
                        fillMinutes(2)
                    } else if (durationHours == 24) {
                        minutesList.clear()
                        minutesList.add(0, "00");
                    } else {
                        fillMinutes(0)
                    }
                    // Finds the positions whose "%02d" text matches the loaded values. Each stays
                    // -1 if no entry matches.
                    var indexHours = -1;
                    hoursList.forEachIndexed { index, hour ->
                        if (hour == String.format(Locale.ENGLISH, "%02d", durationHours)) {
                            indexHours = index
                        }
                    }
                    var indexMins = -1;
                    minutesList.forEachIndexed { index, min ->
                        if (min == String.format(Locale.ENGLISH, "%02d", durationMinutes)) {
                            indexMins = index
                        }
                    }
                    hour_spinner.setSelection(indexHours);
                    min_spinner.setSelection(indexMins);
                    //</editor-fold>

                    //<editor-fold desc="Displaying SelectedNow flag">
                    if (jsondata1.has("isSelectedNow")) {
                        if (jsondata1.getBoolean("isSelectedNow")) {
                            selectedNow = true;
                            swOnOff.isChecked = false;
                            dat.visibility = View.GONE;
                            st.visibility = View.GONE;
                        } else {
                            selectedNow = false;
                            swOnOff.isChecked = true;
                            dat.visibility = View.VISIBLE;
                            st.visibility = View.VISIBLE;
                        }
                    }
                    //</editor-fold>
                    updateAmPmHighlight()
                }
            }
        }
        val toolbar: Toolbar? = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        val actionBar: ActionBar? = supportActionBar;
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false)
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() });
        }
        // Checked means a later start: selectedNow becomes false and the date and time sections
        // appear.
        swOnOff.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, isCheckedValue ->
            selectedNow = !isCheckedValue;
            if (isCheckedValue) {
                dat.visibility = View.VISIBLE
                st.visibility = View.VISIBLE
            } else {
                dat.visibility = View.GONE
                st.visibility = View.GONE
            }
        })
        // Snaps the horizontal day strip to the item nearest the centre when scrolling stops.
        LinearSnapHelper().attachToRecyclerView(recyclerView3)
        maxDate.add(Calendar.YEAR, 1)
        // Shows the info card. The next touch anywhere hides it again via dispatchTouchEvent.
        iIconScheduleImageView.setOnClickListener {
            iIconScheduleCardView.visibility = View.VISIBLE
        }
    }

    override
    /**
     * Hides the info card on every touch before normal dispatch. The icon's click fires after the
     * touch is dispatched, so tapping the icon still leaves the card shown.
     */
    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        AppUtils.goneIfNotNull(iIconScheduleCardView)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The check is case-sensitive: only the exact text "AM" highlights AM, and anything else, null
     * included, highlights PM.
     */
    private fun updateAmPmHighlight() {
        if (amPm.equals("AM")) {
            highlightAmPm(am1, pm1)
        } else {
            highlightAmPm(pm1, am1)
        }
    }

    /**
     * Logs the scheduling event again each time the user returns to this screen from another
     * activity.
     */
    override fun onRestart() {
        super.onRestart()
        AppState.payload?.takeIf { it.has("r_type") }?.run {
            if (AppState.payload.get("r_type") == "Audio_streaming") {
                Analytics.logEvent("Roundtable_ASchedule", "Roundtable:New")
            } else if (AppState.payload.get("r_type") == "video_streaming") {
                Analytics.logEvent("Roundtable_VSchedule", "Roundtable:New")
            }
        }
    }
}
