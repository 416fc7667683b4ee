/*
 * Applies a follow reply to the notifications list on the UI thread: a 200 marks the row at
 * position as followed or following for each flag that is set and refreshes that row, while other
 * codes show an error toast.
 */
package com.jalrivan.app.views.notification.views

import app.roundtable.ui.NotificationAdapter
import android.view.View
import com.jalrivan.app.R
import com.jalrivan.app.utils.ToastUtils

/** Follow result applied to the adapter on the UI thread. */
internal class FollowUpdateRunnable(
    private val fragment: RoundTableNotificationsFragment,
    private val responseCode: Int,
    private val followerFlag: Boolean,
    private val position: Int,
    private val followingFlag: Boolean,
) : Runnable {

    override fun run() {
        val frag = fragment
        try {
            frag.loadingIndicator?.visibility = View.GONE
            // The loading indicator is hidden first in every case; code 253 and all other non-200
            // codes get different messages.
            when (responseCode) {
                200 -> {
                    if (followerFlag) {
                        val adapter: NotificationAdapter = frag.getAdapter()
                        adapter.items[position].followerFlag = true
                        adapter.notifyItemChanged(position, position)
                    }
                    if (followingFlag) {
                        val adapter: NotificationAdapter = frag.getAdapter()
                        adapter.items[position].followingFlag = true
                        adapter.notifyItemChanged(position, position)
                    }
                }
                253 -> ToastUtils.showToast(frag.requireActivity(), frag.getString(R.string.error_failed_to_create_rt))
                else -> ToastUtils.showToast(frag.requireActivity(), frag.getString(R.string.facing_difficulty_rt))
            }
        } catch (e: Exception) {
            // An exception here, for example an index out of range when position is past the end
            // of items, is only printed and does not propagate off the UI thread.
            e.printStackTrace()
        }
    }
}
