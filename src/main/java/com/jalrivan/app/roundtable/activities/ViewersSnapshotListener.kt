/*
 * Firestore listener that keeps the viewers list of the PlayRTRecordings screen in step with a
 * query's document changes. Each added or modified document is wrapped in a one-element JSON array
 * and parsed with PostParser. Roundtable polls with a matching status go to the activity's
 * pollAdapter. Every other post is merged by id into the activity's viewersPostList and announced
 * to the viewers adapter. Removed documents change nothing. After the changes, the empty-state
 * message and the audience panel are set from the list's size, and the first post becomes the
 * activity's current viewer.
 */
package com.jalrivan.app.roundtable.activities

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.jalrivan.app.R
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import log.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.home.actions.PostParser
import app.util5.AppUtils

class ViewersSnapshotListener(private val activity: PlayRTRecordings) :
    EventListener<QuerySnapshot> {
    /**
     * A non-null error is only logged, and processing continues with whatever snapshot came in.
     * The UI refresh at the end runs on every event, including events with a null snapshot.
     */
    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        val snapshot = value
        val tempPosts = activity.viewersPostList
        if (error != null) {
            Logger.error(error)
        }
        if (snapshot != null) {
            for (documentChange in snapshot.documentChanges) {
                val doc = documentChange.type
                val data = documentChange.document
                when (doc) {
                    DocumentChange.Type.ADDED -> {
                        // The document map is wrapped in a one-element JSONArray so it can go
                        // through PostParser.parsePostList. A JSONException drops the whole
                        // document through the catch.
                        val dataMapNew = data.data
                        val allItemsNew = JSONObject(dataMapNew)
                        val postDataArrNew = JSONArray()
                        postDataArrNew.put(allItemsNew)
                        try {
                            val listPosts = PostParser.parsePostList(postDataArrNew)
                            for (post in listPosts) {
                                // The roundtable sender type is copied onto the post only when it
                                // is non-null. A null leaves the post's messageSenderType as
                                // parsed.
                                if ((post.roundTableData != null))
                                {
                                    when (post.roundTableData.messageSenderType) {
                                        null -> {

                                        }
                                        else -> {
                                            post.messageSenderType =
                                                post.roundTableData
                                                    .messageSenderType
                                        }
                                    }
                                }
                                post.roundTableData

                                // closed is true for any poll status other than "" or "Final
                                // Result". For example, a status of "Final Result" gives closed
                                // false, and the post goes to the viewers list instead.
                                val flagClosed: String =
                                    AppState.getPollStatus(post.pollingData, activity)
                                val closed: Boolean = !(flagClosed.equals("") || flagClosed.equals("Final Result"))

                                // A POLL_ROUNDTABLE post that is not deleted and has such a status
                                // is inserted at the top of the poll adapter, with
                                // expandedPosition reset to -1. If pollAdapter is null, the post
                                // is dropped.
                                if (post.type == "POLL_ROUNDTABLE" && post.isdeleted != 1 && closed) {
                                    val pollAdapter = activity.pollAdapter
                                    if (pollAdapter != null) {
                                        pollAdapter.expandedPosition = -1
                                        pollAdapter.polls.add(0, post)
                                        pollAdapter.notifyDataSetChanged()
                                    }
                                } else {
                                    var gotIt = false
                                    // An id already in the list is replaced in place, or removed
                                    // when muted or deleted, and is never inserted twice.
                                    for (i in tempPosts.indices) {
                                        if (tempPosts[i].id == post.id) {
                                            if (post.isdeleted == 1 || post.muted == 1) {
                                                tempPosts.removeAt(i)
                                            } else {
                                                tempPosts[i] = post
                                            }
                                            gotIt = true
                                            break
                                        }
                                    }

                                    // A new id is inserted at index 0 only when isdeleted and
                                    // muted are both exactly 0. A null in either field keeps the
                                    // post out.
                                    if (!gotIt) {
                                        if (post.isdeleted != null && post.isdeleted == 0 && post.muted != null && post.muted == 0) {
                                            tempPosts.add(0, post)

                                        }
                                    }
                                    // A full refresh is used here because this pass may have
                                    // inserted, removed or replaced a row.
                                    activity.viewersAdapter?.notifyDataSetChanged()

                                }

                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                    DocumentChange.Type.MODIFIED -> {
                        val dataMap = data.data
                        val allItems = JSONObject(dataMap)
                        val postDataArr = JSONArray()
                        postDataArr.put(allItems)
                        try {
                            val listPosts = PostParser.parsePostList(postDataArr)
                            for (post in listPosts) {
                                if ((post.roundTableData != null))
                                {
                                    when (post.roundTableData.messageSenderType) {
                                        null -> {

                                        }
                                        else -> {
                                            post.messageSenderType =
                                                post.roundTableData
                                                    .messageSenderType
                                        }
                                    }
                                }
                                // Before the main handling, any listed post with the same id is
                                // handed to PostPinnedConsumer along with the new post.
                                tempPosts.stream().filter(PostIdPredicate(post)).findAny()
                                    .ifPresent(PostPinnedConsumer(post))

                                val flagClosed: String =
                                    AppState.getPollStatus(post.pollingData, activity)
                                val closed: Boolean = !(flagClosed.equals("") || flagClosed.equals("Final Result"))

                                // Unlike ADDED, a modified poll with this status is either updated
                                // or, if deleted, removed in the poll adapter. pollAdapter must be
                                // non-null here, or the !! throws.
                                if (post.type == "POLL_ROUNDTABLE" && closed) {
                                    if (post.isdeleted != 1) {
                                        activity.pollAdapter!!.updatePoll(post)
                                    } else {
                                        activity.pollAdapter!!.removePoll(post)
                                    }
                                } else {
                                    // When the modified post matches the activity's clPost, the
                                    // like, dislike, circulate, repost, comment, DM-share and
                                    // pinned states are taken from clPost instead of from the
                                    // snapshot.
                                    val clPost = activity.clPost
                                    if (clPost != null) {
                                        if (post.id.matches(
                                                clPost.id.toString().toRegex()
                                            )
                                        ) {
                                            post.likeSelf = clPost.likeSelf
                                            post.dislikeSelf = clPost.dislikeSelf
                                            post.circulateSelf = clPost.circulateSelf
                                            post.repostSelf = clPost.repostSelf
                                            post.commentSelf = clPost.commentSelf
                                            post.dmShareSelf = clPost.dmShareSelf
                                            post.isPinned = clPost.isPinned

                                        }
                                    }
                                    // Ids are compared with matches against a regex built from the
                                    // new post's id. For ids with no regex characters, this is a
                                    // whole-string equality. Only the first match is handled, and
                                    // an id not already in the list is not inserted.
                                    for (i in tempPosts.indices) {
                                        if (tempPosts[i].id.matches(post.id.toString().toRegex())) {

                                            // Muted is checked before deleted. Both cases remove
                                            // row i, refresh the empty-state message and notify a
                                            // single removal. Any other change replaces the row
                                            // and notifies it, with i as the payload.
                                            if (post.muted == 1) {
                                                tempPosts.removeAt(i)

                                                if (tempPosts.size > 0) {
                                                    activity.findViewById<TextView>(R.id.if_no_viewers_msg).setVisibility(View.GONE)

                                                } else {

                                                    activity.findViewById<TextView>(R.id.if_no_viewers_msg).setVisibility(View.VISIBLE)
                                                }

                                                activity.viewersAdapter!!.notifyItemRemoved(i)

                                            } else if (post.isdeleted == 1) {
                                                tempPosts.removeAt(i)

                                                if (tempPosts.size > 0) {
                                                    activity.findViewById<TextView>(R.id.if_no_viewers_msg).setVisibility(View.GONE)

                                                } else {
                                                    activity.findViewById<TextView>(R.id.if_no_viewers_msg).setVisibility(View.VISIBLE)
                                                }

                                                activity.viewersAdapter!!.notifyItemRemoved(i)
                                            } else {
                                                tempPosts[i] = post

                                                activity.viewersAdapter!!.notifyItemChanged(i, i)

                                            }
                                            break

                                        }
                                    }
                                }

                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }



                    }
                    // Removed documents are ignored. A post leaves the list only through an added
                    // or modified document with muted or isdeleted set to 1.
                    DocumentChange.Type.REMOVED -> {
                    }
                    else -> {
                    }
                }
            }
        }

        // Any exception in this UI block, such as a view id missing from the layout, is logged and
        // not rethrown.
        try {


            // This refresh runs on every event, so the empty-state message matches the list even
            // when the snapshot was null or held only removals.
            if (tempPosts.size > 0) {
                activity.findViewById<TextView>(R.id.if_no_viewers_msg).setVisibility(View.GONE)

            } else {

                activity.findViewById<TextView>(R.id.if_no_viewers_msg).setVisibility(View.VISIBLE)
            }
            // New ids go to index 0, so the first post is the most recently inserted viewer. It
            // becomes the current viewer and fills the initials, the thumbnail and the interaction
            // panel.
            if (tempPosts.isNotEmpty()) {
                AppUtils.showIfNotNull(activity.findViewById<LinearLayoutCompat>(R.id.llAudienceInteraction))
                val post = tempPosts[0]

                activity.setCurrentViewerPost(post)
                val textProfilePic = ToastUtils.getInitials(post.username)
                activity.findViewById<TextView>(R.id.icon_text).setText(textProfilePic)
                // The profile-photo address is built from the post's username. The initials view
                // set just above is passed along with the image view.
                val profilePicUrl =
                    ("https://useronboarding.social-app.example/user/profile-photo/" + post.username + "/medium")

                // Image loading is skipped once the activity is destroyed. The initials and the
                // viewer interaction are still updated.
                if(!activity.isDestroyed){
                    ImageUtils.loadImageHideTextOnReady(activity, profilePicUrl, activity.findViewById<AppCompatImageView>(R.id.ivUserThumb), activity.findViewById<TextView>(R.id.icon_text))
                }

                activity.showViewerInteraction(post)

            } else {
                AppUtils.goneIfNotNull(activity.findViewById<LinearLayoutCompat>(R.id.llAudienceInteraction))
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
