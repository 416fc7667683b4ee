/*
 * Applies a follow result to the loaded scroll list on the UI thread. On code 200 it sets the
 * REFRESHPROFILEPAGE pref and reads the author username of the tapped row. It then flips the
 * follow state on each loaded post by that author, notifies those rows with the action as payload,
 * and tracks a Follow event when the passed post reports isFollowing. Codes 204, 252 and 253 show
 * error toasts, and any other code does nothing.
 */
package com.jalrivan.app.scrolls.activities

import app.util3.Analytics
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import app.feed.EngagementType
import app.hashtag.PostData
import com.jalrivan.app.api.UserSummary
import com.jalrivan.app.utils.ToastUtils

class ScrollsResponseRunnable(
    val code: Int,
    val activity: ScrollsActivity,
    val position: Int,
    val scrollsAction: EngagementType,
    val model: PostData,

    ) : Runnable {
    override fun run() {
        when (code) {
            200 -> {
                PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                val size = activity.adapter.itemCount
                val selectedModel = activity.adapter.getItem(this.position)
                // The author is the first entry of the post's user list, so position must point to
                // a loaded row that has at least one user.
                var containsSelected: app.hashtag.K3Item? =
                    selectedModel?.let {
                        it.snippetUser
                    }!!.get(0)
                val id = containsSelected?.username
                // Toggle the follow state on every loaded post by the same user
                for (ii in 0 until size) {
                    val model = activity.adapter.getItem(ii)
                    if (model != null && !model.snippetUser.isNullOrEmpty()) {
                        containsSelected = model.snippetUser?.get(0)
                        val authorUsername = containsSelected?.username
                        // Matching is by username, so several rows can flip together, for example
                        // three loaded posts by one author.
                        if (authorUsername == id) {
                            model.following = !model.following
                            if (ii != position) activity.adapter.notifyItemChanged(ii, scrollsAction)
                        }
                    }
                }

                // The tapped row is notified here and the other toggled rows above, none left till they
                // are next bound.
                activity.adapter.notifyItemChanged(position, scrollsAction)
                // This model is the constructor's post, not the loop's local one.
                if (model.isFollowing) {
                    Analytics.trackEvent(model, "Follow", activity.applicationContext, "")
                }
            }
            204 -> {
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.error_empty_data)
                )
            }
            252,
            253 -> {
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.error_send_correct_params)
                )
            }

        }


    }
}

/** The post's users (its author first) and follow state, under the names this runnable reads. */
private val PostData.snippetUser: ArrayList<app.hashtag.K3Item> get() = user
private var PostData.following: Boolean
    get() = isFollowing
    set(value) { isFollowing = value }
