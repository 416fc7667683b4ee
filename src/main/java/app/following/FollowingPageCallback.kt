/*
 * Hands a page reply to FollowingPageRunnable on the UI thread, dropping it if the fragment has no
 * activity; an error only clears isLoading.
 */
package app.following

import app.core.ResultListener

class FollowingPageCallback(val fragment: FollowingFragment, private val offset: Int) : ResultListener {
    private val pageSize = 25

    override fun onResult(i: Int, response: String) {
        fragment.activity?.runOnUiThread(FollowingPageRunnable(fragment, i, response, offset, pageSize))

    }

    override fun onError(errorMsg: String) {
        fragment.isLoading = false
    }
}
