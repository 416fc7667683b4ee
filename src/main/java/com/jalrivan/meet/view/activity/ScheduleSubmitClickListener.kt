/*
 * Handles clicks on the schedule form chosen by action: 0 and any other value besides 1 start a
 * logo pick, and 1 validates and submits. Validation stops at the first failing check and shows a
 * toast. A passing form becomes an UpsertMeetingRequest that either schedules a new meeting or
 * updates the loaded one. The result is then watched with the activity's attachment callback.
 */
package com.jalrivan.meet.view.activity

import android.view.View
import com.jalrivan.app.R
import enums.MediaType
import app.model5.UpsertMeetingRequest
import app.util5.AppUtils
import java.util.Calendar

class ScheduleSubmitClickListener(private val activity: ScheduleActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.attachmentType = MediaType.LOGO_SECOND
                activity.checkPermissionsAndPick()
            }

            1 -> {
                if (activity.scheduleBinding.roomName.text?.trim().isNullOrBlank()) {
                    AppUtils.showToast(activity, activity.getString(R.string.error_room_name))
                    return
                }
                if (activity.scheduleBinding.passcodeTitle.isChecked
                    && activity.scheduleBinding.passcode.text?.trim().isNullOrBlank()) {
                    AppUtils.showToast(activity, activity.getString(R.string.error_passcode))
                    return
                }

                // Length counts trimmed characters: " 12345 " gives 5 and is rejected, while
                // "123456" passes. A blank passcode never reaches here.
                if (activity.scheduleBinding.passcodeTitle.isChecked &&
                    activity.scheduleBinding.passcode.text?.trim()?.length != 6) {
                    AppUtils.showToast(activity, activity.getString(R.string.invalid_passcode))
                    return
                }

                val startTime = activity.selectedRange.first
                // A null start skips this check and is sent as null.
                if (startTime != null && startTime < Calendar.getInstance().timeInMillis) {
                    AppUtils.showToast(activity, activity.getString(R.string.error_start_time))
                    return
                }

                // The pin is read from the field even when the passcode switch is off; invited
                // users are the names in userIdToName with nulls dropped.
                val request = UpsertMeetingRequest(
                    name = activity.scheduleBinding.roomName.text?.trim().toString(),
                    start = startTime,
                    end = activity.selectedRange.second,
                    passcode = activity.scheduleBinding.passcodeTitle.isChecked,
                    pin = activity.scheduleBinding.passcode.text?.trim().toString(),
                    waitingLounge = activity.scheduleBinding.waitingRoom.isChecked,
                    registeredOnly = activity.scheduleBinding.onlyJalriVan.isChecked,
                    mediaFiles = activity.attachmentPickerHelper.getSelectedFiles(),
                    invitedUsers = activity.userIdToName.values.filterNotNull()
                )
                val meetingId = activity.remoteMeetingData
                val userData = activity.currentUser
                // A null remoteMeetingData means a new meeting; otherwise its meetingId selects
                // the meeting to update, and the result comes from singleMeetingStatus instead of
                // meetingStatus.
                val meetingStatus = if (meetingId == null) {
                    activity.meetingViewModel.scheduleMeetingRequest(userData, request)
                    activity.meetingViewModel.meetingStatus
                } else {
                    activity.meetingViewModel.udpateMeetingRequest(userData, meetingId.meetingId, request)
                    activity.meetingViewModel.singleMeetingStatus
                }
                meetingStatus.observe(activity, activity.attachmentCallback)
            }

            else -> {
                activity.attachmentType = MediaType.LOGO_FIRST
                activity.checkPermissionsAndPick()
            }
        }
    }
}
