/*
 * Applies the outcome of a follow or unfollow request on one of two screens, chosen by mode. Mode
 * 0 casts the activity to the invitee list, the model to Invitee and the payload to the raw
 * response string. Any other mode expects the snippet screen, a SnippetAction and a Post, and a
 * mismatch makes a cast throw. The code then picks the reaction: 200 flips follow flags and
 * refreshes rows. Other listed codes show a toast or refetch maintenance data, and unlisted codes
 * do nothing.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.snippet.SnippetAction
import com.jalrivan.app.views.snippet.SnippetActivity
import app.core.BaseActivity
import com.jalrivan.app.utils.ToastUtils
import app.model4.Invitee
import org.json.JSONException
import org.json.JSONObject

class FollowResultRunnable(
    val code: Int,
    val activity: BaseActivity,
    val position: Int,
    val dataModel: Any,
    val payload: Any,
    val mode: Int
) : Runnable {
    override fun run() {
        val result = payload
        val mode = mode
        val position = position
        val code = code
        val dataModel = dataModel
        val activity = activity
        if (mode == 0) {
            val inviteeListActivity = activity as InviteesListActivity
            val invitee = dataModel as Invitee
            val apiResponse =
                result as String
            when (code) {
                200 -> {
                    val item = inviteeListActivity.inviteeList[position]
                    // The new value negates the passed-in model, not the list item, so both must
                    // describe the same invitee. A null following throws.
                    item.following = !invitee.following!!
                    inviteeListActivity.adapter?.notifyItemChanged(position)
                }

                // Both 281 and 502 lead to a maintenance-data fetch instead of a toast.
                281, 502 -> {
                    inviteeListActivity.fetchMaintenanceData()
                }

                252 -> {
                    ToastUtils.show(
                        inviteeListActivity,
                        inviteeListActivity.getString(R.string.error_send_correct_params)
                    )
                }

                204 -> {
                    ToastUtils.show(
                        inviteeListActivity,
                        inviteeListActivity.getString(R.string.error_empty_data)
                    )
                }

                // 253 carries a server message in the JSON body. A body that does not parse is
                // only logged, and no toast appears.
                253 -> {
                    try {
                        val obj = JSONObject(apiResponse)
                        ToastUtils.show(inviteeListActivity, obj.getString("message"))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            val snippetActivity = activity as SnippetActivity
            val src = dataModel as SnippetAction
            val srcPost = result as Post
            when (code) {
                200 -> {
                    // Stores a flag under REFRESHPROFILEPAGE before any row is touched.
                    PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                    val count = snippetActivity.getAdapter().itemCount
                    // The tapped row's first snippet user supplies the username to match. A
                    // missing row or an empty user list throws here.
                    val user = snippetActivity.getAdapter().getItem(position)?.snippetUser
                    val finalUsername = user!![0].username
                    // Flip the follow state on every item posted by the same user
                    for (i in 0 until count) {
                        val item = snippetActivity.getAdapter().getItem(i)
                        if (item?.snippetUser!![0].username == finalUsername) {
                            item!!.following = !item.following
                            // The tapped row is skipped here so it gets exactly one notification,
                            // the one after the loop.
                            if (i != position) snippetActivity.getAdapter().notifyItemChanged(i, src)
                        }
                    }
                    snippetActivity.getAdapter().notifyItemChanged(position, src)
                    // The event name follows srcPost.following as it stands when this runs. The
                    // loop above changes adapter items, not srcPost.
                    if (srcPost.following) {
                        snippetActivity.sendAnalytics(srcPost, "Follow", true)
                    } else {
                        snippetActivity.sendAnalytics(srcPost, "UnFollow", true)
                    }
                }

                // Unlike the invitee branch, 253 here shows the generic parameter error and does
                // not read a server message.
                252, 253 -> {
                    ToastUtils.show(
                        snippetActivity,
                        snippetActivity.getString(R.string.error_send_correct_params)
                    )
                }

                204 -> {
                    ToastUtils.show(
                        snippetActivity,
                        snippetActivity.getString(R.string.error_empty_data)
                    )
                }
            }
        }
    }
}

/** The snippet screen's list adapter and its rows, under the names this runnable calls. */
private fun SnippetActivity.getAdapter() = adapter
/**
 * Lets the follow loop read a snippet row by index through getItem.
 */
private fun com.jalrivan.app.views.snippet.SnippetAdapter.getItem(position: Int) = getSnippet(position)
