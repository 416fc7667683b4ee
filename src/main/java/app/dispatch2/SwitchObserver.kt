/*
 * Routes LiveData updates for many screens through one Observer. The constructor's kind picks one
 * branch of a single when, and that branch casts target to the screen it serves and value to the
 * result wrapper that screen's data source posts (StatusResult, Resource, LoadState or a plain
 * value). Each branch then updates that screen's views, lists and adapters directly through their
 * public members and keeps no state of its own between calls. Kind 0 forwards the value to a
 * wrapped observer, and any kind outside 0 to 15 is handled as the meeting-join screen, so each
 * kind must be paired with the right target and data type or the casts throw.
 */
package app.dispatch2

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.RtListingFragment
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.post.LikePostResponse
import com.jalrivan.app.rewards.rewardboard.RewardBoardActivity
import com.jalrivan.app.roundtable.ListRTDetailsActivity
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.realtime.view.adapter.MessageRequestAdapter
import com.jalrivan.app.roundtable.view.fragment.ChatFragment
import com.jalrivan.app.roundtable.view.fragment.RaiseHandChatUsersFragment
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableDetailsFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableInteractionFragment
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet
import com.jalrivan.app.settings.broadcast.BroadcastDestinationListActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.jalrivan.meet.view.adapter.SearchUserAdapter
import com.jalrivan.meet.view.dialog.MessagesDialogFragment
import com.jalrivan.meet.view.fragment.MeetFragment
import com.wang.avi.AVLoadingIndicatorView
import app.hashtag.PostListResponse
import app.hashtag.ShareScrollResponse
import app.hashtag.PostData
import app.model5.ChatMessage as ChatMessagesResponse
import app.model5.RemoteMeetingData
import app.model5.SearchUserData
import app.model7.InterestsResponse
import app.points.PointsStaticResponse
import app.room.event.Resource
import app.social.model.LinkedAccountsResponse
import app.state.LoadState
import app.util3.Analytics
import app.util5.AppUtils
import domain.model.LibRoundTableData
import domain.model.LibRtInteractionsData as LibRtPostsPage
import domain.model.ShareData
import retrofit2.Response

/**
 * Shared LiveData observer; [kind] selects which screen handles the update for [target].
 */
