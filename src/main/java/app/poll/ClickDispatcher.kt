/*
 * Handles clicks for two unrelated screens, chosen by kind. Kind 0 toggles which poll row in a
 * PollAdapter is expanded, and any other kind sends the entered code for verification from
 * AccountSettingsActivity. The target and extra values are cast to different types in each branch,
 * so a caller must pair kind with matching objects or the cast throws ClassCastException. The flag
 * also means something different in each branch.
 */
package app.poll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import app.util3.AppHelper
import network.VerifyOtpResponse
import accountsettings.listeners.OtpResponseCallback
import retrofit2.Call
import com.jalrivan.app.utils.ToastUtils

class ClickDispatcher(private val kind: Int, private val target: Any, private val extra: Any, private val flag: Boolean) :
    View.OnClickListener {
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                val adapter = target as PollAdapter
                val holder = extra as PollAdapter.PollViewHolder
                // Flag is the row's expanded state when it was bound. If it is true, every row
                // collapses. If it is false, this row becomes the single expanded one: with row 3
                // expanded, tapping row 5 sets expandedPosition to 5. notifyDataSetChanged then
                // rebinds all rows, so the previously expanded row also collapses.
                adapter.expandedPosition = if (flag) RecyclerView.NO_POSITION else holder.absoluteAdapterPosition
                adapter.notifyDataSetChanged()
            }

            else -> {
                val activity = target as AccountSettingsActivity
                val email = extra as String
                var otpVerifyCall: Call<VerifyOtpResponse>? = null
                val enteredOtp = activity.editText?.text.toString()
                // An empty entry sends no request and only shows a toast.
                if (enteredOtp.length > 0) {
                    if (flag) {
                        val service = activity.accountApis
                        // Flag selects the channel: true verifies by email, false by phone.
                        otpVerifyCall = service?.verifyOTPOnEmail(
                            "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                            email,
                            enteredOtp,
                            "UPDATE",
                            AppHelper.createDeviceInfo("", true)
                        )
                    } else {
                        val service = activity.accountApis
                        otpVerifyCall = service?.verifyOTPOnPhone(
                            "M9L5hhv3azE1KmBIVgUBtDq9SxYf4DjX62qK1t4ubgeyroug5nOwEC3s/SvskPOHaY//wpHtw3G3TaLjX7KCAB4iLe0ihVHMaidRa452pxAiyh4/Knu5vNZn9RuUgpVYJ3htSXxYHPdxRpGJVpoZ9Vay29X8CsXazMK1g6QMo28=",
                            email,
                            enteredOtp,
                            "UPDATE",
                            AppHelper.createDeviceInfo("", true)
                        )
                    }
                    activity.setLoadingIndicator(true)
                    // The request runs asynchronously. OtpResponseCallback gets the activity and
                    // the same flag, so it can handle the reply for the channel that was used.
                    otpVerifyCall?.enqueue(OtpResponseCallback(activity, flag))
                } else {
                    ToastUtils.showToast(activity, activity.getString(R.string.enter_valid_password))
                }
            }
        }
    }
}
