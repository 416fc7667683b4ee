package app.follow2

import app.core.ResultListener
import app.dispatch2.TaskRunnable
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils

/**
 * Handles the network-notifications reply. Results go to the UI thread only while the fragment is
 * attached; errors show a generic toast.
 */
class FragmentResponseCallback(private val fragment: NetworkNotificationFragment) :
    ResultListener {
    override fun onResult(statusCode: Int, response: String) {
        if (fragment.activity != null) {
            fragment.requireActivity().runOnUiThread(TaskRunnable(fragment, 24, response))
        }
    }

    override fun onError(errorMsg: String) {
        // The reply may come after the tab was left (the push's intent replaces the first network
        // tab at once): a detached fragment has no context, and the toast is then dropped.
        ToastUtils.showFragmentToast(fragment, fragment.context?.getString(R.string.difficulty_acccount_api))

    }
}
