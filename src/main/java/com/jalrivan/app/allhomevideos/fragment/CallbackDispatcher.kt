/*
 * Routes observer callbacks for ten different screens through one Observer class. The kind number
 * fixed at construction picks a branch, and that branch casts both the stored target and each
 * emitted value to the types it expects. Each branch then updates the target's own lists,
 * adapters, menus or dialogs, or starts another activity, so any state lives in the targets, not
 * here. A kind paired with the wrong target or value type fails with a ClassCastException on the
 * first emission.
 */
package com.jalrivan.app.allhomevideos.fragment

import android.content.Intent
import android.util.Log
import androidx.lifecycle.Observer
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.api.VideoMetadata
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.fragment.ChatFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableDetailsFragment
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.activities.TrimmerScrollsActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet2
import com.jalrivan.app.utils.StatusResult.Status
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.views.profile.MutualFollowersActivity
import com.jalrivan.meet.view.activity.MeetingActivity
import com.jalrivan.meet.view.fragment.MeetFragment
import com.jalrivan.meet.view.fragment.RoomFragment
import retrofit2.Response
import app.util3.Analytics
import app.category.RTListing
import events.AnalyticsEvent
import androidx.core.os.bundleOf
import app.model7.DataMutualFollowers
import app.state.LoadState
import app.model5.RoomTokenResponse
import api.model.K3PostModel
import api.model.PostK3
import app.room.event.Resource
import domain.model.ChatMessageData
import rtdata.FollowInfo
import domain.model.LibRoundTableData
import app.hashtag.CategoryScroll
import app.hashtag.FollowLocationResponse
import app.hashtag.PostData
import app.hashtag.Comment
import app.core.AppState
import com.jalrivan.app.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import app.util5.AppUtils

