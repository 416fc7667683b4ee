/*
 * Handles the outcome of a request for one account. A result is passed to a CallbackTask on the UI
 * thread with the result code and account id, and the response body is dropped. An error hides the
 * activity's loading indicator and shows a toast instead.
 */
package app.blockedaccount

import android.view.View
import app.core.ResultListener
import app.dispatch2.CallbackTask
import com.jalrivan.app.R
import com.jalrivan.app.settings.BlockedAccount.BlockedAccountActivity
import com.jalrivan.app.utils.ToastUtils

class BlockedAccountCallback(
    private val activity: BlockedAccountActivity,
    private val accountId: String?
) : ResultListener {
    override fun onResult(result: Int, response: String) {
        activity.runOnUiThread(CallbackTask(activity, result, accountId, 4))
    }

    override fun onError(errorMsg: String) {
        activity.loadingIndicator?.visibility = View.GONE
        activity.loadingIndicator?.smoothToHide()
        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
    }
}
