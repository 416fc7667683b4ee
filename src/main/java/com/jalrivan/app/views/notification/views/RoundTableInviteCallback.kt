/*
 * Finishes an accept or reject of a round-table invitation sent by
 * RoundTableNotificationsFragment.respondToInvite. Only a 200 status in a successful reply updates
 * the list, through the fragment's adapter with the stored position and action. Every other
 * outcome logs an analytics error and may show a message. Each path hides the fragment's progress
 * view first and shows no message once the fragment has lost its context.
 */
package com.jalrivan.app.views.notification.views

import app.util3.Analytics
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.ToastUtils
import model.ApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoundTableInviteCallback(
    private val fragment: RoundTableNotificationsFragment,
    private val action: String,
    private val position: Int
) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        if (response.isSuccessful) {
            val responseBody = response.body()

            // The status is read from the body, so an HTTP success can still be a refusal: 200
            // accepts, 253 gets the not-found message, and anything else, including a missing
            // body, gets the general error message.
            if(responseBody?.status == 200){
                // The row changes before the context check, so the list is updated even when the
                // fragment is detached; only the toast is skipped.
                fragment.getAdapter().respondToInvite(position, action)
                fragment.findViewCached(R.id.prgb_rtnoti)?.visibility = View.GONE
                if(fragment.context == null){
                    return
                }

                ToastUtils.showMessage(fragment, responseBody?.message)

            }else if(responseBody?.status == 253){
                val err = responseBody?.message
                fragment.getUserModel().id
                Analytics.logEvent(
                    "event error", "error", err, "Roundtable Invitation",
                    "Roundtable Invitation"
                )
                fragment.findViewCached(R.id.prgb_rtnoti)?.visibility = View.GONE
                if(fragment.context == null) return
                ToastUtils.showMessage(fragment, fragment.getString(R.string.error_not_find_this_rt))
            }else{
                val err = responseBody?.message
                fragment.getUserModel().id
                Analytics.logEvent(
                    "event error", "error", err, "Roundtable Invitation",
                    "Roundtable Invitation"
                )
                fragment.findViewCached(R.id.prgb_rtnoti)?.visibility = View.GONE
                if(fragment.context == null) return
                ToastUtils.showMessage(fragment, fragment.getString(R.string.facing_difficulty_rt))
            }

        } else {
            // A non-2xx HTTP reply is logged and reported only when its status message is
            // non-empty; with an empty one, the progress view is hidden and nothing else happens.
            fragment.findViewCached(R.id.prgb_rtnoti)?.visibility = View.GONE
            if(fragment.context == null){
                return
            }

            val responseBodyString = response.message()
            if (responseBodyString != null && responseBodyString.isNotEmpty()) {
                val err = response.message();
                fragment.getUserModel().id
                Analytics.logEvent(
                    "event error", "error", err, "Roundtable Invitation",
                    "Roundtable Invitation"
                )
                ToastUtils.showMessage(fragment, fragment.getString(R.string.facing_difficulty_rt))
            }

        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable?) {
        fragment.findViewCached(R.id.prgb_rtnoti)?.visibility = View.GONE
        if(fragment.context == null){
            return
        }
        // The analytics label tells a lost connection ("Network error") apart from other failures;
        // the toast is the same in both cases.
        if(!AppUtils.isNetworkConnected(fragment.requireActivity())){
            fragment.getUserModel()
            val err = t?.message
            fragment.getUserModel().id
            Analytics.logEvent(
                "event error", "error", err, "Roundtable Invitation",
                "Network error"
            )
        }else{
            val err = t?.message
            fragment.getUserModel().id
            Analytics.logEvent(
                "event error", "error", err, "Roundtable Invitation",
                "Roundtable Invitation"
            )
        }
        ToastUtils.showToast(fragment.requireContext(), fragment.getString(R.string.facing_difficulty_rt))
    }
}