class SwitchObserver(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Observer<Any?> {

    /**
     * Each call handles exactly one emitted value. All the state it changes lives on the target
     * screen, so repeated emissions build on whatever the previous call left there.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Kind 0 makes this class a pass-through: the value reaches the wrapped observer
            // unchanged.
            0 -> (target as Observer<Any?>).onChanged(value)
            1 -> { // RtListingFragment
                val fragment = target as RtListingFragment
                // A null list is skipped, and a null actionListener also drops the tags silently.
                val tags = value as List<String>?
                if (tags != null) fragment.actionListener?.onTagsSelected(tags)
            }
            2 -> { // RewardBoardActivity
                val activity = target as RewardBoardActivity
                val result = value as StatusResult<*>
                // SUCCESS carries a Response in data. LOADING only shows the progress bar. Any
                // other status refreshes the UI.
                val status = result.status
                // Example: LOADING only makes pbRewards visible and returns without a refresh.
                // ERROR or any other non-success status goes straight to refreshUi.
                if (status != StatusResult.Status.SUCCESS) {
                    if (status != StatusResult.Status.LOADING) {
                        activity.refreshUi()
                    } else {
                        activity.binding.pbRewards.visibility = View.VISIBLE
                    }
                } else {
                    val response = result.data as Response<*>?
                    if (response != null && response.isSuccessful) {
                        // The body is read again from result.data, which is the same object that
                        // was checked as response just above.
                        val body = (result.data as Response<*>).body() as PointsStaticResponse?
                        if (body != null) {
                            val data = body.data
                            // The preferences write holds the PrefsHelper class lock, so it does
                            // not interleave with other code that locks the same class. apply()
                            // then saves the edit in the background.
                            synchronized(PrefsHelper::class.java) {
                                // Gson turns a null data field into the JSON text null, so the key
                                // is still written in that case.
                                PrefsHelper.getPreferences()
                                    .edit()
                                    .putString("pointsStaticData", Gson().toJson(data))
                                    .apply()
                            }
                        }
                    }
                    // refreshUi runs after every SUCCESS, even when the HTTP call failed or the
                    // body was null, so the screen redraws from what is already stored.
                    activity.refreshUi()
                }
            }
            3 -> { // ListRTDetailsActivity
                val activity = target as ListRTDetailsActivity
                val result = value as Resource<*>
                // Every outcome except OnLoading hides the progress bar. The non-null assertion
                // throws if that view is absent from the activity's layout.
                when (result) {
                    is Resource.OnSuccess<*> -> {
                        activity.findViewById<View>(R.id.prgb_mediartconfirm)!!.visibility = View.GONE
                        // The activity's roundTable is replaced before binding, so the bound data
                        // and the stored field match. A null payload clears the stored value.
                        activity.roundTable = result.data as LibRoundTableData?
                        activity.bindRoundTableDetails(activity.roundTable)
                    }
                    is Resource.OnFailed -> {
                        activity.findViewById<View>(R.id.prgb_mediartconfirm)!!.visibility = View.GONE
                        ToastUtils.show(activity, activity.getString(R.string.facing_difficulty_rt))
                    }
                    is Resource.OnLoading -> { /* no-op */ }
                    else -> {
                        // Any Resource subtype not matched above is handled exactly like OnFailed.
                        activity.findViewById<View>(R.id.prgb_mediartconfirm)!!.visibility = View.GONE
                        ToastUtils.show(activity, activity.getString(R.string.facing_difficulty_rt))
                    }
                }
            }
            4 -> { // RoundTableActivity
                val activity = target as RoundTableActivity
                val result = value as Resource<*>
                if (result is Resource.OnSuccess<*>) {
                    // The URL is stored only when roundTableData is non-null, but the share sheet
                    // opens either way.
                    activity.roundTableData?.shareUrl = (result.data as ShareData).shareUrl
                    activity.showShareSheet()
                }
            }
            5 -> { // ChatFragment
                val fragment = target as ChatFragment
                val result = value as Resource<*>
                // The chat progress bar is hidden for every result, including loading ones, before
                // the outcome is checked.
                fragment.binding?.pbChat?.let { AppUtils.hide(it) }
                if (result is Resource.OnFailed) {
                    ToastUtils.showError(fragment, result.message)
                }
            }
            6 -> { // RoundTableDetailsFragment
                val fragment = target as RoundTableDetailsFragment
                val result = value as Resource<*>
                if (result is Resource.OnSuccess<*>) {
                    // Example: not following with 4 followers becomes following with 5. Following
                    // with 0 becomes not following and stays at 0, because the decrement only runs
                    // on a positive count.
                    fragment.following = !fragment.following
                    if (!fragment.following) {
                        if (fragment.followersCount > 0) fragment.followersCount--
                    } else {
                        fragment.followersCount++
                    }
                    fragment.updateFollowUi()
                } else if (result is Resource.OnFailed) {
                    // The error toast is shown only while the fragment is attached to an activity.
                    fragment.activity?.let { ToastUtils.showError(it, result.message) }
                }
            }
            7 -> { // RoundTableInteractionFragment
                val fragment = target as RoundTableInteractionFragment
                val result = value as Resource<*>
                if (result is Resource.OnSuccess<*>) {
                    // This total is taken before the page is added and becomes the insert start
                    // position. Example: 6 posts plus 2 poll items gives 8, so new rows are
                    // reported from position 8.
                    val currentItemCount = fragment.postList.size + fragment.pollAdapter.itemCount
                    // Every observer of mutedAudienceLiveData that the fragment owns is removed before the
                    // page is handled. Later pages reach this code only if the fragment observes
                    // again.
                    fragment.roundTableViewModel.mutedAudienceLiveData.removeObservers(fragment)
                    // A page that arrives while the fragment is hidden or not resumed is dropped
                    // entirely. The total-count check below still runs.
                    if (fragment.isVisible && fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                        val l = ArrayList<Post>()
                        (result.data as LibRtPostsPage).posts.map {
                            try {
                                // Only entries whose resolved type has ordinal 0, 2 or 3 become
                                // Post rows. All other entries are skipped silently.
                                when (it.resolveType().ordinal) {
                                    0, 2, 3 -> {
                                        val post = Post().parseData(it, fragment.callbacks)
                                        val roundTable = fragment.callbacks
                                        val host = fragment.listener
                                        // The viewer counts as a manager if callbacks says host is
                                        // a manager or a moderator. Null callbacks means not a
                                        // manager.
                                        val ismanager = roundTable != null && (roundTable.isManager(host) || roundTable.isModerator(host))
                                        // A post is pinned only when it is starred and either the
                                        // viewer is a manager or the post's author id equals
                                        // host's id, ignoring case. With a null host, the id
                                        // comparison fails.
                                        post.isPinned = it.isStarred && (ismanager || it.userdata.userId.equals(host?.id, ignoreCase = true))
                                        l.add(post)
                                        // The post has already been added here, so return@map only
                                        // ends this element's handling and does not drop the post.
                                        if (post.isPinned) {
                                            // only managers and moderators dismiss the helper for a pinned post
                                            if (ismanager) {
                                                fragment.helper?.dismiss()
                                            } else return@map
                                        }
                                    }
                                    else -> Unit
                                }
                            } catch (e: Exception) {
                                // An entry that throws while being parsed is printed and skipped,
                                // so the rest of the page still loads.
                                println(e)
                            }
                        }
                        // New posts are appended in page order after the existing ones, matching
                        // the start position computed above.
                        fragment.postList.addAll(l)
                        fragment.adapter1?.let { adapter ->
                            AppUtils.notifyItemsInserted(adapter, currentItemCount, fragment.postList.size)
                        }
                        // The helper is given the last post in the list, or null when the list is
                        // still empty.
                        fragment.helper?.onRoomChanged(fragment.postList.lastOrNull())
                    }
                    // Example: a totalCount of 10 with 8 posts and 2 poll items removes the scroll
                    // listener. A page dropped by the visibility check adds nothing to this sum.
                    val totalCount = fragment.postList.size + fragment.pollAdapter.itemCount
                    // everything is loaded, so stop paging
                    if (totalCount == (result.data as LibRtPostsPage).totalCount) {
                        fragment.binding?.interactionsView?.removeOnScrollListener(fragment.scrollListener)
                    }
                }
            }
            8 -> { // RaiseHandChatUsersFragment
                val fragment = target as RaiseHandChatUsersFragment
                val result = value as Resource<*>
                // The progress bar is hidden for every result before the outcome is checked.
                fragment.binding?.pbChatUsers?.let { AppUtils.hide(it) }
                if (result is Resource.OnSuccess<*>) {
                    val currentList = fragment.chatUsers
                    val currentSize = fragment.chatUsers.size
                    // The pair carries the page of users first and the overall total second.
                    val pair = result.data as Pair<*, *>
                    // Inserting at currentSize appends the page to the end of the existing list.
                    currentList.addAll(currentSize, pair.first as Collection<Nothing>)
                    AppUtils.notifyItemsInserted(fragment.adapter, currentSize, (pair.first as List<*>).size)
                    // Example: 40 loaded users against a total of 40 clears the adapter's
                    // isOnLastItemBind callback. A smaller count keeps it set.
                    if (fragment.chatUsers.size == (pair.second as Number).toInt()) {
                        fragment.adapter.isOnLastItemBind = null
                    }
                }
            }
            9 -> { // RoomFragment
                val fragment = target as RoomFragment
                // Both volume bars get the same value, and a volume of 0 passes true to
                // updateVolumeIcon.
                val volume = value as Int
                fragment.binding?.volumeBar?.progress = volume
                fragment.binding?.expandedVolumeBar?.progress = volume
                fragment.updateVolumeIcon(volume == 0)
            }
            10 -> { // ScrollsActivity
                val activity = target as ScrollsActivity
                val result = value as ShareScrollResponse
                // After this step scrollItems holds exactly one PostListResponse, which wraps a
                // copy of the received scrolls.
                activity.scrollItems.clear()
                val localList = ArrayList<PostData>()
                localList.addAll(result.scrolls)
                activity.scrollItems.add(PostListResponse(localList))
            }
            11 -> { // CommentBottomSheet
                val fragment = target as CommentBottomSheet
                val result = value as LikePostResponse
                val likedata = result.data
                if (likedata != null) {
                    val adapter = fragment.commentViewAdapter
                    // The item is looked up only when selectedIndex is at most itemCount - 1.
                    // Otherwise no counts change, but notifyItemChanged still runs.
                    val item = if (fragment.selectedIndex > adapter.itemCount - 1) null else adapter.modelList[fragment.selectedIndex]
                    item?.apply {
                        like = likedata.likes
                        likeSelf = likedata.selfLikes
                        dislike = likedata.dislikes
                        dislikeSelf = likedata.selfDislikes
                    }
                    // The "LIKEDISLIKE" string is passed as the change payload for that row, so
                    // the adapter can rebind only the like counts if it checks for it.
                    fragment.commentViewAdapter.notifyItemChanged(fragment.selectedIndex, "LIKEDISLIKE")
                }
            }
            12 -> { // BroadcastDestinationListActivity
                val activity = target as BroadcastDestinationListActivity
                val result = value as StatusResult<*>
                // SUCCESS carries the response, ERROR carries an error message, and any
                // other status shows a generic error. Every path dismisses the dialog first.
                val status = result.status
                if (status != StatusResult.Status.SUCCESS) {
                    if (status != StatusResult.Status.ERROR) {
                        AppUtils.dismissDialog()
                        ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
                    } else {
                        AppUtils.dismissDialog()
                        val message = result.message
                        // a "204" error means there is nothing linked yet
                        if (message != null && !message.startsWith("204")) {
                            ToastUtils.showError(activity, activity.getString(R.string.difficulty_acccount_api))
                        } else {
                            AppUtils.showIfNotNull(activity.findCachedViewById(R.id.tvNoBroadcastDestination) as TextView?)
                        }
                    }
                } else {
                    AppUtils.dismissDialog()
                    val response = result.data as Response<*>?
                    if (response != null && response.isSuccessful) {
                        val userResponse = response.body() as LinkedAccountsResponse?
                        val data = userResponse?.data
                        // Only the first linked entry's username decides between showing the list
                        // and showing the empty state.
                        if (data != null && data.size > 0 &&
                            data[0]?.google?.googleUsername != null
                        ) {
                            AppUtils.goneIfNotNull(activity.findCachedViewById(R.id.tvNoBroadcastDestination) as TextView?)
                            AppUtils.showIfNotNull(activity.findCachedViewById(R.id.llUserList) as LinearLayout?)
                            // The body is read again. A null data field falls back to an empty
                            // list before the items are stored and shown.
                            val items = (response.body() as LinkedAccountsResponse?)?.data ?: ArrayList()
                            activity.items = items
                            activity.destinationListAdapter.setItems(items, true)
                            activity.isYouTubeLinked = data[0].google?.googleUsername != null
                            // Returning here skips the empty-state handling below.
                            return
                        }
                        // Reaching this step means a successful response with no usable first
                        // entry, so the empty state is shown instead of the list.
                        AppUtils.goneIfNotNull(activity.findCachedViewById(R.id.llUserList) as LinearLayout?)
                        AppUtils.showIfNotNull(activity.findCachedViewById(R.id.tvNoBroadcastDestination) as TextView?)
                    } else {
                        // A null or unsuccessful response shows the HTTP status message. A null
                        // response gives a null message.
                        val error = response?.message()
                        ToastUtils.showError(activity, error)
                    }
                }
            }
            13 -> { // HomeNewFragment
                val fragment = target as HomeNewFragment
                val result = value as StatusResult<*>
                if (result.status == 1) {
                    val response = result.data as Response<*>?
                    if (response != null && response.isSuccessful && response.code() == 200 && response.body() != null) {
                        val m = Post()
                        m.type = "INTERESTS"
                        m.thInterestsResponse = response.body() as InterestsResponse
                        val a = fragment.posts
                        val contains100 = HomeNewFragment.containsType("PROFILE_SUGGESTIONS", a)
                        val isCarousal = HomeNewFragment.containsType("PROFILE_COMPLETION_DETAILS", a)
                        // the interests card goes further down when profile cards sit above it
                        val i: Int
                        // Example: with both profile card types present and 20 posts, the card
                        // goes at index min(10, 20) = 10. With neither present and 5 posts, min(8,
                        // 5) = 5 appends it at the end.
                        if (contains100 && isCarousal) {
                            i = Math.min(10, a.size)
                            val index = i.toInt()
                            a.add(index, m)
                        } else if (contains100 || isCarousal) {
                            i = Math.min(9, a.size)
                            val index = i.toInt()
                            a.add(index, m)
                        } else {
                            i = Math.min(8, a.size)
                            val index = i.toInt()
                            a.add(index, m)
                        }
                        // The non-null assertion throws if homeFeedsAdapter has not been created
                        // yet.
                        fragment.homeFeedsAdapter!!.notifyItemInserted(i.toInt())
                    }
                }
            }
            14 -> { // ScheduleActivity
                val activity = target as ScheduleActivity
                val state = value as LoadState<*>
                when (state) {
                    is LoadState.OnSuccess<*> -> {
                        val data = state.data as List<SearchUserData>
                        // Results that arrive after the search field was cleared are not shown.
                        // The suggestion view is hidden instead.
                        if (data.isNotEmpty() && !activity.scheduleBinding.searchUsername.text.isNullOrBlank()) {
                            Analytics.show(activity.scheduleBinding.searchUserView)
                            // Each result builds a new adapter. Choosing a user adds a participant
                            // chip to participantView.
                            activity.scheduleBinding.listView.adapter = SearchUserAdapter(
                                data,
                                { activity.addParticipantChip(it, activity.scheduleBinding.participantView) },
                            )
                        } else {
                            Analytics.hide(activity.scheduleBinding.searchUserView)
                        }
                    }
                    is LoadState.OnFailed -> {
                        Analytics.hide(activity.scheduleBinding.searchUserView)
                    }
                    else -> Unit
                }
            }
            15 -> { // MessagesDialogFragment
                val fragment = target as MessagesDialogFragment
                val state = value as LoadState<*>
                when (state) {
                    is LoadState.OnSuccess<*> -> {
                        // The size is taken before the page is added and marks the first inserted
                        // position.
                        val size = fragment.getMessages().size
                        val page = state.data as ChatMessagesResponse
                        fragment.getMessages().addAll(size, page.messages)
                        // Example: with 20 messages and a one-message page, the insert is reported
                        // at 20, the new size minus one. An empty page reports a zero-length range
                        // at 20.
                        if (page.messages.size == 1) {
                            fragment.getAdapter().notifyItemInserted(fragment.getMessages().size - 1)
                        } else {
                            fragment.getAdapter().notifyItemRangeInserted(size, page.messages.size)
                        }
                        // Once the loaded count equals totalItems, the adapter's onLastItemBound
                        // is cleared.
                        if (fragment.getMessages().size == page.totalItems) {
                            fragment.getAdapter().onLastItemBound = null
                        }
                    }
                    is LoadState.OnFailed -> {
                        // The toast and the failure log both run only while the fragment is
                        // attached to an activity.
                        fragment.activity?.let { act ->
                            AppUtils.showToast(act, state.message)
                            fragment.loggerViewModel.logFailures(fragment.participant, fragment.meeting, "OBSERVED_FROM_GET_ALL_CHAT_API_FAILURE", state.message)
                        }
                    }
                    else -> Unit
                }
            }
            else -> { // MeetFragment
                // This branch catches every kind not matched above, not just one specific value.
                val fragment = target as MeetFragment
                val state = value as LoadState<*>
                when (state) {
                    is LoadState.OnLoading -> fragment.setLoadingVisible(state.status)
                    is LoadState.OnSuccess<*> -> {
                        // roomId and name are set on meetingData before joinRoom, so joinRoom
                        // reads this response's meeting id and the current user's name.
                        fragment.meetingData.roomId = (state.data as RemoteMeetingData).meetingId
                        fragment.meetingData.name = fragment.userData?.name
                        fragment.joinRoom()
                    }
                    is LoadState.OnFailed -> {
                        fragment.activity?.let { AppUtils.showToast(it, state.message) }
                    }
                    else -> Unit
                }
            }
        }
    }
}
