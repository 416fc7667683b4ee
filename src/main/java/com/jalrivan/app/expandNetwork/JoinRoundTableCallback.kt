/*
 * Retrofit callback for a join-round-table request made from RtSearchFragment. A successful HTTP
 * response is split on the body's status. On 200 it posts DispatchTask 6 with the search text and
 * dependency to the UI thread. On 253 or 255 it shows a not-found toast. Any other status is
 * logged and turned into a localized message by matching known phrases in the server message. HTTP
 * 401 opens the pre-login dialog and 402 shows an account toast, while other HTTP errors and
 * transport failures are only logged to Analytics.
 */
package com.jalrivan.app.expandNetwork

import app.util3.Analytics
import app.storage.AnonymousJoinRtEntity
import app.dispatch2.DispatchTask
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.ToastUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

/**
 * searchText and dependency are only passed on to the DispatchTask after a 200; either may be
 * null.
 */
class JoinRoundTableCallback(
    private val fragment: RtSearchFragment,
    private val searchText: String?,
    private val dependency: AnonymousJoinRtEntity?
) : Callback<ActionResponse> {
    override fun onResponse(
        call: Call<ActionResponse>,
        response: Response<ActionResponse>
    ) {
        // isSuccessful means an HTTP 2xx code; the body is then required, since !! throws on a 2xx
        // response with no body.
        if (response.isSuccessful) {
            val actionResponse = response.body()!!
            if (actionResponse.status == 200) {
                // Called through activity?., so when the fragment has no activity the task is
                // dropped without notice.
                fragment.activity?.runOnUiThread(
                    DispatchTask(
                        6,
                        fragment,
                        searchText,
                        dependency
                    )
                )
            } else if (actionResponse.status != 253 && actionResponse.status != 255) {
                // The event is logged before the isAdded check, so errors are recorded even when
                // the fragment is detached.
                val message = actionResponse.message
                fragment.roundTable.id
                Analytics.logEvent(
                    "event error",
                    "error",
                    message,
                    "Join Roundtable",
                    "Join Roundtable"
                )
                // getString needs an attached fragment and throws otherwise, so the method returns
                // before any message lookup.
                if (!fragment.isAdded) return
                // Matching is a case-insensitive substring test, so "ERROR: this roundtable is
                // already over." picks the second branch. A null message fails all three tests and
                // falls through to the generic text.
                if (actionResponse.message?.contains(
                        "This RoundTable is cancelled.", true
                    ) == true
                ) {
                    ToastUtils.showMessage(
                        fragment.activity,
                        fragment.getString(R.string.this_round_table_is_cancelled)
                    )
                } else if (actionResponse.message?.contains(
                        "This Roundtable is already over.", true
                    ) == true
                ) {
                    ToastUtils.showMessage(
                        fragment.activity,
                        fragment.getString(R.string.this_roundtable_is_already_over)
                    )
                } else if (actionResponse.message?.contains(
                        "Moderator has not confirmed this RoundTable yet.", true
                    ) == true
                ) {
                    ToastUtils.showMessage(
                        fragment.activity,
                        fragment.getString(R.string.moderator_has_not_confirmed_this_round_table_yet)
                    )
                } else {
                    ToastUtils.showMessage(
                        fragment.activity,
                        fragment.getString(R.string.facing_difficulty_rt)
                    )
                }
            } else {
                // Reached only for body statuses 253 and 255.
                if (!fragment.isAdded) return
                ToastUtils.showToast(
                    fragment.context,
                    fragment.getString(R.string.sorry_we_couldnt_find_this_rt),
                    false
                )
            }
        } else if (response.code() == 401) {
            // Only the activity is needed here, because the dialog is built from it rather than
            // from fragment resources.
            if (fragment.activity == null)
                return
            fragment.activity?.let { PreLoginDialog(it, "401ErrorCode", false).show() }
        } else if (response.code() == 402) {
            if (!fragment.isAdded) return
            ToastUtils.showToast(
                fragment.context,
                fragment.getString(R.string.difficulty_acccount_api),
                false
            )
        } else {
            // errorBody().string() reads the response stream and can throw IOException. That is
            // caught, so a failed read prints the trace and logs no event.
            try {
                val errorResponse =
                    "Response Error: ${response.errorBody()?.string()}"
                fragment.roundTable.id
                Analytics.logEvent(
                    "event error",
                    "error",
                    errorResponse,
                    "Join Roundtable",
                    "Join Roundtable"
                )
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(call: Call<ActionResponse>, t: Throwable) {
        // context?.let yields null when the fragment is detached, and null is not equal to false.
        // A detached fragment therefore takes the else branch and logs t.message instead of
        // "Network error".
        if (fragment.context?.let { AppUtils.isNetworkConnected(it) } == false) {
            fragment.roundTable.id
            Analytics.logEvent(
                "event error",
                "error",
                "Network error",
                "Join Roundtable",
                "Network error"
            )
        } else {
            // A throwable with no message yields the text "Response Error: null".
            val errorResponse = "Response Error: ${t.message}"
            fragment.roundTable.id
            Analytics.logEvent(
                "event error",
                "error",
                errorResponse,
                "Join Roundtable",
                "Join Roundtable"
            )
        }
    }
}
