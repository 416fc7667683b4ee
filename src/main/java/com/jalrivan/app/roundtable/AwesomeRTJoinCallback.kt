/*
 * Handles the reply to a join-round-table call made from AwesomeRTActivity. A status of 200 hands
 * the round table id, its info and the anonymous-join entity to an InAppTask run on the UI thread.
 * Other statuses, HTTP errors and failures show an alert, a toast or a login dialog, and most of
 * them log an analytics event. The activity's loading indicator is switched off on every path.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.utils.AlertUtils
import app.util3.Analytics
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.ToastUtils
import app.model4.Roundtable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.storage.AnonymousJoinRtEntity
import inapp2.InAppTask
import java.io.IOException

internal class AwesomeRTJoinCallback(private val activity: AwesomeRTActivity, private val roundTableId: String, private val rtInfo: Roundtable, private val listener: AnonymousJoinRtEntity?) : Callback<ActionResponse?>
{
    /**
     * Only logs and shows the user no message. A lost network logs a fixed "Network error" text,
     * and other failures log the throwable's message.
     */
    override fun onFailure(call: Call<ActionResponse?>, t: Throwable)
    {
        activity.setLoadingIndicator(false)
        if (!AppUtils.isNetworkConnected(activity))
        {
            // Requires a current user
            activity.us!!.id
            Analytics.logEvent("event error", "error", "Network error", "Join Roundtable", "Network error")
        }
        else
        {
            // A throwable with no message logs the text null.
            val message = t.message.toString()
            // Requires a current user
            activity.us!!.id
            Analytics.logEvent("event error", "error", message, "Join Roundtable", "Join Roundtable")
        }
    }

    override fun onResponse(call: Call<ActionResponse?>, response: Response<ActionResponse?>)
    {
        if (response.isSuccessful)
        {
            val body = response.body()!!
            // Only 200 counts as joined; the indicator is cleared at the end of onResponse, after
            // the task is posted.
            if (body.status == 200)
            {
                activity.runOnUiThread(InAppTask(activity, roundTableId, rtInfo, listener, 1))
            }
            else
            {
                // Statuses other than 253 and 255 log the message and toast a text matched to it
                // ignoring case. They then return early and clear the indicator themselves.
                if (body.status != 253 && body.status != 255)
                {
                    val message = body.message
                    // Requires a current user
                    activity.us!!.id
                    Analytics.logEvent("event error", "error", message, "Join Roundtable", "Join Roundtable")
                    if (body.message.equals("This RoundTable is cancelled.", ignoreCase = true))
                    {
                        ToastUtils.showError(activity, activity.getString(R.string.this_round_table_is_cancelled))
                    }
                    else if (body.message.equals("This Roundtable is already over.", ignoreCase = true))
                    {
                        ToastUtils.showError(activity, activity.getString(R.string.this_roundtable_is_already_over))
                    }
                    else if (body.message.equals("Moderator has not confirmed this RoundTable yet.", ignoreCase = true))
                    {
                        ToastUtils.showError(activity, activity.getString(R.string.moderator_has_not_confirmed_this_round_table_yet))
                    }
                    else
                    {
                        ToastUtils.showError(activity, activity.getString(R.string.facing_difficulty_rt))
                    }
                    activity.setLoadingIndicator(false)
                    return
                }
                // Reached only for 253 or 255. This comparison is exact and case-sensitive, unlike
                // the ones above, and any other message falls to the not-found alert.
                if (body.message == "Moderator has not confirmed this RoundTable yet.")
                {
                    AlertUtils.showMessage(activity, activity.getString(R.string.moderator_has_not_confirmed_this_round_table_yet))
                }
                else
                {
                    AlertUtils.showMessage(activity, activity.getString(R.string.sorry_we_couldnt_find_this_rt))
                }
            }
        }
        else
        {
            // For HTTP failures, 401 opens the login dialog, 402 shows an account alert, and any
            // other code logs the error body.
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
                        activity.us!!.id
                        Analytics.logEvent("event error", "error", error, "Join Roundtable", "Join Roundtable")
                    }
                    catch (e: IOException)
                    {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs for every path above except the early return, which has already cleared it.
        activity.setLoadingIndicator(false)
    }
}
