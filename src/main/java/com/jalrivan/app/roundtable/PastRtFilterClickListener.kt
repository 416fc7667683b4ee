/*
 * Applies the filters from the past round table bottom sheet. After checking that a to-date has a
 * from-date, it streams PastRtActivity's rtList through RxJava filters and gathers the items that
 * pass into a shared Ref list. On completion FilterApplyAction loads that list into the adapter
 * and dismisses the sheet.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrivan.app.R
import roundtable.CallbackAdapter
import app.model4.RoundTableData
import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PastRtFilterClickListener(
    val fromDateField: EditText,
    val toDateField: EditText,
    val errorText: TextView,
    val activity: PastRtActivity,
    val timeField: EditText,
    val keywordField: EditText,
    val topicField: EditText,
    val tagField: EditText,
    val moderatorField: EditText,
    val temp: Ref.ObjectRef<ArrayList<RoundTableData>>,
    val dateFormat: Ref.ObjectRef<*>,
    val dialog: BottomSheetDialog
) : View.OnClickListener {

    override fun onClick(view: View) {

        // Apply_filters button click listener
        if (fromDateField.getText().isEmpty() && toDateField.getText().isNotEmpty()) {
            // A to-date alone stops here with nothing filtered, while a from-date alone is
            // allowed.
            errorText.visibility = View.VISIBLE
            errorText.setText(activity.getString(R.string.please_select_from_date))
            return
        }

        if (keywordField.getText().isEmpty() && tagField.getText().isEmpty() && topicField.getText().isEmpty() && timeField.getText().isEmpty() &&
            moderatorField.getText().isEmpty() && fromDateField.getText().isEmpty() && toDateField.getText().isEmpty()) {

            val list = activity.rtList
            if (list != null) {
                temp.element = list
            }
        }

        // The Ref lets the onNext lambda and FilterApplyAction share one list, empty at first, so
        // no matches give an empty adapter. A text filter passes an item when its field is empty,
        // or else when the item's whole toString contains the text, ignoring case. The date filter
        // keeps only items for which CallbackAdapter returns exactly true.
        val filterList = Ref.ObjectRef<ArrayList<RoundTableData>?>()
        filterList.element = ArrayList()

        // Items that pass every filter are collected in filterList
        val filtered = Observable.fromIterable(activity.rtList)
            .filter { item -> timeField.text.isEmpty() || item.toString().contains(timeField.text.toString(), ignoreCase = true) }
            .filter { item -> keywordField.text.isEmpty() || item.toString().contains(keywordField.text.toString(), ignoreCase = true) }
            .filter { item -> topicField.text.isEmpty() || item.toString().contains(topicField.text.toString(), ignoreCase = true) }
            .filter { item -> tagField.text.isEmpty() || item.toString().contains(tagField.text.toString(), ignoreCase = true) }
            .filter { item -> moderatorField.text.isEmpty() || item.toString().contains(moderatorField.text.toString(), ignoreCase = true) }
            .filter { item -> CallbackAdapter(fromDateField, toDateField, dateFormat).apply(item) == true }
            // No other scheduler: the fields are read here, on the main thread that edits them.

        val observed = filtered.observeOn(AndroidSchedulers.mainThread())

        // On error only the stack trace is printed, so the sheet stays open and the adapter keeps
        // its old data.
        observed.subscribe(
            { result -> filterList.element!!.add(result) },
            { error -> error.printStackTrace() },
            FilterApplyAction(filterList, dialog, activity)
        )
    }
}