/**
 * target and kind never change after construction; kinds 0 to 9 have their own branches, and every
 * other number falls through to the RoomFragment branch.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val f = target as RtListingFragment
                val v = value as StatusResult<*>
                if (v.status == Status.SUCCESS) {
                    // A successful listing is recorded in sectionList and appended at the end of
                    // the adapter's items. With 4 items it is inserted at index 4, and
                    // notifyItemInserted(4) animates only that row. A null payload or a
                    // non-success status changes nothing.
                    val data = v.data as RTListing?
                    data?.let { f.sectionList.add(it) }
                    if (data != null) {
                        val adapter = f.categoryRtAdapter
                        val items = adapter.items
                        val size = items.size
                        items.add(size, data)
                        adapter.notifyItemInserted(size)
                    }
                }
            }
            1 -> {
                val activity = target as DashboardActivity
                val response = value as Resource<*>
                // Only OnSuccess and OnFailed are handled; any other Resource state is ignored.
                if (response is Resource.OnSuccess<*>) {
                    val data2 = response.data as LibRoundTableData
                    // An rtStatus of 2 sends a VIEW action and opens the recording player with the
                    // id as R_ID. Any other value sends DETAILS and opens the details screen with
                    // the id as ROUNDT_ID.
                    if (data2.rtStatus == 2) {
                        activity.sendRtAction("VIEW")
                        val intentRecording = Intent(activity, PlayRTRecordings::class.java)
                        intentRecording.putExtra("R_ID", data2.id)
                        activity.startActivity(intentRecording)
                    } else {
                        activity.sendRtAction("DETAILS")
                        val intent = Intent(activity, ListRTDetailsActivity::class.java)
                        intent.putExtra("data", 0)
                        intent.putExtra("ROUNDT_ID", data2.id)
                        intent.putExtra("launchfromwhatRt", 1)
                        activity.startActivity(intent)
                    }
                } else if (response is Resource.OnFailed) {
                    ToastUtils.show(activity,activity.getString(R.string.difficulty_acccount_api))
                }
            }
            2 -> {
                val activity = target as RoundTableActivity
                val data = value as Resource<*>
                if (data is Resource.OnSuccess<*>) {
                    // The nullable cast lets a success without data set roundTableData and the
                    // title to null.
                    val data1 = data.data as LibRoundTableData?
                    activity.roundTableData = data1
                    activity.roundTableBinding.toolbar.tvTitle.text = data1?.libRtBasicMetaData?.title
                    // end_rt needs the user to be a manager and the streaming type to differ from
                    // 3; muted_audience below is shown for managers or moderators.
                    activity.popupMenu.menu.findItem(R.id.end_rt).isVisible = activity.roundTableData?.isManager(activity.userData) == true && activity.roundTableData?.getStreamingType() != 3
                    activity.popupMenu.menu.findItem(R.id.muted_audience).isVisible =
                        if (activity.roundTableData?.isManager(activity.userData) == true) {
                            true
                        } else {
                            activity.roundTableData?.isModerator(activity.userData) == true
                        }
                    // Because of the explicit == false, the report item also stays hidden when
                    // roundTableData is null, not only when the user is a manager; anonymous users
                    // never see it.
                    activity.popupMenu.menu.findItem(R.id.report).isVisible = activity.roundTableData?.isManager(activity.userData) == false && !activity.userData.isAnonymousUser
                    activity.showFragment(activity.hostFragment)
                } else if (data is Resource.OnFailed) {
                } else if (data is Resource.OnLoading) {
                }
            }
            3 -> {
                val f = target as ChatFragment
                val v = value as Resource<*>
                // The progress bar is hidden for every state, including loading and failure,
                // before the payload is checked.
                f.binding?.pbChat?.let { AppUtils.hide(it) }
                if (v is Resource.OnSuccess<*>) {
                    val data = v.data as Pair<List<ChatMessageData>, Int>
                    // The pair holds a page of messages and the total count. With 20 messages and
                    // a page of 10, the list grows to 30 and the adapter is told of 10 items
                    // inserted from position 20.
                    f.messages.addAll(f.messages.size, data.first)
                    AppUtils.notifyItemsInserted(f.adapter, f.messages.size - data.first.size, data.first.size)
                    // Once the list size equals the reported total, the load-more listener is
                    // removed so no further page is requested.
                    if (f.messages.size == data.second) {
                        f.adapter.loadMoreListener = null
                    }
                }
            }
            4 -> {
                val fragment = target as RoundTableDetailsFragment
                val value2 = value as Resource<*>
                if (value2 is Resource.OnSuccess<*>) {
                    val data3 = value2.data as FollowInfo
                    // following is copied only when the followers field is non-null; otherwise the
                    // UI keeps its previous state.
                    if (data3.followers != null) {
                        fragment.following = data3.following
                        fragment.updateFollowUi()
                    }
                }
            }
            5 -> {
                val activity = target as ScrollsActivity
                val outBoundList = value as String
                // Whatever string arrives, the loading flag is reset and the shared dialog
                // dismissed.
                activity.isLoading = false
                AppUtils.dismissDialog()
            }
            6 -> {
                val activity = target as TrimmerScrollsActivity
                val outBoundList = value as K3PostModel
                AppUtils.dismissDialog()
                Log.d("@@@@@@@@@@", "onCreate: " + outBoundList.message)
                // The analytics event is posted only for code 200 with a non-empty posts list. It
                // carries the first post's id and type plus the activity's category type and name.
                // The dialog is dismissed in every case.
                if (outBoundList.code == 200 && outBoundList.data != null && outBoundList.data.posts != null && outBoundList.data.posts.isNotEmpty()) {
                    EventBus.getDefault().post(
                        AnalyticsEvent(
                            (outBoundList.data.posts[0] as PostK3)._id, (outBoundList.data.posts[0] as PostK3).type,
                            CategoryScroll (
                                activity.categoryType,
                                activity.categoryName
                            )
                        )
                    )
                }
            }
            7 -> {
                val sheet = target as CommentBottomSheet2
                val response = value as FollowLocationResponse
                AppUtils.dismissDialog()
                val outBoundList = response.items
                // An empty page sets hasMoreComments to false and leaves the list untouched. A
                // non-empty page logs an analytics event when extraDataModel exists and maps each
                // Comment to a Post.
                if (outBoundList.isNotEmpty()) {
                    sheet.hasMoreComments = true
                    sheet.extraDataModel?.let {
                        Analytics.logEvent(it, "Comment",sheet.requireContext(), "")
                    }
                    val posts: MutableList<Post> = mutableListOf()
                    outBoundList.forEach { item: Comment ->
                        val postUpload = Post()
                        val listMediaUploads: MutableList<VideoItem> = mutableListOf()
                        listMediaUploads.clear()
                        // Each media entry becomes a VideoItem that copies names, tags and
                        // metadata fields; mediaName is set empty and fromYapp false for every
                        // item.
                        for (i in item.media.indices) {
                            val mediaUpload = VideoItem()
                            mediaUpload.name = item.media[i].name
                            mediaUpload.caption = item.media[i].caption
                            mediaUpload.tags = item.media[i].tags
                            mediaUpload.fileType = item.media[i].metadata.fileType
                            mediaUpload.mediaName = ""
                            mediaUpload.fromYapp = false
                            mediaUpload.filename = item.media[i].metadata.filename
                            mediaUpload.duration = item.media[i].metadata.duration
                            mediaUpload.orignalFilename = item.media[i].metadata.originalFilename
                            mediaUpload.thumbnailURL = item.media[i].metadata.thumbnailUrl
                            mediaUpload.metadata = VideoMetadata(item.media[i].metadata.filename, item.media[i].metadata.details)
                            listMediaUploads.add(mediaUpload)
                        }
                        postUpload.id = item.commentId
                        postUpload.postId = item.commentId
                        postUpload.type = item.type
                        postUpload.text = item.text
                        // The safe casts leave hashTags or taggedUsers null when the source list
                        // is not an ArrayList.
                        postUpload.hashTags = item.hashTags as? ArrayList<String>
                        postUpload.mentionedUsernames = item.mentionedUsers
                        postUpload.taggedUsers = item.taggedUsers as? ArrayList<String>
                        postUpload.mediaType = item.mediaType
                        postUpload.media = listMediaUploads
                        postUpload.parentType = item.parentType
                        postUpload.setIsConverted(item.isConverted)
                        postUpload.userId = item.userId
                        postUpload.createdAt = item.createdAt
                        postUpload.like = item.likeCount
                        postUpload.likeSelf = item.likeSelf
                        postUpload.dislike = item.dislikeCount
                        postUpload.dislikeSelf = item.dislikeSelf
                        postUpload.commentSelf = item.commentSelf
                        postUpload.comment = item.commentCount
                        postUpload.views = item.viewCount
                        postUpload.username = item.username.ifEmpty { "" }
                        postUpload.name = item.name.ifEmpty { "" }
                        // An empty userType falls back to AppState.defaultUserType; following is
                        // always set to false here.
                        postUpload.userType = item.userType.ifEmpty { AppState.defaultUserType }
                        postUpload.following = false
                        postUpload.blocked = item.isBlocked
                        postUpload.muteConversation = item.isMuteConversation
                        postUpload.muted = item.muted
                        postUpload.favoriteSelf = item.favoriteSelf
                        postUpload.favorite = item.favorite
                        posts.add(postUpload)
                    }
                    // Duplicates within the page keep their first occurrence, and the filter below
                    // then drops ids already shown. For example, page ids a, b, a with a already
                    // present leave only b appended, so a page delivered twice adds nothing.
                    val newPosts = posts.distinctBy { it.id }

// Get the set of existing comment IDs
                    val currentCommentIds = sheet.comments.map { it.id }.toSet()

// Filter out comments that are already in the current list
                    val finalNewPosts = newPosts.filter { it.id !in currentCommentIds }

// Add the final list to the comment list
                    sheet.comments.addAll(finalNewPosts)
                    // The count label shows the number of loaded comments, and the whole adapter
                    // is refreshed rather than a ranged insert.
                    sheet.binding.commentCountText.text = sheet.comments.size.toString()
                    sheet.commentViewAdapter.notifyDataSetChanged()
                } else {
                    sheet.hasMoreComments = false
                }
            }
            8 -> {
                val activity = target as MutualFollowersActivity

                val dsa = value as StatusResult<*>

                when (dsa.status!!) {
                    Status.SUCCESS -> {
                        val response = dsa.data as Response<*>?
                        if (response != null && response.code() == 200) {
                            (activity.followers[activity.pageOffset] as DataMutualFollowers).following = !(activity.followers[activity.pageOffset] as DataMutualFollowers).following
                            activity.mutualFollowersAdapter.notifyItemChanged(activity.pageOffset, "update")
                        } else {
                            ToastUtils.show(activity, activity.getString(R.string.difficulty_acccount_api))
                        }
                    }
                    Status.ERROR -> {
                        ToastUtils.show(activity, activity.getString(R.string.difficulty_acccount_api))
                    }
                    Status.LOADING -> {
                        ToastUtils.show(activity, activity.getString(R.string.difficulty_acccount_api))
                    }
                }
            }
            9 -> {
                val f = target as MeetFragment
                val state = value as LoadState<*>
                if (state is LoadState.OnLoading) {
                    // Loading states only forward their status to the fragment's loading
                    // indicator.
                    f.setLoadingVisible(state.status)
                } else if (state is LoadState.OnSuccess) {
                    f.joinDialog?.dismiss()
                    // The token response is merged into meetingData before the launch, so the
                    // bundle built for MeetingActivity refers to the updated meetingData.
                    f.meetingData.applyRoomTokenResponse(state.data as RoomTokenResponse)

                    f.getActivity()?.let { activity ->
                        AppUtils.launchActivity(
                            activity,
                            MeetingActivity::class.java,
                            bundleOf(
                                kotlin.Pair<String, Any?>(
                                    "local_meeting_data",
                                    f.meetingData
                                ),
                                kotlin.Pair<String, Any?>("user_data", f.userData)
                            )
                        )
                    }

                    // After the launch call, these six fields are reset to null on the fragment's
                    // meetingData.
                    f.meetingData.roomId = null
                    f.meetingData.passcode = null
                    f.meetingData.meetingToken = null
                    f.meetingData.hostUsername = null
                    f.meetingData.inviteLink = null
                    f.meetingData.roomName = null
                } else if (state is LoadState.OnFailed) {
                    f.getActivity()?.let { activity ->
                        AppUtils.showToast(activity, state.message)
                    }
                    // On failure the message is shown, and the join dialog is reopened unless
                    // f.joining is true.
                    if (!f.joining) {
                        f.joinDialog?.show()
                    }
                }
            }
            else -> {
                val f = target as RoomFragment
                val v = value as Int?
                if (v != null && v == 0) {
                    Analytics.show(f.roomBinding.optionAudioDisable)
                } else {
                    Analytics.hide(f.roomBinding.optionAudioDisable)
                }
            }
        }
    }
}
