/*
 * Dispatches a tapped action on a snippet at a list position back to SnippetActivity. Like,
 * dislike, comment and follow first check whether the current user is new, and if so show a
 * pre-login dialog instead. Otherwise like and dislike call the activity, comment opens
 * BuzzActivity with the post, and follow sends a request. Share has no login check: it builds a
 * link from the post id and opens a share sheet. Follow sends the first snippet user's handle
 * through a one-off Volley queue, with SnippetResponseCallback as the request's listener and
 * inside its error listener.
 */
package com.jalrivan.app.views.snippet

import android.content.Intent
import com.android.volley.Response
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.UserSummary
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import app.util5.AppUtils
import com.jalrivan.app.roundtable.ErrorListener
import org.json.JSONObject
import app.follow2.AuthJsonRequestNo204
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.Volley

/**
 * Function reference to SnippetActivity.onSnippetItemAction, handling a click on a snippet action.
 */
class SnippetActionFunction(activity: SnippetActivity) : (Int, SnippetAction, Post) -> Unit {

    private val snippetActivity: SnippetActivity = activity

    override fun invoke(
        position: Int,
        action: SnippetAction,
        post: Post
    ) {
        when (action) {
            SnippetAction.LIKE -> {
                // The label given to PreLoginDialog is the same one sent to analytics on the
                // logged-in path.
                if (snippetActivity.currentUser!!.newUser) {
                    PreLoginDialog(snippetActivity, "Like", false).show()
                } else {
                    // Like and dislike share one activity method, and the action value tells it
                    // which one was tapped.
                    snippetActivity.performLikeDislike(position, post, action)
                    snippetActivity.sendAnalytics(post, "Like", false)
                }
            }

            SnippetAction.DISLIKE -> {
                if (snippetActivity.currentUser!!.newUser) {
                    PreLoginDialog(snippetActivity, "DisLike", false).show()
                } else {
                    snippetActivity.performLikeDislike(position, post, action)
                    snippetActivity.sendAnalytics(post, "DisLike", false)
                }
            }

            SnippetAction.SHARE -> {
                val url = "https://www.app.example/scrolls/post_" + post.id
                app.util4.AppUtils.doRecordShareAnalytics(post)
                ShareBottomSheetDialog.Factory.newInstance(url).show(
                    snippetActivity.supportFragmentManager, "ModalBottomSheet"
                )
                snippetActivity.sendAnalytics(post, "Share", false)
            }

            SnippetAction.COMMENT -> {
                if (snippetActivity.currentUser!!.newUser) {
                    PreLoginDialog(snippetActivity, "Comment", false).show()
                } else {
                    // Copies the first snippetUser entry's username and name, plus textData as
                    // text, onto the post before it is put in the intent. This is skipped when the
                    // list is null or empty.
                    if (post.snippetUser != null && post.snippetUser.size > 0) {
                        post.username = (post.snippetUser[0] as UserSummary).username
                        post.name = (post.snippetUser[0] as UserSummary).name
                        post.text = post.textData
                    }
                    val intent = Intent(
                        snippetActivity,
                        BuzzActivity::class.java
                    )
                    intent.putExtra("EXTRA_POST", post)
                    intent.putExtra("EXTRA_MESSAGE_TYPE", "COMMENT")
                    intent.putExtra("EXTRA_ITEM_POSITION", position)
                    // The request code 204 comes back in the activity's onActivityResult, where it
                    // tells this result apart from others.
                    snippetActivity.startActivityForResult(
                        intent,
                        204
                    )
                    // These flags are set as soon as the comment screen is launched, before any
                    // result comes back.
                    post.comment = 1
                    post.commentSelf = 1
                    snippetActivity.sendAnalytics(post, "Comment", false)
                }
            }

            SnippetAction.FOLLOW -> {
                if (snippetActivity.currentUser!!.newUser) {
                    PreLoginDialog(snippetActivity, "UserFollow", false).show()
                } else if (post.snippetUser != null && post.snippetUser.size > 0) {
                    AppUtils.showProgressDialog(snippetActivity, false)

                    // Add username to request object
                    val requestObject = JSONObject()
                    // Expects snippetUser to hold at least one entry, checked before this branch runs.
                    requestObject.put(
                        "handle", (post.snippetUser[0] as UserSummary).username
                    )
                    // The request body holds two keys, the handle and type "follow".
                    requestObject.put("type", "follow")

                    // One callback object serves both the success path and the error path. The
                    // plain Response.Listener below ignores the body.
                    val followListener = SnippetResponseCallback(snippetActivity, position, action, post)

                    // A new queue is created for each tap, and the finished listener added below
                    // stops it after its single request.
                    val queueFollow = Volley.newRequestQueue(snippetActivity)
                    val completeUrl = "https://useronboarding.app.example/" + "user/follow-friends/"
                    val followJsonRequest = AuthJsonRequestNo204(
                        requestObject,
                        followListener,
                        completeUrl,
                        Response.Listener<JSONObject> { },
                        ErrorListener(followListener, 3)
                    )

                    // The initial timeout of 120000 ms gives the follow call two minutes, with
                    // Volley's default retry count and backoff multiplier.
                    followJsonRequest.setRetryPolicy(DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    queueFollow.addRequestFinishedListener(com.android.volley.RequestQueue.RequestFinishedListener<Any> { queueFollow.stop() })
                    queueFollow.add(followJsonRequest)
                }
            }
        }
    }
}
