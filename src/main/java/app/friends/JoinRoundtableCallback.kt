/*
 * Handles the reply to a join-roundtable request from the password screen by picking the next
 * screen and finishing the password screen. An HTTP success whose body status is 200 opens
 * RoundTableActivity for the roundtable id. Any other body status is logged to analytics. It then
 * shows an invitation dialog if the message asks to confirm the invitation, and otherwise opens
 * ListRTDetailsActivity. Non-2xx replies and transport failures go to DashboardActivity.
 * AppState.pendingRoundtableId is cleared only after an HTTP success.
 */
package app.friends

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.AppState
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.useronboarding.PasswordActivity
import com.jalrivan.app.utils.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util3.Analytics

class JoinRoundtableCallback(
    private val context: Context,
    private val user: UserAccount,
    private val activity: PasswordActivity,
    private val rtId: String
) : Callback<ActionResponse> {

    override fun onFailure(call: Call<ActionResponse>, t: Throwable) {
        // Analytics records a failure only when the device is offline; other failures go to the
        // dashboard without being logged.
        if (!AppUtils.isNetworkConnected(activity)) {
            val errorMsg = "Network error"
            user.id
            Analytics.logEvent(
                "event error",
                "error",
                errorMsg,
                "Join Roundtable",
                errorMsg
            )
        }
        val intent = Intent(activity, DashboardActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onResponse(call: Call<ActionResponse>, response: Response<ActionResponse>) {
        if (response.isSuccessful) {
            val apiResponse = response.body()
            // HTTP success alone is not enough: the body must exist and carry status 200. A null
            // body falls to the else branch, where the logged text becomes "Response Error: null".
            if (apiResponse != null && apiResponse.status == 200) {
                val intent = Intent(context, RoundTableActivity::class.java)
                intent.putExtra("R_ID", rtId)
                intent.putExtra("isFrom", "embedded")
                activity.startActivity(intent)
                activity.finish()
            } else {
                val errorMsg = "Response Error: " + apiResponse?.message
                user.id
                Analytics.logEvent(
                    "event error",
                    "error",
                    errorMsg,
                    "Join Roundtable",
                    "Join Roundtable"
                )

                // The comparison with true treats a null body or a null message as false, so those
                // cases open the roundtable details screen.
                val shouldShowRtInviteMessage =
                    apiResponse?.message?.contains("confirm your invitation") == true
                if (shouldShowRtInviteMessage) {
                    showDialogToOpenNotificationPage(activity)
                } else {
                    val intent = Intent(context, ListRTDetailsActivity::class.java)
                    intent.putExtra("data", 0)
                    intent.putExtra("ROUNDT_ID", rtId)
                    intent.putExtra("isFrom", "embedded")
                    context.startActivity(intent)
                    activity.finish()
                }
            }

            // Cleared on every HTTP-success path, including the dialog path; a non-2xx reply or
            // onFailure leaves the pending id as it was.
            AppState.pendingRoundtableId = ""
        } else {

            val errorMsg = "Response Error: " + response.code()
            user.id
            Analytics.logEvent(
                "event error",
                "error",
                errorMsg,
                "Join Roundtable",
                "Join Roundtable"
            )

            val intent = Intent(activity, DashboardActivity::class.java)
            activity.startActivity(intent)
            activity.finish()

        }
    }

    /**
     * The password screen stays open while the dialog shows; RoundtableDialogClickListener
     * finishes it when OK is pressed.
     */
    private fun showDialogToOpenNotificationPage(activity: PasswordActivity) {
        val message = activity.getString(R.string.facing_difficulty_rt)
        val alert = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(context.getString(R.string.ok), RoundtableDialogClickListener(context, activity))
            .show()
        // The message view only exists once the dialog is shown, so this lookup must come after
        // show().
        val messageText = alert.findViewById<TextView>(android.R.id.message)
        messageText!!.gravity = Gravity.LEFT
    }

}
