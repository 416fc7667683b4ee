/*
 * Handles navigation clicks on the schedule screen chosen by action: 0 presses back, 1 opens a
 * date picker seeded with the selected range, and any other value starts a document pick.
 */
package com.jalrivan.meet.view.activity

import android.view.View
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.meeting.createDatePickerDialog
import enums.MediaType
import app.util5.AppUtils

class ScheduleNavClickListener(private val activity: ScheduleActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }

            1 -> {
                // The previous picker is dismissed before a new one replaces it, so an older
                // dialog is not left open.
                activity.toDatePicker?.dismiss()
                activity.toDatePicker = createDatePickerDialog(
                    context = activity,
                    onDateTimeSet = ScheduleDatePickerCallback(activity),
                    datePickerState = activity.selectedRange,
                    fromDate = true
                )
                activity.toDatePicker?.show()
            }

            else -> {
                // A document is picked only while the attach label still reads the upload text;
                // otherwise the preview error is shown.
                if (activity.scheduleBinding.attachDocument.attachFile.text ==
                    activity.getString(R.string.upload_document)
                ) {
                    activity.attachmentType = MediaType.DOCUMENT
                    activity.checkPermissionsAndPick()
                } else {
                    AppUtils.showToast(activity, activity.getString(R.string.error_preview))
                }
            }
        }
    }
}
