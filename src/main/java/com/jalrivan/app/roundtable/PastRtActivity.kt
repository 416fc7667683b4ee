/*
 * Shows the past round tables passed in through the intent. The user can tick them, narrow them
 * with a text search, or open a bottom sheet of advanced filters whose date fields use
 * showDatePicker. onCreate marks each RoundTableData as selected when its id appears in the
 * incoming JSON array, then gives the full rtList and that array to PastRtAdapter. The search
 * watcher and the select-all checkbox both work through the adapter's rtData, selectedIds and
 * selectedJson, so rtList stays the unfiltered source while the adapter holds what is shown and
 * chosen. Opening the filter sheet sets selectedYear, selectedMonth and selectedDay to today, and
 * each picked date overwrites them before the next picker opens.
 */
package com.jalrivan.app.roundtable

import app.roundtable.ui.PastRtAdapter
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.AdapterClickListener
import com.jalrivan.app.profile.adapter.ProfileActionClickListener
import app.core.BaseActivity
import app.model4.RoundTableData
import org.json.JSONArray
import org.json.JSONException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

class PastRtActivity : BaseActivity(), View.OnClickListener {
    /**
     * Ids that arrive already chosen, parsed from the "past_rts_arr" extra; stays null if that
     * text is not a JSON array.
     */
    private var pastRtsArray: JSONArray? = null
    /**
     * The full list from the intent; every search filters this list, never the previous result, so
     * shortening the query widens the rows again.
     */
    var rtList: ArrayList<RoundTableData> = ArrayList()
    @JvmField
    var selectedDate: Date? = null
    /**
     * Parses the picker's unpadded text and formats it back padded, so month index 2 and day 5 go
     * in as Y-3-5 and show as Y-03-05.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    var calendar: Calendar? = null
    var adapter : PastRtAdapter? = null
    var datePickerDialog: DatePickerDialog? = null
    /**
     * Picker state shared by onClick, showDatePicker and the picker callback, with a zero-based
     * month as Calendar.MONTH and DatePickerDialog use it; all three must be set before
     * showDatePicker runs, since it unwraps them with !!.
     */
    @JvmField
    var selectedDay: Int? = null
    @JvmField
    var selectedMonth: Int? = null
    @JvmField
    var selectedYear: Int? = null

    /**
     * Opens a picker at the shared selected date and writes the chosen date into fromDate. The
     * latest allowed date is now. When show is true and toDate has text, that limit drops to the
     * selected date; when show is false and fromDate1 has text, the selected date becomes the
     * earliest allowed one. The listener overwrites the shared fields, so the next picker opens
     * at, and is bounded by, the last date picked.
     */
    fun showDatePicker(fromDate: EditText?, fromDate1: EditText, toDate: EditText, show: Boolean) {
        val b = DatePickerDialog.OnDateSetListener { view, year, month, date -> // store the data in one string and set it to text
            selectedYear = year
            selectedMonth = month
            selectedDay = date
            try {
                // month + 1 turns the picker's zero-based month into the calendar number the
                // format expects.
                selectedDate = dateFormat.parse(year.toString() + "-" + (month + 1) + "-" + date)
                fromDate?.setText(dateFormat.format(selectedDate).toString())

            } catch (e: ParseException) {
                // A parse failure only logs: the three selected fields are already updated, but
                // selectedDate and the field keep their previous values.
                Log.v("Exception", e.localizedMessage);
            }
        }

        datePickerDialog = DatePickerDialog(this, R.style.DialogTheme, b, selectedYear!!, selectedMonth!!, selectedDay!!)

        // bound built from the currently selected date
        val cal_min_date = Calendar.getInstance()
        // Calendar.getInstance keeps the current time of day, so the bound carries the present
        // hour rather than midnight.
        cal_min_date[Calendar.MONTH] = selectedMonth!!
        cal_min_date[Calendar.DATE] = selectedDay!!
        cal_min_date[Calendar.YEAR] = selectedYear!!

        val cal_max_date = Calendar.getInstance()

        datePickerDialog?.getDatePicker()?.setMaxDate(cal_max_date.timeInMillis);

        if (show) {
            if (toDate.text.toString().isNotEmpty()) {
                datePickerDialog?.datePicker?.maxDate = cal_min_date.timeInMillis;
            }

        } else {
            if (fromDate1.text.toString().isNotEmpty()) {
                datePickerDialog?.datePicker?.minDate = cal_min_date.timeInMillis;
            }
        }
        datePickerDialog?.show();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_all_past_rt)
        findViewById<View>(R.id.toolbar).visibility = View.VISIBLE
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        //intent data
        val intent = intent
        val bundle = intent.getBundleExtra("BUNDLE")
        val rt = bundle?.getSerializable("databottom")
        // The bundle must hold the list under "databottom"; a missing bundle or entry makes this
        // cast throw.
        rtList = rt as ArrayList<RoundTableData>
        val get_array = intent.getStringExtra("past_rts_arr")
        try {
            pastRtsArray = JSONArray(get_array)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // With an array such as [5, "7"], an item whose id is 7 is selected, because both sides
        // are compared as text; with no array every item is cleared.
        for (obj in rtList) {
            // An item counts as selected when its id text equals one of the array's elements.
            obj.isPastRoundTableSelected = pastRtsArray?.let { arr -> (0 until arr.length()).any { arr.opt(it)?.toString() == obj.id.toString() } } ?: false
        }

        adapter = PastRtAdapter(this, rtList, pastRtsArray)

        findViewById<RecyclerView>(R.id.past_rt_recycler).setHasFixedSize(true)

        //set Layout Manager
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.past_rt_recycler).layoutManager = layoutManager

