/*
 * Reacts to an invitation response for one notification: success sets the current user's invitee
 * status and redraws that row, failure shows the message, and loading passes its status on.
 */
package com.jalrivan.meet.view.activity

import androidx.lifecycle.Observer
import app.meeting.InvitationStatus
import app.model5.NotificationData
import app.state.LoadState
import app.util5.AppUtils

class NotificationStatusObserver(
    private val activity: NotificationActivity,
    private val notificationData: NotificationData,
    private val statusType: InvitationStatus
) : Observer<LoadState<*>> {
    override fun onChanged(state: LoadState<*>) {
        if (state is LoadState.OnSuccess) {
            // Finds the row by id at the time of the result; -1 means it is no longer listed and
            // nothing changes.
            val itemIndex = activity.notifications.indexOfFirst { it.id == notificationData.id }
            if (itemIndex != -1) {
                val invitedUser = activity.notifications[itemIndex].meetingData.invitedUsers?.find {
                    it.username.equals(activity.userData?.username, ignoreCase = true)
                }
                if (invitedUser != null) {
                    invitedUser.status = statusType.name
                    activity.adapter.value.notifyItemChanged(itemIndex)
                }
            }
        } else if (state is LoadState.OnFailed) {
            AppUtils.showToast(activity, state.message)
        } else if (state is LoadState.OnLoading) {
            activity.showLoading(state.status)
        }
    }
}
