/*
 * Handles the reply to a join call made from ListRTDetailsActivity. A status of 200 sends a Join
 * event for the current user, then posts a DispatchRunnable carrying the anonymous-join entity to
 * the UI thread. Other statuses, HTTP errors and failures end in an alert, a toast or a login
 * dialog, and most of them log an analytics event. hideProgressBar runs at the end of both
 * callbacks, so the progress bar is hidden whatever the outcome.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.utils.AlertUtils
import app.util3.Analytics
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.ToastUtils
import dispatch.DispatchRunnable
import events.ViewBindings
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.storage.AnonymousJoinRtEntity
import java.io.IOException

internal class ListRTJoinCallback(private val activity: ListRTDetailsActivity, private val listener: AnonymousJoinRtEntity?) : Callback<ActionResponse?>
{
    /**
     * First toasts a general difficulty message, then logs either a fixed network-error text or
     * the throwable's message.
     */
    override fun onFailure(call: Call<ActionResponse?>, t: Throwable)
    {
        ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
        if (!AppUtils.isNetworkConnected(activity))
        {
            activity.currentUser?.id
            Analytics.logEvent("event error", "error", "Network error", "Join Roundtable",  "Network error")
        }
        else
        {
            // A throwable with no message logs the text null.
            val message = t.message.toString()
            // Requires a current user
            activity.currentUser!!.id
            Analytics.logEvent("event error", "error", message, "Join Roundtable", "Join Roundtable")
        }
        hideProgressBar()
    }

    override fun onResponse(call: Call<ActionResponse?>, response: Response<ActionResponse?>)
    {
        if (response.isSuccessful)
        {
            val body = response.body()!!
            if (body.status == 200)
            {
                // Only 200 counts as joined; the Join event is sent before the runnable is posted.
                ViewBindings.sendJoinEvent(activity, activity.currentUser, "Join")
                activity.runOnUiThread(DispatchRunnable(activity, 27, listener))
            }
            else
            {
                // 253 and 255 show only the not-found alert and log nothing; every other status
                // logs and toasts.
                if (body.status == 253 || body.status == 255)
                {
                    AlertUtils.showMessage(activity, activity.getString(R.string.sorry_we_couldnt_find_this_rt))
                }
                else
                {
                    val message = body.message
                    // Requires a current user
                    activity.currentUser!!.id
                    Analytics.logEvent("event error", "error", message, "Join Roundtable", "Join Roundtable")
                    // Known server messages are matched ignoring case to a local string; any other
                    // message gets the general difficulty toast.
                    if (body.message.equals("This RoundTable is cancelled.", ignoreCase = true))
                    {
                        ToastUtils.showError(activity, activity.getString(R.string.this_round_table_is_cancelled))
                    }
                    else
                    {
                        if (body.message.equals("This Roundtable is already over.", ignoreCase = true))
                        {
                            ToastUtils.showError(activity, activity.getString(R.string.this_roundtable_is_already_over))
                        }
                        else
                        {
                            if (body.message.equals("Moderator has not confirmed this RoundTable yet.", ignoreCase = true))
                            {
                                ToastUtils.showError(activity, activity.getString(R.string.moderator_has_not_confirmed_this_round_table_yet))
                            }
                            else
                            {
                                ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
                            }
                        }
                    }
                }
            }
        }
        else
        {
            // For HTTP failures, 401 opens the login dialog and 402 shows an account alert. Any
            // other code only logs the error body and shows the user nothing.
            if (response.code() == 401)
            {
                val preLoginDialog = PreLoginDialog(activity, "401ErrorCode", false)
                preLoginDialog.show()
            }
            else
            {
                if (response.code() == 402)
                {
                    AlertUtils.showMessage(activity, activity.getString(R.string.difficulty_acccount_api))
                }
                else
                {
                    try
                    {
                        // Reading the error body can throw IOException, which is only printed.
                        val error = "Response Error: " + response.errorBody()?.string()
                        // Requires a current user
                        activity.currentUser!!.id
                        Analytics.logEvent("event error", "error", error, "Join Roundtable", "Join Roundtable")
                    }
                    catch (e: IOException)
                    {
                        e.printStackTrace()
                    }
                }
            }
        }
        hideProgressBar()
    }

    /**
     * Looks the bar up in the activity's layout on each call rather than keeping a reference.
     */
    private fun hideProgressBar()
    {
        activity.findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.GONE
    }
}
