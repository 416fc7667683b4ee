/*
 * Handles the outcome of a mute request for one account. A result hands the response code and
 * account id to a CallbackTask run on the activity's UI thread, and an error hides the activity's
 * loading indicator and shows a toast.
 */
package app.model3

import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.settings.MutedAccount.MuteAccountActivity
import app.core.ResultListener
import app.dispatch2.CallbackTask
import com.jalrivan.app.utils.ToastUtils

class MuteAccountCallback(

    val activity: MuteAccountActivity,
    val accountId: String

) : ResultListener{

    override fun onResult(responseCode: Int, response: String) {
        // The response body is not passed on; the task gets only the code, the account id and a
        // fixed argument.
        activity.runOnUiThread(CallbackTask(activity, responseCode, accountId, 5))
    }

    override fun onError(errorMsg: String) {

        activity.loadingIndicator!!.setVisibility(View.GONE)
        activity.loadingIndicator!!.smoothToHide()

        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
