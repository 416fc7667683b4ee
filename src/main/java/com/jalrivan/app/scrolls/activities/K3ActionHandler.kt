/*
 * Turns a tap on an engagement control of a scrolls row into the matching action on the owning
 * ScrollsActivity. The single invoke entry point branches on EngagementType: comment, like,
 * dislike and follow first stop new users with a login prompt, while share never does. Comment
 * copies the row's PostData into a Post and opens BuzzActivity through the activity's result
 * launcher. Like and dislike go through the activity's k3ViewModel, follow sends a Volley request
 * on a queue shared by every handler instance, and share opens a share sheet and records
 * analytics.
 */
package com.jalrivan.app.scrolls.activities

import app.feed.EngagementType
import app.follow2.AuthJsonRequestNo204
import app.hashtag.PostData
import com.jalrivan.app.roundtable.ErrorListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import app.notification.model.UserActionArrayItem
import app.textlinks.AppUtils.formatWithMentions
import app.util3.Analytics
import app.util5.AppUtils
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.api.VideoMetadata
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.jalrivan.app.views.snippet.SnippetActionRequest
import org.json.JSONObject
import java.util.Locale

/**
 * Holds no per-tap state; it reads and writes the activity's currentUser, items, redirectIndex,
 * view model, launcher and fragment manager directly.
 */
class K3ActionHandler(private val receiver: ScrollsActivity) {
    private companion object {
        /**
         * Created on the first follow and reused afterwards by every instance, because it lives in
         * the companion rather than in each handler.
         */
        private var followQueue: RequestQueue? = null
    }

