/*
 * Runs on the UI thread with the send-OTP response from ChangeDetailsCallback and picks the next
 * step by HTTP code. On 200 it builds the OTP entry dialog and stores it and its input field on
 * the activity. It then wires submit to a ClickDispatcher carrying the entered value and email
 * flag, and wires cancel to dismissal. Other codes end in a toast or the maintenance check.
 */
package accountsettings.listeners

import android.widget.Button
import androidx.appcompat.app.AlertDialog
import com.jalrivan.app.R
import app.poll.ClickDispatcher
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.utils.ToastUtils as ToastHelper
import kotlin.jvm.internal.Ref
import retrofit2.Response
import app.textlinks.PasswordToggleListener

class ResponseRunnable(
    private val response: Response<*>,
    private val activity: AccountSettingsActivity,
    private val isEmail: Boolean,
    private val enteredValue: String
) : Runnable {

    override fun run() {
        when (response.code()) {
            200 -> {
                activity.setLoadingIndicator(false)

                // Show password dialog
                val builder = AlertDialog.Builder(activity)
                val inflater = activity.layoutInflater
                val dialogView = inflater.inflate(R.layout.password_dialog, null)
                builder.setView(dialogView)
                activity.dialog = builder.create()
                activity.dialog?.show()

                activity.editText = dialogView.findViewById(R.id.et_otp)
                val btnSubmit = dialogView.findViewById<Button>(R.id.btn_submit)
                val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)

                // The ref is seeded with isDirty and handed to PasswordToggleListener. isDirty
                // takes the ref's value right after the listener is attached, which is still the
                // old value, so later changes made through the listener stay in the ref. If there
                // is no et_otp view, isDirty becomes false.
                activity.isDirty = activity.editText?.let {
                    val flag = activity.isDirty
                    val ref = Ref.BooleanRef().apply { element = flag }
                    it.setOnTouchListener(PasswordToggleListener(it, ref))
                    ref.element
                } ?: false

                btnSubmit.setOnClickListener(ClickDispatcher(1, activity, enteredValue, isEmail))
                btnCancel.setOnClickListener { activity.dialog?.dismiss() }
            }

            429 -> ToastUtils.showLong(activity, activity.getString(R.string.too_many_request))

            253 -> ToastUtils.showLongRes(activity, R.string.difficulty_acccount_api, true)

            // Both codes go to the maintenance check.
            281, 502 -> activity.fetchMaintenanceData()

            else -> {
                // Any code not matched above, such as 400, is treated as a rejected value, and
                // isEmail chooses which message is shown.
                if (isEmail) ToastHelper.showToast(activity, activity.getString(R.string.enter_valid_email_id))
                else ToastHelper.showToast(activity, activity.getString(R.string.enter_valid_ph))
            }
        }
    }
}
