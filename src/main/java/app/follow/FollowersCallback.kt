package app.follow

import android.app.Activity
import app.core.ResultListener

class FollowersCallback(
    private val fragment: FollowersFragment,
    private val offset: Int
) : ResultListener {
    /**
     * Page size, compared with the response size to decide hasMore.
     */
    private val pageSize: Int = 25
    override fun onResult(i: Int, response: String) {
        val activity: Activity = fragment.activity ?: return
        // Result handling is posted to the UI thread, whichever thread delivers the response.
        activity.runOnUiThread(FollowersPageTask(fragment,i,response,offset,pageSize))
    }

    /**
     * Errors are ignored: no page is applied and the list stays as it was. The request is over,
     * though, so scrolling may ask for the page again.
     */
    override fun onError(errorMsg: String) {
        fragment.isLoading = false
    }
}
