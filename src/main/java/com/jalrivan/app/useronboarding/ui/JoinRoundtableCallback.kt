/*
 * Handles the reply to a join-roundtable request made from the splash activity and decides which
 * screen replaces the splash. Only a body with status 200 opens RoundTableActivity for
 * roundtableId. Every other outcome records an analytics error event, then shows the invitation
 * dialog, the roundtable details or the dashboard. Each route finishes the splash activity except
 * the dialog, which leaves it open until NotificationOpenListener runs from the OK button. timer
 * is read only for new users, to pass the remaining time.
 */
package com.jalrivan.app.useronboarding.ui

import app.util3.Analytics
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.utils.AppUtils
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.storage.AnonymousJoinRtEntity

class JoinRoundtableCallback(
    private val context: Context,
    private val roundtableId: String,
    private val activity: JalrivanSplashActivity,
    private val timer: AnonymousJoinRtEntity?,
) : Callback<ActionResponse?> {
    /**
     * Logs a network error when offline and falls back to the dashboard.
     */
    override fun onFailure(call: Call<ActionResponse?>, t: Throwable) {
        // The error event is tracked only when there is no connection; other failures skip
        // analytics but still go to the dashboard.
        if (
            !AppUtils.isNetworkConnected(activity)
        ) {
            activity.user!!.id
            Analytics.trackEvent("event error", "error", "Network error", "Join Roundtable", "Network error")
        }
        // The dashboard is started before the splash finishes, so the splash is gone from the back
        // stack.
        activity.startActivity(Intent(activity, DashboardActivity::class.java))
        activity.finish()
    }

    /**
     * Opens the roundtable on success, otherwise the invitation dialog, the details or the dashboard.
     */
    override fun onResponse(call: Call<ActionResponse?>, response: Response<ActionResponse?>) {
        if (response.isSuccessful()) {
            val body = response.body()
            if (body != null) {
                val status = body.status
                // An HTTP success alone is not enough: a null status or any value other than 200
                // in the body falls through to the error handling below.
                if (status != null && status == 200) {
                    val intent = Intent(context, RoundTableActivity::class.java)
                    intent.putExtra("R_ID", roundtableId)
                    if (activity.user!!.isNewUser) {
                        // With no timer entity, 10 is sent. Declaring the value as Serializable
                        // selects that putExtra overload.
                        val timeLeft: Serializable = timer?.timeLeft ?: 10
                        intent.putExtra("TimeLeft", timeLeft)
                    }
                    context.startActivity(intent)
                    activity.finish()
                    // Returning here keeps the success path clear of the error tracking that
                    // follows.
                    return
                }
            }
            // For example, a body whose message is "Full" gives "Response Error: Full"; a null
            // body gives the prefix alone.
            val error = "Response Error: " + (if (body != null) body.message else "")
            activity.user!!.id
            Analytics.trackEvent("event error", "error", error, "Join Roundtable", "Join Roundtable")
            // An empty body, or one without a message, goes to the details screen.
            val message = body?.message ?: ""
            // The match is case-sensitive, so "Please Confirm your invitation" does not match and
            // goes to the details screen instead.
            if (message.contains("confirm your invitation", false)) {
                val message1: String? = message
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setMessage(message1)
                alertDialog.setPositiveButton(
                    context.getString(R.string.ok),
                    NotificationOpenListener(context, activity)
                )
                // show() must run before the lookup because the dialog's views exist only once it
                // is shown. The lookup may return null, so gravity is set only when a view is
                // found.
                val messageView = alertDialog.show().findViewById<TextView>(R.id.message)
                messageView?.setGravity(Gravity.LEFT)
            } else {
                context.startActivity(ListRTDetailsActivity.createIntent(context, roundtableId))
                activity.finish()
            }
        } else {
            // For an unsuccessful HTTP reply, Retrofit's message() is the status reason phrase,
            // not a body field.
            val error = "Response Error: " + response.message()
            activity.user!!.id
            Analytics.trackEvent("event error", "error", error, "Join Roundtable", "Join Roundtable")
            activity.startActivity(Intent(activity, DashboardActivity::class.java))
            activity.finish()
        }
    }
}
