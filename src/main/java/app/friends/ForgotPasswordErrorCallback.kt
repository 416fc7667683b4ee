/*
 * Moves a ResultListener's outcome onto the activity's UI thread. onResult wraps the code and
 * response, plus the entered text and isEmail flag, in a ForgotPasswordResultTask. onError ignores
 * errorMsg and shows the invalid_data string as a toast.
 */
package app.friends

import com.jalrivan.app.R
import com.jalrivan.app.useronboarding.ForgotPasswordActivity
import app.core.ResultListener
import com.jalrivan.app.utils.ToastUtils

class ForgotPasswordErrorCallback(
    @JvmField val activity: ForgotPasswordActivity,
    @JvmField val enteredText: String,
    @JvmField val isEmail: Boolean
) : ResultListener {
    override fun onResult(code: Int, response: String) {
        activity.runOnUiThread(ForgotPasswordResultTask(response, code, activity, enteredText, isEmail))
    }

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(activity, activity.getString(R.string.invalid_data))
    }
}
