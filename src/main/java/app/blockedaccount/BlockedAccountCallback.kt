package app.blockedaccount

import app.core.ResultListener
import app.dispatch2.CallbackTask
import com.jalrivan.app.settings.BlockedAccount.BlockedAccountActivity

class BlockedAccountCallback(
    private val activity: BlockedAccountActivity,
    private val accountId: String?
) : ResultListener {
    /**
     * Moves work onto the UI thread with the stored account id; the response body is unused.
     */
    override fun onResult(result: Int, response: String) {
        activity.runOnUiThread(CallbackTask(activity, result, accountId, 4))
    }

    override fun onError(errorMsg: String) {
    }
}
