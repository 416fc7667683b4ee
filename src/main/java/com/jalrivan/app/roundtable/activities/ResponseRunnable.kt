/*
 * Applies a follow or unfollow response to a PlayRTRecordings screen on the UI thread.
 * RecordingsResponseCallback builds each instance with the status code, the screen, a mutable type
 * holder and the body. run() branches on variant, which the only constructor sets to 0, and then
 * on the code. On success it toggles the follow state, adjusts the follower count, relabels the
 * follow button and logs an analytics event. Other codes end in a toast.
 */
package com.jalrivan.app.roundtable.activities

import android.widget.Button
import app.util3.Analytics
import app.util5.AppUtils
import com.jalrivan.app.R
import com.jalrivan.app.utils.PrefsHelper
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import com.jalrivan.app.utils.ToastUtils

class ResponseRunnable : Runnable {
    val variant: Int
    val code: Int
    val target: Any?
    val extra: Any?
    val payload: Any?

    constructor(
        statusCode: Int,
        targetRef: PlayRTRecordings,
        type: Ref.ObjectRef<String>,
        response: String
    ) {
        variant = 0
        code = statusCode
        target = targetRef
        // The Ref holder itself is kept rather than its string, so run() reads whatever
        // type.element holds when it executes, not what it held when the response arrived.
        extra = type
        payload = response
    }

    override fun run() {
        when (variant) {
            0 -> {
                val targetRef = target as PlayRTRecordings
                @Suppress("UNCHECKED_CAST")
                val type = extra as Ref.ObjectRef<String>
                val response = payload as String
                when (code) {
                    200 -> {
                        PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                        // isFollowing is flipped first, so the analytics and button branch below
                        // tests the new state.
                        targetRef.isFollowing = !targetRef.isFollowing
                        targetRef.updateFollowButton()
                        // The count follows type.element rather than isFollowing. An unfollow
                        // value turns 10 into 9, and any other value turns 10 into 11.
                        targetRef.followersCount =
                            if (type.element == "unfollow") targetRef.followersCount - 1
                            else targetRef.followersCount + 1
                        targetRef.updateFollowersText()

                        if (targetRef.isFollowing) {
                            Analytics.logEvent(
                                targetRef.eventCategory,
                                targetRef.eventLabel,
                                "Follow",
                                targetRef,
                                ""
                            )
                            // findCachedViewById returns a View that is cast to Button, and its
                            // label is set to match the new state after updateFollowButton has
                            // run.
                            val btnFollow = targetRef.findCachedViewById(R.id.btnFollow) as Button
                            btnFollow.setText(R.string.following)
                        } else {
                            Analytics.logEvent(
                                targetRef.eventCategory,
                                targetRef.eventLabel,
                                "UnFollow",
                                targetRef,
                                ""
                            )
                            val btnFollow = targetRef.findCachedViewById(R.id.btnFollow) as Button
                            btnFollow.setText(R.string.follow)
                        }
                    }

                    204 -> {
                        targetRef.let {
                            ToastUtils.show(
                                it,
                                it.getString(R.string.error_empty_data)
                            )
                        }
                    }

                    252 -> {
                        targetRef.let {
                            ToastUtils.show(
                                it,
                                it.getString(R.string.error_send_correct_params)
                            )
                        }
                    }

                    else -> {
                        // Every other code, such as 253, 281 or 502, toasts the body's message
                        // field. A body that is not JSON or lacks message only prints the stack
                        // trace.
                        try {
                            val jsonObject = JSONObject(response)
                            ToastUtils.show(targetRef, jsonObject.getString("message"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