    /**
     * Engagement types without a branch fall through to the empty else and do nothing.
     */
    operator fun invoke(position: Int, type: EngagementType, postData: PostData) {
        val context = receiver
        when (type) {
            EngagementType.COMMENT -> {
                // currentUser must be set before a comment, like, dislike or follow; the !! throws
                // if it is null.
                if (context.currentUser!!.newUser) {
                    PreLoginDialog(context, "Comment", false).show()
                } else {
                    // The activity's shared items list is emptied and refilled with one VideoItem
                    // per media entry of this row, in the same order.
                    context.items.clear()
                    for (index in 0 until postData.media.size) {
                        val media = postData.media[index]
                        context.items.add(VideoItem(
                            media.name,
                            media.caption,
                            media.tags,
                            VideoMetadata(media.metadata.tempFilename, media.metadata.convertedFilename)
                        ))
                    }

                    val post = Post().apply {
                        id = postData.id
                        postId = postData.postId
                        this.type = postData.type
                        val mentionedUsers = ArrayList<UserActionArrayItem>()
                        mentionedUsers.clear()
                        postData.mentionedUsers.forEach {
                            mentionedUsers.add(UserActionArrayItem(it.userId, "", it.username))
                        }
                        // The scroll screen formats mentions with the flag set; every other screen
                        // with it cleared (16/24 were the compiler's default-argument masks).
                        if (context.screenName == "SCROLL") {
                            text = formatWithMentions(postData.text, mentionedUsers, true)
                        } else {
                            text = formatWithMentions(postData.text, mentionedUsers, false)
                        }
                        hashTags = postData.hashTags
                        mentionedUsernames = postData.mentionedUsers.mapTo(ArrayList()) { it.username }
                        taggedUsers = postData.taggedUsers
                        mediaType = postData.mediaType
                        // The Post keeps a reference to the activity's items list, so a later
                        // clear or refill of items also changes this Post's media.
                        media = context.items
                        parentType = postData.parentType
                        setIsConverted(postData.isConverted)
                        userId = postData.userId
                        createdAt = postData.created_at
                        like = postData.like.toInt()
                        likeSelf = postData.likeSelf.toInt()
                        dislike = postData.dislike.toInt()
                        dislikeSelf = postData.dislikeSelf.toInt()
                        commentSelf = postData.commentSelf.toInt()
                        comment = postData.comment.toInt()
                        views = postData.views.toInt()
                        // With an empty user list, username and name both become empty strings;
                        // otherwise both come from the first user.
                        username = if (postData.user.isEmpty()) "" else postData.user[0].username
                        name = if (postData.user.isNotEmpty()) postData.user[0].name else ""
                        // userType falls back by screen: an empty user list gives SCROLL on the
                        // scroll screen and K3_POST elsewhere; a non-empty list always uses the
                        // first user's userType.
                        userType = if (postData.user.isEmpty()) {
                            if (context.screenName != "SCROLL") "K3_POST" else "SCROLL"
                        } else {
                            postData.user[0].userType
                        }
                        following = postData.isFollowing
                    }

                    // The intent opens BuzzActivity in COMMENT mode and carries the tapped
                    // position, which the activity's result launcher reads back to redraw the row.
                    val intent = BuzzActivity.newIntent(context,post,"COMMENT",position)
                    context.activityResultLauncher.launch(intent)
                    postData.comment = postData.comment
                    post.comment = 1
                    postData.commentSelf = postData.commentSelf
                    post.commentSelf = 1
                }
            }
            EngagementType.SHARE -> {
                // With no category, or a category whose key is empty in any case, the link ends in
                // post_ plus the id; a key such as Travel with id 42 instead adds the segment
                // travel before post_42, lowercased with Locale.ROOT.
                val shareUrl = when {
                    postData.category == null -> {
                        "https://www.site.example/scrolls/post_" + postData.id
                    }
                    postData.category?.key?.equals("",true) != true -> {
                        "https://www.site.example/scrolls/${postData.category?.key?.lowercase(Locale.ROOT)}/post_${postData.id}"
                    }
                    else -> {
                        "https://www.site.example/scrolls/post_" + postData.id
                    }
                }

                // When currentUser is null the let yields null and the share sheet is created
                // without a link.
                val bottomSheetFragment = ShareBottomSheetDialog.Factory.newInstance(context.currentUser?.let { AppUtils.addShareParams(shareUrl, "Scrolls", it.newUser) })
                bottomSheetFragment.show(context.supportFragmentManager, "ModalBottomSheet")

                // This analytics Post takes postId from postData.id, not from postData.postId as
                // the comment branch does, and sets only the id, type and media type.
                val sharePost = Post().apply {
                    postId = postData.id
                    this.type = postData.type
                    mediaType = postData.mediaType
                }
                app.util4.AppUtils.doRecordShareAnalytics(sharePost)
                Analytics.trackEvent(postData,"Share", context,"")
            }
            EngagementType.LIKE -> {
                if (context.currentUser!!.newUser) {
                    PreLoginDialog(context, "Like", false).show()
                } else {
                    // The tapped row is stored on the activity, because the request itself carries
                    // only the post id and the engagement type.
                    context.redirectIndex = position
                    context.k3ViewModel.likeOrDislikeSnippet(
                        SnippetActionRequest(
                            postId = postData.id,
                            type = type.toString()
                        ),
                        postId = postData.id,
                        type = type.toString())
                }
            }
            EngagementType.DISLIKE -> {
                if (context.currentUser!!.newUser) {
                    PreLoginDialog(context, "DisLike", false).show()
                } else {
                    context.redirectIndex = position
                    context.k3ViewModel.likeOrDislikeSnippet(
                        SnippetActionRequest(
                            postId = postData.id,
                            type = type.toString()
                        ),
                        postId = postData.id,
                        type = type.toString())
                }
            }
            EngagementType.FOLLOW -> {
                if (context.currentUser!!.newUser) {
                    PreLoginDialog(context, "UserFollow", false).show()
                } else {
                    // The progress dialog is opened here and is not closed in this branch; closing
                    // it is left to the callbacks built below.
                    AppUtils.showProgressDialog(context, false)
                    val jsonObject = JSONObject()
                    // The first entry of postData.user supplies the handle to follow, so that list
                    // must not be empty.
                    jsonObject.put("handle", postData.user[0].username)
                    jsonObject.put("type", "follow")

                    val responseCallback = ScrollsResponseCallback(context, position, type, postData)
                    // Built on the application context, so the shared queue does not keep this
                    // activity alive after it is gone.
                    val requestQueue = followQueue ?: Volley.newRequestQueue(context.applicationContext).also { followQueue = it }
                    // The success listener is empty; results reach ScrollsResponseCallback, which
                    // gets the position, type and row, and ErrorListener wraps that same callback.
                    val jsonRequest = AuthJsonRequestNo204(jsonObject, responseCallback, "https://useronboarding.site.example/" + "user/follow-friends/", Response.Listener<JSONObject> { }, ErrorListener(responseCallback, 3))
                    // Each attempt may wait up to 120000 ms before timing out, with Volley's
                    // default retry count and backoff multiplier.
                    jsonRequest.retryPolicy = DefaultRetryPolicy(120_000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                    requestQueue.add(jsonRequest)
                }
            }
            else -> {}
        }
    }
}
