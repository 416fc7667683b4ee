/*
 * Relays a follow request's outcome to the notifications fragment, either posting the reply to the
 * UI thread or, on error, hiding the loading indicator and showing a toast.
 */
package com.jalrivan.app.views.notification.views

import android.view.View
import app.core.ResultListener
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils

internal class FollowCallback(
    private val fragment: RoundTableNotificationsFragment,
    private val followerFlag: Boolean,
    private val position: Int,
    private val followingFlag: Boolean,
) : ResultListener {

    override fun onResult(responseCode: Int, response: String) {
        val frag = fragment
        // With the fragment detached, activity is null and the reply is dropped, so nothing in the
        // list is updated.
        frag.activity?.runOnUiThread(FollowUpdateRunnable(frag, responseCode, followerFlag, position, followingFlag))
    }

    override fun onError(errorMsg: String) {
        val frag = fragment
        frag.loadingIndicator?.visibility = View.GONE
        ToastUtils.showToast(frag.requireActivity(), frag.getString(R.string.error_failed_to_create_rt))
    }
}