        findViewById<RecyclerView>(R.id.past_rt_recycler).adapter = adapter

        adapter?.notifyDataSetChanged()

        findViewById<Button>(R.id.btn_continue).setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher(this, 21))

        findViewById<ImageView>(R.id.ic_filter).setOnClickListener(this);

        findViewById<CheckBox>(R.id.checkBoxMain).setOnClickListener(this);

        findViewById<ImageView>(R.id.ic_calender)?.setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.add_members.c_2(this, 22))


        //Search On Change

        val SearchName = findViewById<EditText>(R.id.searchName);

        if (null != SearchName) {
            SearchName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val filter = s.toString().trim()
                    // Names match ignoring case, start times as typed; an empty query keeps every
                    // row with a name or a start time, since contains("") is true.
                    val filteredList = rtList.filter { property ->
                        val startMatch = property.name?.lowercase(Locale.ROOT)?.contains(filter.lowercase(Locale.ROOT)) ?: false

                        val endMatch = property.time?.start?.contains(filter) ?: false

                        startMatch || endMatch
                    }


                    // The filtered rows replace the adapter's data, and selectedJson is rebuilt
                    // from the current selectedIds rather than from the starting array.
                    adapter?.apply {
                        rtData = filteredList as ArrayList<RoundTableData>
                        selectedJson = JSONArray(selectedIds)
                        loadSelectedIds()
                        notifyDataSetChanged() }

                    adapter?.notifyDataSetChanged();
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int){}
            })
        }
    }



    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_filter -> {
                // When the search field held text, clearing it runs afterTextChanged above, so the
                // adapter shows the empty-query rows before the sheet opens.
                findViewById<EditText>(R.id.searchName).text.clear()
                val bottomSheetDialog = BottomSheetDialog(this)
                val view = layoutInflater.inflate(R.layout.show_advance_search, null)
                val filter = view.findViewById<Button>(R.id.btn_filter)
                val rtname = view.findViewById<EditText>(R.id.rtName)
                val fromDate = view.findViewById<EditText>(R.id.fromDate)
                val toDate = view.findViewById<EditText>(R.id.toDate)
                val modName = view.findViewById<EditText>(R.id.modName)
                val panName = view.findViewById<EditText>(R.id.panName)
                val catName = view.findViewById<EditText>(R.id.catName)
                val tagName = view.findViewById<EditText>(R.id.tagName)
                val top_error = view.findViewById<TextView>(R.id.showerrorMessage)

                // Resetting to today on every opening satisfies showDatePicker's non-null unwraps
                // and starts both date pickers at the current date.
                calendar = Calendar.getInstance();
                selectedYear = calendar!!.get(Calendar.YEAR);
                selectedMonth = calendar!!.get(Calendar.MONTH);
                selectedDay = calendar!!.get(Calendar.DAY_OF_MONTH);

                fromDate.setOnClickListener(ProfileActionClickListener(3,this,fromDate, toDate));
                toDate.setOnClickListener(AdapterClickListener(6,this,toDate,fromDate));
                val filterList = ArrayList<RoundTableData>()
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                // Non-focusable fields take a tap as a click at once, so the date pickers open
                // instead of a keyboard.
                fromDate.isFocusable = false;
                toDate.isFocusable = false;
                fromDate.error = null

                filter.setOnClickListener(PastRtFilterClickListener(fromDate,toDate,top_error,this,rtname,modName,panName,catName,tagName,Ref.ObjectRef<ArrayList<RoundTableData>>().apply { element = filterList },Ref.ObjectRef<SimpleDateFormat>().apply { element = dateFormat },bottomSheetDialog));

                bottomSheetDialog.setContentView(view)
                bottomSheetDialog.show()
            }

            R.id.checkBoxMain -> {
                // Select-all acts only on rows currently in the adapter; ids already in
                // selectedIds are skipped, so none is added twice.
                if(findViewById<CheckBox>(R.id.checkBoxMain).isChecked)
                {
                    // Inside apply, rtData is the adapter's list, so after a search only the
                    // matching rows are affected.
                    adapter?.apply {
                        rtData.forEach {
                            if (!selectedIds.contains(it.id)) {
                                it.id?.let(selectedIds::add)
                                it.isPastRoundTableSelected = true
                            }
                        }
                        selectedJson = JSONArray(selectedIds)
                        notifyDataSetChanged() }

                    findViewById<CheckBox>(R.id.checkBoxMain).isChecked = true;

                }
                else
                {
                    // Clearing removes only the shown rows' ids, so selections hidden by a search
                    // stay in selectedIds.
                    findViewById<CheckBox>(R.id.checkBoxMain).isChecked = false;
                    adapter?.apply {
                        rtData.forEach {
                            if (selectedIds.contains(it.id)) {
                                selectedIds.remove(it.id)
                                it.isPastRoundTableSelected = false
                            }
                        }
                        selectedJson = JSONArray(selectedIds)
                        notifyDataSetChanged() }
                }
            }
        }
    }

    /** The view lookup SearchDateListener (Java) uses. */
    fun findCachedViewById(id: Int): View? = findViewById(id)
}
