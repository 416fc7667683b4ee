/*
 * Collects a roundtable's title, description, optional category and start date and time, merges
 * them into the shared AppState.payload JSON, and passes that JSON as a string extra to
 * ModerPanelRTActivity. onCreate first sets defaults: the current time plus 30 minutes, and
 * today's date in the strip. If the intent carries an edit object or the payload already holds
 * data, it then fills every field from that JSON, and only after that attaches the text watchers.
 * The date strip is a horizontal RecyclerView over dateList. refreshDatePicker rebuilds it when
 * the month arrows in onClick move displayCalendar, while the time comes from a 12-hour picker
 * plus separate AM/PM labels. The handlers write selectedDay, selectedMonth, selectedYear,
 * dayText, monthText, hour, minute and amPm, and openModerPanel reads them to build the start
 * time.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.util3.Analytics
import app.binding.ActivityRtAddnewBinding
import app.core.AppState
import app.core.BaseActivity
import app.util5.AppUtils.Companion.goneIfNotNull
import app.util5.AppUtils.Companion.isWhitespaceChar
import app.util5.AppUtils.Companion.showIfNotNull
import app.roundtable.ui.CalendarDateAdapter
import app.utils.CommonUtils
import com.akexorcist.snaptimepicker.SnapTimePickerDialog
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.utils.PrefsHelper
import log.Logger
import com.jalrivan.app.utils.ToastUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AddNewTitleRTActivity : BaseActivity(), View.OnClickListener {
    /**
     * Two-digit 12-hour clock parts as text, such as "04" and "05". openModerPanel joins them with
     * amPm into "04:05 PM", and the time picker parses them back to Int, so they must hold digits.
     */
    var hour: String? = null
    var minute: String? = null
    /**
     * Either "AM" or "PM", set by onClick or read from a formatted time. Most checks compare it
     * ignoring case, but the AM_PM assignment in the picker listener compares it exactly.
     */
    var amPm: String? = null
    /**
     * When true, the picker listener uses selectedMonth directly as the zero-based Calendar.MONTH.
     * This class only ever sets it to false, and keeps selectedMonth one-based.
     */
    var monthAlreadyIndexed = false
    @JvmField
    var forceDateUpdate = false
    /**
     * True means start now: openModerPanel drops the picked date and time and uses the current
     * time plus one minute instead. The edit JSON clears it when it holds isSelectedNow false.
     */
    var isSelectedNow = true
    lateinit var binding: ActivityRtAddnewBinding
    /**
     * JSON text of the roundtable being edited, taken from the payload or from the jsoneditobj
     * extra. It is forwarded only when editApicall is non-empty.
     */
    var editJson = ""
    var editApicall = ""
    var rType = ""
    /**
     * Works as the upper bound for month browsing. onCreate moves it one year ahead, and the right
     * arrow works only while displayCalendar is before it.
     */
    val minCalendar = Calendar.getInstance(Locale.ENGLISH)
    val monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
    /**
     * Month currently shown in the date strip. It is created just before currentDate, so in the
     * starting month it is not after currentDate, and the left arrow does nothing there.
     */
    val displayCalendar = Calendar.getInstance(Locale.ENGLISH)
    /**
     * Time the activity was created. Today's day, zero-based month and year are read from it once,
     * just below.
     */
    val currentDate = Calendar.getInstance(Locale.ENGLISH)
    val todayDay = currentDate.get(Calendar.DAY_OF_MONTH)
    val todayMonth = currentDate.get(Calendar.MONTH)
    val todayYear = currentDate.get(Calendar.YEAR)
    /**
     * Date picked in the strip. selectedMonth is one-based (January = 1) after refreshDatePicker
     * runs, but its initial value copies the zero-based todayMonth.
     */
    @JvmField
    var selectedDay = todayDay
    @JvmField
    var selectedMonth = todayMonth
    @JvmField
    var selectedYear = todayYear
    /**
     * One Date per day of the shown month, in order from day 1. The adapter and the date tap
     * listeners index into it by position.
     */
    @JvmField
    val dateList: ArrayList<Date> = ArrayList()
    /**
     * Zero-padded two-digit forms of selectedDay and selectedMonth, used to build the MM/dd/yyyy
     * date string.
     */
    @JvmField
    var dayText = ""
    @JvmField
    var monthText = ""
    val timePickerBuilder = SnapTimePickerDialog.Builder()
    /**
     * Last accepted picker time as a full Calendar. It is replaced only when the chosen time is
     * not before the current time.
     */
    var selectedTime = Calendar.getInstance(Locale.ENGLISH)

    /**
     * Attached to the category field for RECORDING_BASED. The create button is enabled only when
     * the category has non-blank text and the title is non-empty; the title is checked without
     * trimming.
     */
    val titleWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val moderName = binding.etTitle.text.toString()
            if (s.toString().trim().isNotEmpty() && moderName.isNotEmpty()) {
                binding.btnCreate.alpha = 1f
                binding.btnCreate.isEnabled = true
            } else {
                // An alpha of 0.8 marks the disabled state; every enable/disable pair in this
                // class uses 1 and 0.8.
                binding.btnCreate.alpha = 0.8f
                binding.btnCreate.isEnabled = false
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    val categories: ArrayList<String> = ArrayList()
    var categoryArray = JSONArray()

    /**
     * Count the number of words in the string.
     */
    fun countWords( str: String ): Int {
        // Trim the string to remove leading and trailing whitespaces.
        val trimmedStr = str.trim()

        // If the trimmed string is empty, return 0.
        if ( trimmedStr.isEmpty() ) return 0

        // Split the string by whitespace characters and count the number of words.
        return trimmedStr.split( "\\s+".toRegex() ).size
    }

    /**
     * Builds the payload for ModerPanelRTActivity from the current selections. Example: monthText
     * "03", dayText "07", hour "04", minute "05" and amPm "PM" give the timeString
     * "03/07/<selectedYear> 04:05 PM".
     */
    fun openModerPanel() {
        //selected date
        val tm = "$monthText/$dayText/$selectedYear"

        // A date already stored in the payload is kept unless forceDateUpdate is set.
        if ( forceDateUpdate || !AppState.payload.has( "date" ) ) {
            AppState.payload.put( "date", tm )
        }

        //selected time
        val timetemp = "$hour:$minute $amPm"
        val timeString = "$tm $timetemp"
        Logger.debug( "check start date ".plus( timeString ) )

        // The pattern uses hh and a, so it parses a 12-hour time with its AM/PM marker.
        // Locale.ENGLISH lets "AM" and "PM" be recognised.
        val formatter = SimpleDateFormat( "MM/dd/yyyy hh:mm a", Locale.ENGLISH )
        var time = formatter.parse( timeString )

        // starting now: use the current time plus one minute
        if ( isSelectedNow ) {
            val c = Calendar.getInstance( Locale.ENGLISH )
            // The start-now case throws away the parsed value, so the date and time selections
            // matter only when isSelectedNow is false.
            c.add( Calendar.MINUTE, 1 )
            time = c.time
        }

        val fmt = SimpleDateFormat( "HH:mm", Locale.ENGLISH )
        Logger.debug( "Time in 24Hours = ".plus( fmt.format( time ) ) )
        val commonUtils = CommonUtils( 12 )
        // The start_time sent onward is whatever CommonUtils.formatTimestamp returns for this
        // Date.
        val res = commonUtils.formatTimestamp( time )

        // A JSONException from put is only printed, and the activity is still started with
        // whatever the payload holds.
        try {
            if ( forceDateUpdate || !AppState.payload.has( "date" ) ) {
                AppState.payload.put( "date", tm )
            }
            AppState.payload.put( "start_time", res )
            AppState.payload.put( "isSelectedNow", isSelectedNow )
            // visibility and bio are reset to fixed values on every pass. category takes
            // categoryArray as it stands, which may be empty.
            AppState.payload.put( "visibility", "public" )
            AppState.payload.put( "bio", "" )
            AppState.payload.put( "category", categoryArray )
        } catch ( e: JSONException ) {
            e.printStackTrace()
        }
        val i = Intent( this, ModerPanelRTActivity::class.java )
        // The whole shared payload travels as one JSON string under the jobjsend extra.
        i.putExtra( "jobjsend", AppState.payload.toString() )

        // Edit extras are added only when an editApicall came in with the intent; otherwise the
        // next screen gets only jobjsend.
        if ( editApicall.isNotEmpty() ) {
            i.putExtra( "jsoneditobj", editJson )
            i.putExtra( "editApicall", editApicall )
        }
        startActivity( i )
    }

    /**
     * tv1 is the chosen label and gets klgrey, tv2 gets cc_grey_text. Both get the bold font, so
     * only the color tells them apart. Callers pass the tapped label first.
     */
    fun highlightAmPm( tv1:TextView, tv2:TextView ) {
        val tf: Typeface? = ResourcesCompat.getFont(applicationContext, R.font.work_sans_bold)
        tv1.setTextColor(ContextCompat.getColor(this, R.color.klgrey))
        tv1.setTypeface(tf)
        tv2.setTypeface(tf)
        tv2.setTextColor(ContextCompat.getColor(this, R.color.cc_grey_text))
    }

    // Rebuilds the day strip for the month held by displayCalendar
    fun refreshDatePicker(newDate: Calendar?) {
        val filledCalendar = displayCalendar.clone() as Calendar

        val monthYear = monthYearFormat.format(displayCalendar.time).toString()
        binding.txtMonthYear.text = monthYear
        val days = displayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // A null newDate means the current month, so today is selected. For any other month
        // getActualMinimum(DAY_OF_MONTH) gives 1, so the first day is selected.
        selectedDay = newDate?.getActualMinimum( Calendar.DAY_OF_MONTH ) ?: todayDay
        dayText = selectedDay.toString()
        dayText = if ( selectedDay < 10 ) "0$dayText" else dayText

        // Calendar.MONTH is zero-based, hence the +1: March gives 3 and monthText "03".
        selectedMonth = ( newDate?.get(Calendar.MONTH) ?: todayMonth ) + 1
        monthText = selectedMonth.toString()
        monthText = if ( selectedMonth < 10 ) "0$monthText" else monthText

        selectedYear = newDate?.get( Calendar.YEAR ) ?: todayYear

        var scrollPos = 0
        dateList.clear()

        // filledCalendar is a copy, so walking it day by day leaves displayCalendar on its month.
        // Starting at day 1 and adding `days` entries gives exactly the shown month, e.g. 30
        // entries for a 30-day month.
        filledCalendar[Calendar.DAY_OF_MONTH] = 1
        while (dateList.size < days) {
            // scrollPos records the list index of the selected day, which is its day number minus
            // one.
            if (filledCalendar[Calendar.DAY_OF_MONTH] == selectedDay) {
                scrollPos = dateList.size
            }
            dateList.add(filledCalendar.time)
            filledCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvDates.layoutManager = layoutManager
        // Here the last adapter argument is null, whereas the edit path in onCreate passes newDate
        // for it.
        val adapter = CalendarDateAdapter(this, dateList, currentDate, newDate, null)
        binding.rvDates.adapter = adapter
        // When the selected index is above 2, the strip scrolls three items earlier so up to three
        // days show before the selection; day 15 is index 14 and scrolls to 11. The other two
        // branches both scroll straight to the index.
        when {
            scrollPos > 2 -> {
                scrollPos -= 3
                binding.rvDates.scrollToPosition(scrollPos)
            }
            days - scrollPos < 2 -> {
                binding.rvDates.scrollToPosition(scrollPos)
            }
            else -> {
                binding.rvDates.scrollToPosition(scrollPos)
            }
        }
        // A tap only updates selectedDay, selectedMonth (one-based), selectedYear and their padded
        // texts; the strip itself is not rebuilt here.
        adapter.listener = object :
            CalendarDateAdapter.OnDateClickListener {
            override fun onDateSelected(position: Int) {
                val newDate1 = Calendar.getInstance(Locale.ENGLISH)
                newDate1.time = dateList[position]
                selectedDay = newDate1.get(Calendar.DAY_OF_MONTH)

                dayText = selectedDay.toString()
                dayText = if ( selectedDay < 10 ) "0$dayText" else dayText

                selectedMonth = newDate1.get( Calendar.MONTH ) + 1

                monthText = if ( selectedMonth < 10 ) ("0".plus( selectedMonth.toString() )) else selectedMonth.toString()

                selectedYear = newDate1.get(Calendar.YEAR)

            }
        }
    }

    /**
     * Runs before any child view sees the touch, so goneIfNotNull is applied to the category,
     * title and description popups on every tap anywhere, then the event is dispatched as usual.
     */
    override fun dispatchTouchEvent( ev: MotionEvent? ): Boolean {
        goneIfNotNull(binding.popupCategory)
        goneIfNotNull(binding.popupTitle)
        goneIfNotNull(binding.popupDescription)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * For RECORDING_BASED, the shared payload is reset to an empty object and the dashboard is
     * started before the normal back handling ends this screen. Other types keep the payload.
     */
    override fun onBackPressed() {
        if ( rType == "RECORDING_BASED" ) {
            AppState.payload = JSONObject()
            startActivity( DashboardActivity.createIntentWithTabIndex( this ) )
        }
        super.onBackPressed()
    }

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )

        binding = DataBindingUtil.setContentView( this, R.layout.activity_rt_addnew )

        val userdata = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")

        // Cancel and ivBack both go through onBackPressed, so the RECORDING_BASED cleanup applies
        // to them too.
        binding.tvCancel.setOnClickListener { onBackPressed() }

        binding.btnClose.setOnClickListener(AddNewTitleClickListener(this, 1))

        binding.ivBack.setOnClickListener { onBackPressed() }

        // These listeners must be registered before the default-time block below, because its
        // performClick on txtAM or txtPM relies on onClick to set amPm and the highlight.
        binding.txtAM.setOnClickListener(this)
        binding.txtPM.setOnClickListener(this)
        binding.txtHour.setOnClickListener(this)
        binding.txtMinute.setOnClickListener(this)
        binding.ivLeftArrow.setOnClickListener(this)
        binding.ivRightArrow.setOnClickListener(this)
        binding.txtHour.setOnClickListener(this)
        binding.txtMinute.setOnClickListener(this)

        // Default time: current time plus 30 minutes
        val outputDate = String.format( Locale.ENGLISH, "%1\$tH:%1\$tM ", Calendar.getInstance(Locale.ENGLISH).timeInMillis + 30 * 60 * 1000 )

        // outputDate ends with a space, and parse reads only from the start, so the space is
        // ignored. Example: 14:20 becomes "02:20:PM" after the hh:mm:a format, giving time[0]
        // "02", time[1] "20" and time[2] "PM".
        val parseDate = SimpleDateFormat( "H:mm", Locale.ENGLISH ).parse(outputDate)
        parseDate?.let {
            val outputDateStr = SimpleDateFormat( "hh:mm:a", Locale.US ).format(it)
            val time = outputDateStr.split( ":" )
            binding.txtHour.text = "${ time[0] } h"
            binding.txtMinute.text = "${ time[1] } m"
            amPm = time[ 2 ]
            if ( time[ 2 ].equals( "pm", ignoreCase = true ) ) {
                binding.txtPM.performClick()
            } else {
                binding.txtAM.performClick()
            }
        }

        // Reads the two-digit values back from the labels, so "02 h" gives hour "02".
        hour = binding.txtHour.text.toString().split( " " )[ 0 ]
        minute = binding.txtMinute.text.toString().split( " " )[ 0 ]

        val intent = intent
        //analytics for the title screen

        if ( AppState.payload != null && AppState.payload.has( "r_type" ) ) {
            if ( AppState.payload.get( "r_type" ) == "Audio_streaming" ) {
                Analytics.logEvent( "Roundtable_ATitle", "Roundtable:New" )

            } else if ( AppState.payload.get( "r_type" ) == "video_streaming" ) {
                Analytics.logEvent( "Roundtable_VTitle", "Roundtable:New" )

            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar( toolbar )
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
        }
        toolbar?.setNavigationOnClickListener(AddNewTitleClickListener(this, 0))

        // Shows the current month with today selected. It also makes selectedMonth one-based and
        // fills dayText and monthText before the edit JSON can override them.
        refreshDatePicker(null)

        //roundtable_type
        rType = AppState.payload.optString( "r_type" ) ?: ""

        if ( intent.hasExtra( "editApicall" ) ) {
            editApicall = intent.getStringExtra( "editApicall" )!!
        }

        // editJson starts as the payload text. The block runs when an edit object was passed or
        // the payload already holds data, and a jsoneditobj extra other than "{}" takes precedence
        // over the payload.
        editJson = AppState.payload.toString()
        if ( intent.hasExtra( "jsoneditobj" ) || editJson != "{}" ) {

            if ( intent.hasExtra( "jsoneditobj" ) && intent.getStringExtra( "jsoneditobj" ) != "{}" ) {
                editJson = intent.getStringExtra( "jsoneditobj" )!!
            }

            val jobjedit = JSONObject(editJson)

            val name = jobjedit.optString( "name" )
            // The title is set before its watcher is attached, so the counter and the create
            // button are updated by hand below.
            binding.etTitle.setText( name, TextView.BufferType.EDITABLE )
            if ( AppState.payload.has( "name" ) || jobjedit.has( "name" ) ) {
                binding.btnCreate.isEnabled = true
                binding.btnCreate.alpha = 1f
                val name = jobjedit.optString( "name" )
                if ( name.isNotEmpty() ) {
                    // The counter shows the name's character count followed by the slash_one_fifty
                    // text.
                    val titleCount = jobjedit.optString( "name" ).length.toString() + getString(R.string.slash_one_fifty)
                    binding.tvTitleCount.text = titleCount
                } else {
                    val titleCount = getString(R.string.zero_slash_one_fifty)
                    binding.tvTitleCount.text = titleCount
                }
            }
            var description: String
            // Only the description branch refreshes the word counter; a bio value is only placed
            // in the field.
            when {
                jobjedit.has( "description" ) -> {
                    description = jobjedit.getString( "description" )
                    val tempDescription = countWords(description)
                    if ( tempDescription > 0 ) {
                        binding.tvDescriptionCount.text = tempDescription.toString() + getString(R.string.slash_two_fifty)
                    } else {
                        binding.tvDescriptionCount.text = getString(R.string.zero_slash_two_fifty)
                    }
                }
                jobjedit.has( "bio" ) -> {
                    description = jobjedit.getString( "bio" )
                }
                else -> {
                    description = ""
                }
            }
            binding.etDescription.setText(description, TextView.BufferType.EDITABLE)
            // isSelectedNow true maps to an unchecked schedule switch with the date and time
            // containers hidden; false shows them with the switch checked.
            if ( jobjedit.has( "isSelectedNow" ) ) {
                if ( jobjedit.getBoolean( "isSelectedNow" ) ) {
                    isSelectedNow = true
                    binding.switchSchedule.isChecked = false
                    binding.dateContainer.visibility = View.GONE
                    binding.timeContainer.visibility = View.GONE
                } else {
                    isSelectedNow = false
                    binding.switchSchedule.isChecked = true
                    binding.dateContainer.visibility = View.VISIBLE
                    binding.timeContainer.visibility = View.VISIBLE
                }
            }

            val utcTime = jobjedit.optString("start_time")
            if (!utcTime.isNullOrEmpty()) {
                // formatIsoDate turns the stored start_time into MM/dd/yyyy text. An empty result
                // skips restoring both date and time.
                val selectedDateCal = CommonUtils.formatIsoDate(utcTime, "MM/dd/yyyy")
                Logger.debug("selected date ".plus(selectedDateCal))
                if (selectedDateCal != "") {
                    val parts = selectedDateCal.split("/")
                    monthText = parts[0]
                    dayText = parts[1]
                    selectedYear = parts[2].toInt()

                    // newDate holds the stored date with the current time of day. The strip below
                    // is rebuilt as refreshDatePicker does, but it selects this stored day rather
                    // than today or day 1, and displayCalendar is not moved.
                    val newDate = Calendar.getInstance(Locale.ENGLISH)
                    newDate[Calendar.DAY_OF_MONTH] = dayText.toInt()
                    newDate[Calendar.MONTH] = monthText.toInt() - 1
                    newDate[Calendar.YEAR] = selectedYear
                    // selectedMonth is set below as one-based, as elsewhere, so this flag stays
                    // clear and the time picker subtracts one.
                    monthAlreadyIndexed = false



                    val monthYear = monthYearFormat.format(newDate.time).toString()
                    binding.txtMonthYear.text = monthYear
                    val filledCalendar = newDate.clone() as Calendar
                    val days = newDate.getActualMaximum(Calendar.DAY_OF_MONTH)
                    selectedDay = newDate[Calendar.DAY_OF_MONTH]
                    dayText = selectedDay.toString()
                    dayText = if ( selectedDay < 10 ) "0$dayText" else dayText

                    selectedMonth = newDate[Calendar.MONTH] + 1

                    monthText = if ( selectedMonth < 10 ) "0$selectedMonth" else selectedMonth.toString()

                    selectedYear = newDate[Calendar.YEAR]
                    var scrollPos = 0
                    dateList.clear()
                    filledCalendar[Calendar.DAY_OF_MONTH] = 1
                    while (dateList.size < days) {
                        if (filledCalendar[Calendar.DAY_OF_MONTH] == selectedDay) {
                            scrollPos = dateList.size
                        }
                        dateList.add(filledCalendar.time)
                        filledCalendar.add(Calendar.DAY_OF_MONTH, 1)
                    }

                    val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    binding.rvDates.layoutManager = layoutManager
                    // newDate is passed for both of the last two adapter arguments.
                    val adapter = CalendarDateAdapter(this, dateList, currentDate, newDate, newDate)
                    binding.rvDates.adapter = adapter
                    when {
                        scrollPos > 2 -> {
                            scrollPos -= 3
                            binding.rvDates.scrollToPosition(scrollPos)
                        }
                        days - scrollPos < 2 -> {
                            binding.rvDates.scrollToPosition(scrollPos)
                        }
                        else -> {
                            binding.rvDates.scrollToPosition(scrollPos)
                        }
                    }
                    // Taps on this rebuilt strip go to AddTitleDateListener instead of the inline
                    // listener used by refreshDatePicker.
                    adapter.listener = AddTitleDateListener(this)

                    val tempDate = utcTime
                    // The stored start time is formatted as "hh:mm a", e.g. "04:05 PM", which
                    // splits into amPm "PM", hour "04" and minute "05".
                    val tempTime = CommonUtils.convertDateOrEmpty(tempDate, "hh:mm a")

                    val time = tempTime.split(" ")
                    this.amPm = time[1]
                    val time1 = time[0].split(":")
                    this.hour = time1[0]
                    this.minute = time1[1]

                    val temphour1 = " h"
                    val temphour = hour
                    val result1 = temphour + temphour1
                    // The labels use the same "04 h" and "05 m" form as the defaults, which the
                    // picker listener later strips back to two digits.
                    binding.txtHour.text = result1

                    val temphour2 = " m"
                    val temphour3 = minute
                    val result2 = temphour3 + temphour2
                    binding.txtMinute.text = result2

                    hour = time1[0].toString()
                    minute = time1[1]

                }
            }

            var categoryTitle = ""

            if ( jobjedit.has( "category" ) ) {
                categoryTitle = jobjedit.optString( "category" )
            }

            if ( categoryTitle.isNotEmpty() ) {
                // The category value is JSON array text. Only its first element is used, trimmed,
                // both in categoryArray and in the drop-down field: ["Music "] gives "Music".
                if ( JSONArray( categoryTitle ).length() > 0 ) {
                    val category = JSONArray(categoryTitle)

                    categoryArray.put( category[ 0 ].toString().trim() )
                    binding.actvCategory.setText( category[ 0 ].toString().trim() )
                }
            }
        }

        /**
         * Handle payload for rType == "RECORDING_BASED"
         */
        if ( rType == "RECORDING_BASED" ) {
            // The category widgets appear only for RECORDING_BASED.
            showIfNotNull(binding.categoryContainer)
            showIfNotNull(binding.categoryLabel)

            /** Validate input from category on Text change */
            binding.actvCategory.addTextChangedListener(titleWatcher)

            // TYPE_NULL keeps the soft keyboard from opening, so the field acts as a picker, and
            // performClick fires the ClickDispatcher listener at once.
            binding.actvCategory.run {
                setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher(this@AddNewTitleRTActivity, 7, this))
                inputType = InputType.TYPE_NULL
                performClick()
                setDropDownBackgroundDrawable(ContextCompat.getDrawable(this@AddNewTitleRTActivity, R.drawable.krectangleround_textbox))
            }

            binding.actvCategory.onItemClickListener = AddNewTitleItemClickListener(this)

        }

        // Title watcher for every type. It needs a non-blank trimmed title, and for
        // RECORDING_BASED also a non-empty category. Both this watcher and titleWatcher set the
        // create button, so the field that changed last decides its state.
        val titlewatcher = object : TextWatcher {

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val category = binding.actvCategory.text.toString()
                if ( rType == "RECORDING_BASED" ) {
                    if ( s.toString().trim().isNotEmpty() && category.isNotEmpty()
                    ) {
                        binding.btnCreate.alpha = 1f
                        binding.btnCreate.isEnabled = true
                    } else {
                        binding.btnCreate.alpha = 0.8f
                        binding.btnCreate.isEnabled = false
                    }
                } else {
                    if ( s.toString().trim().isNotEmpty()
                    ) {
                        binding.btnCreate.alpha = 1f
                        binding.btnCreate.isEnabled = true
                    } else {
                        binding.btnCreate.alpha = 0.8f
                        binding.btnCreate.isEnabled = false
                    }
                }

                // The counter uses the raw length, spaces included: "Hi there" gives 8 followed by
                // the slash_one_fifty text.
                val titleText = s.length.toString().plus(getString(R.string.slash_one_fifty))
                binding.tvTitleCount.text = titleText
            }
        }
        binding.etTitle.addTextChangedListener( titlewatcher )

        val descwatcher = object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {
                var descCount = 0
                // Starting as if a whitespace char came just before stops leading whitespace from
                // counting as a word end.
                var lastLetterIsLBreak = true
                var justDescriptionEndPos = 0
                var i = 0
                // cut the text at the separator that ends the 250th word
                while ( i < p0.length ) {
                    val isBreak = isWhitespaceChar( p0[i] )
                    // A word ends at a whitespace char that follows a non-whitespace one. When
                    // that is the 250th end, the loop stops before counting this char, so the text
                    // is cut at that separator. With a limit of 2, "a b c" has ends at indexes 1
                    // and 3 and keeps "a b".
                    if ( isBreak && !lastLetterIsLBreak && ++descCount == 250 ) break
                    justDescriptionEndPos++
                    i++
                    lastLetterIsLBreak = isBreak
                }
                // The separator after the 250th word is removed too, so a 251st word cannot be
                // started, while 250 words with no trailing space stay intact. The delete
                // re-enters this watcher, and on that pass no 250th separator is found, so nothing
                // more is removed.
                if ( justDescriptionEndPos < p0.length ) {
                    p0.delete( justDescriptionEndPos, p0.length )
                    // Puts the cursor at the new end of the text after the cut.
                    binding.etDescription.setSelection( justDescriptionEndPos )
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // The counter shows the word count from countWords: "  one two " gives 2, followed
                // by the slash_two_fifty text.
                binding.tvDescriptionCount.text = countWords(p0.toString()).toString() + getString(R.string.slash_two_fifty)
            }
        }
        binding.etDescription.addTextChangedListener( descwatcher )

        binding.switchSchedule.setOnCheckedChangeListener(AddNewTitleCheckedListener(this))
        binding.btnCreate.setOnClickListener(com.beldetro.pro.uikit.ui_components.chats.MultiActionClickListener(this, 14))

        // Snaps the date strip so each scroll stops with a day centred. The next line sets the
        // one-year browsing limit used by the right arrow.
        LinearSnapHelper().attachToRecyclerView( binding.rvDates )
        // months can be browsed up to one year ahead
        minCalendar.add( Calendar.YEAR, 1 )
    }

    override fun onClick( view: View? ) {
        val viewID = view?.id

        // Choosing AM or PM changes only amPm and the highlight; a time already accepted from the
        // picker is not checked again.
        if ( viewID == R.id.txtAM ) {
            this.amPm = "AM"

            highlightAmPm( binding.txtAM, binding.txtPM )
        } else if ( viewID == R.id.txtPM ) {
            this.amPm = "PM"

            highlightAmPm( binding.txtPM, binding.txtAM )

        } else if ( viewID == R.id.ivLeftArrow && displayCalendar.after( currentDate ) ) {
            // Reached only when displayCalendar is after currentDate, that is, when a later month
            // is shown. Going back to today's month calls refreshDatePicker(null), so today is
            // selected rather than day 1.
            displayCalendar.add(Calendar.MONTH, -1)
            if (displayCalendar[Calendar.MONTH] == todayMonth && displayCalendar[Calendar.YEAR] == todayYear) {
                refreshDatePicker( null )
            } else {
                refreshDatePicker( displayCalendar )
            }

        } else if ( viewID == R.id.ivRightArrow && displayCalendar.before( minCalendar ) ) {
            // Allowed while displayCalendar is before minCalendar. minCalendar was created just
            // before displayCalendar and moved one year ahead, so forward browsing stops at about
            // one year from now.
            displayCalendar.add(Calendar.MONTH, 1)
            refreshDatePicker( displayCalendar )

        } else if ( viewID == R.id.txtHour || viewID == R.id.txtMinute ) {

            // Preselects hour and minute parsed from their strings. The 1:00 to 12:59 range keeps
            // the picker on a 12-hour clock, with the half of the day taken from the separate
            // AM/PM labels.
            timePickerBuilder
                .setTitle( R.string.select )
                .setPreselectedTime(
                    TimeValue( hour.toString().toInt(), minute.toString().toInt() )
                )
                .setSelectableTimeRange(TimeRange(TimeValue(1, 0), TimeValue(12, 59)))
                .setThemeColor( R.color.klgrey )
                .setTitleColor( R.color.midnight_black )
                .setNegativeButtonColor( R.color.midnight_black )
                .setPositiveButtonColor( R.color.midnight_black )

            val snapTimePickerDialog = timePickerBuilder.build()
            // Runs when a time is confirmed. The lambda's hour and minute shadow the fields, hence
            // the this. prefixes.
            snapTimePickerDialog.setListener { hour, minute ->
                this.hour = hour.toString().padStart( 2, '0' )
                this.minute = minute.toString().padStart( 2, '0' )

                val now = Calendar.getInstance(Locale.ENGLISH)
                val selectedTime = Calendar.getInstance(Locale.ENGLISH)

                // Converts to 24-hour time for HOUR_OF_DAY: 12 with AM gives 0, 3 with PM gives
                // 15, and 12 with PM stays 12.
                var cHour = this.hour.toString().toInt()

                if ( this.hour.toString().toInt() >= 12 && amPm.equals( "AM", ignoreCase = true ) ) {
                    cHour = this.hour.toString().toInt() - 12
                }

                if ( this.hour.toString().toInt() < 12 && amPm.equals( "PM", ignoreCase = true ) ) {
                    cHour = this.hour.toString().toInt() + 12
                }

                // Copying the current seconds and milliseconds makes a pick in the current minute
                // compare equal to now rather than earlier.
                val cSecond = now[Calendar.SECOND]
                val cMillisecond = now[Calendar.MILLISECOND]

                selectedTime[Calendar.SECOND] = cSecond
                selectedTime[Calendar.MILLISECOND] = cMillisecond

                selectedTime[Calendar.DAY_OF_MONTH] = selectedDay
                // selectedMonth is one-based while the flag is clear, so one is subtracted for
                // Calendar.MONTH; March (3) becomes 2.
                selectedTime[Calendar.MONTH] = if ( monthAlreadyIndexed) selectedMonth else ( selectedMonth - 1 )
                selectedTime[Calendar.YEAR] = selectedYear

                // HOUR_OF_DAY is set after AM_PM and already carries the half of the day through
                // cHour.
                if ( amPm.equals( "AM", ignoreCase = false ) ) {
                    selectedTime[Calendar.AM_PM] = Calendar.AM
                } else {
                    selectedTime[Calendar.AM_PM] = Calendar.PM
                }
                selectedTime[Calendar.HOUR_OF_DAY] = cHour
                selectedTime[Calendar.MINUTE] = this.minute.toString().toInt()

                // Only a selection that is not after the current time is checked against the
                // current time.
                if ( !selectedTime.after( now ) ) {
                    // Only strictly earlier times are rejected; a time equal to now goes to the
                    // else branch and is accepted.
                    if ( selectedTime.time.compareTo( now.time ) < 0 ) {
                        ToastUtils.show( this, getString(R.string.start_time_must_be_greater_than_or_equal_to_current) )

                        //reset to the time that is still displayed
                        this.hour = binding.txtHour.text.toString().substring(0, binding.txtHour.text.toString().length - 2 )
                        // Dropping the last two chars strips the " h" and " m" suffixes, so "04 h"
                        // gives "04".
                        this.minute = binding.txtMinute.text.toString().substring(0, binding.txtMinute.text.toString().length - 2 )

                    } else {
                        // The accepted Calendar is kept, and both labels are rewritten from the
                        // hours_ and minutes_m string resources.
                        this.selectedTime = selectedTime

                        val temphour1 = getString(R.string.hours_, this.hour)
                        binding.txtHour.text = temphour1

                        val temphour2 = getString(R.string.minutes_m, this.minute)
                        binding.txtMinute.text = temphour2
                    }
                } else {
                    // A time after the current moment is accepted the same way, with no extra
                    // check.
                    this.selectedTime = selectedTime

                    val temphour1 = getString(R.string.hours_, this.hour)
                    binding.txtHour.text = temphour1

                    val temphour2 = getString(R.string.minutes_m, this.minute)
                    binding.txtMinute.text = temphour2
                }
            }

            snapTimePickerDialog.apply {
                // Each tap on the hour or minute label builds and shows a new dialog from the
                // shared builder.
                show( supportFragmentManager, "SnapTimePickerDialog" )
            }
        }
    }

    /**
     * Logs the title-screen event again whenever the activity returns after being stopped, using
     * the same r_type mapping as onCreate.
     */
    override fun onRestart() {
        super.onRestart()
        if ( AppState.payload != null && AppState.payload.has( "r_type" ) ) {
            if ( AppState.payload.get( "r_type" ) == "Audio_streaming" ) {
                Analytics.logEvent( "Roundtable_ATitle", "Roundtable:New" )

            } else if ( AppState.payload.get( "r_type" ) == "video_streaming" ) {
                Analytics.logEvent( "Roundtable_VTitle", "Roundtable:New" )

            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
