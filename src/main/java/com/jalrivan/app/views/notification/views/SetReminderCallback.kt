/*
 * Handles the reply to a set-reminder request for one notification row. Only a successful HTTP
 * reply whose body status is 200 schedules the local reminder from the fragment's reminder
 * details, marks the row confirmed, refreshes it and logs an analytics event; every other outcome
 * just hides the loading indicator and shows the server's message or a generic failure toast.
 */
package com.jalrivan.app.views.notification.views

import app.roundtable.ui.NotificationAdapter
import app.util3.Analytics
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.utils.NoOpAction
import com.jalrivan.app.utils.ToastUtils
import conference.StatusResponse
import reminders.ReminderUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** "Set a reminder" result. */
internal class SetReminderCallback(
    private val fragment: RoundTableNotificationsFragment,
    private val position: Int,
) : Callback<StatusResponse> {

    override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
        val frag = fragment
        frag.loadingIndicator?.visibility = View.GONE
        // The activity is checked because the failure can arrive after the fragment has detached.
        frag.activity?.let { ToastUtils.showToast(it, it.getString(R.string.facing_difficulty_rt)) }
    }

    override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
        val frag = fragment
        // The body status is checked separately from HTTP success, so a 2xx reply carrying a
        // status other than 200 takes the else branch.
        if (response.isSuccessful) {
            val reminderResponse = response.body()
            if (reminderResponse?.status == 200) {
                frag.activity?.let { ReminderUtils.setReminder(it, frag.getReminderDetails(), "Set a reminder") }
                val adapter: NotificationAdapter = frag.getAdapter()
                // hasConfirmed is set to 1 before the refresh so that the rebound row shows the
                // confirmed state.
                adapter.items[position].hasConfirmed = 1
                adapter.notifyItemChanged(position, position)
                frag.loadingIndicator?.visibility = View.GONE
                frag.activity?.let { ToastUtils.showMessage(it, reminderResponse?.message.toString(), NoOpAction) }
                frag.activity?.let { act ->
                    Analytics.logRoundTableEvent("Set Reminder", frag.rtModel, act)
                }
            } else {
                frag.loadingIndicator?.visibility = View.GONE
                frag.activity?.let { ToastUtils.showMessage(it, reminderResponse?.message.toString(), NoOpAction) }
            }
        } else {
            frag.loadingIndicator?.visibility = View.GONE
            val reminderResponse = response.body()
            frag.activity?.let { ToastUtils.showMessage(it, reminderResponse?.message.toString(), NoOpAction) }
        }
    }
}
