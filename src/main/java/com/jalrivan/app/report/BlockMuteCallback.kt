/*
 * Handles the reply to a block or mute request made from ReportActionActivity. A 200 reply
 * disables the matching button and shows a confirmation dialog with the user name. A block also
 * logs a Block event with the reported content's fields. A network failure shows an error dialog,
 * as does a 200 reply whose action is neither block nor mute.
 */
package com.jalrivan.app.report

import api.ApiResponse
import com.jalrivan.app.R
import app.util3.Analytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util5.AppUtils

class BlockMuteCallback(private val activity: ReportActionActivity,
                         private val action: String,
                         private val userName: String
) : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
        // Only a reply with a body reaches the dialog handling, and the progress dialog is
        // dismissed here, before the status is checked.
        response.body()?.also { body ->
            AppUtils.dismissDialog()
            if (body.code() == 200) {
                if (action == "block") {
                    val rt = activity.mReportContentModel
                    Analytics.track(
                        rt.contentId,
                        rt.contentUsername,
                        "Block",
                        activity,
                        rt.contentName
                    )
                    // With the button disabled, the same block cannot be requested again from this
                    // screen.
                    activity.binding.blockButton.isEnabled = false
                    Analytics.showMessageDialog(
                        activity, "You ${
                            activity.getString(R.string.report_block_user_)}", userName,
                        activity.getString(R.string.you_can_unblock_this_account_anytime_from_your_account_settings), BlockDialogDismiss
                    )
                } else if (action == "mute") {
                    activity.binding.muteButton.isEnabled = false
                    Analytics.showMessageDialog(
                        activity, "You ${
                            activity.getString(R.string.report_mute_user_)
                        }", userName,
                        activity.getString(R.string.you_can_unmute_this_account_anytime_from_their_profile), MuteDialogDismiss
                    )
                } else {
                    // Reached only for a 200 reply when the action string is neither block nor
                    // mute.
                    Analytics.showMessageDialog(
                        activity, "Error", "",
                        activity.getString(R.string.difficulty_acccount_api), ErrorDialogDismiss
                    )
                }
            }
        }
    }

    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
        AppUtils.dismissDialog()
        Analytics.showMessageDialog(
            activity, "Error", "",
            activity.getString(R.string.difficulty_acccount_api), ErrorDialogDismiss
        )
    }

    /**
     * These are the dismiss handlers for the three dialogs, and each one does nothing when its
     * dialog is closed.
     */
    object BlockDialogDismiss : () -> Unit {
        override fun invoke() {
        }
    }
    object MuteDialogDismiss : () -> Unit {
        override fun invoke() {
        }
    }
    object ErrorDialogDismiss : () -> Unit {
        override fun invoke() {
        }
    }
}
