/*
 * Routes each value emitted by a LiveData to screen-specific UI handling. The branch is chosen by
 * the integer code fixed at construction, and the stored target is cast to the activity or
 * fragment that branch drives. Data moves one way: LiveData calls onChanged, the branch casts the
 * value to a status wrapper, response or model, and then updates views, adapters, dialogs,
 * preferences or analytics on the target. A few branches also start a coroutine or another
 * activity. The observer keeps no state besides target and code, so each emission is handled on
 * its own, and the caller must pair every code with a matching target and value type.
 */
package com.jalrivan.app.allhomevideos.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView
import com.google.gson.JsonObject
import app.dispatch2.DispatchRunnable2
import app.category.ContentSection
import app.feedback.FeedbackUploadModel
import app.room.event.Resource
import domain.model.ShareData
import domain.model.LibRtJoinRoundTableData as TokenData
import api.model.K3PostModel
import api.model.PostK3
import app.hashtag.PostListResponse
import app.hashtag.CategoryScroll
import events.AnalyticsEvent
import log.Logger
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import app.util3.Analytics
import app.model7.HighLightsResponse
import app.model7.SuggestedProfileResponse
import app.state.LoadState
import app.model5.RemoteMeetingData
import app.model5.MeetingServiceResponse as ServicesData
import app.model5.UserRegisteredResponse as MeetSummary
import retrofit2.Response
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import com.jalrivan.app.R
import app.model7.SuggestedProfileData as DataSP
import com.jalrivan.app.expandNetwork.RtSearchFragment
import com.jalrivan.app.expandNetwork.ExpandNetworkViewModel
import com.jalrivan.app.expandNetwork.getSearchedRts
import com.jalrivan.app.feedback.FeedbackActivity
import com.jalrivan.app.roundtable.InviteByNotiActivity
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableDetailsFragment
import com.jalrivan.app.scrolls.activities.ScrollVideoActivity
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.bottomsheet.WaitingRoomFragment
import com.jalrivan.app.settings.broadcast.BroadcastDestinationListActivity
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import com.jalrivan.app.showcase.ShowcaseHighlightsApiResponse
import com.jalrivan.app.useronboarding.customsignup.activity.CustomSignUpActivity
import com.jalrivan.app.useronboarding.ui.VerifyOTPActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult.Status
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.views.profile.HighLightsShowCases
import com.jalrivan.app.views.profile.ProfileFragment
import com.jalrivan.meet.view.activity.ScheduleActivity
import com.jalrivan.meet.view.activity.ServicesActivity
import com.jalrivan.meet.view.activity.MeetingDialogDismissHandler as ShareInviteListener
import com.jalrivan.meet.view.dialog.ShareInviteDialog
import com.jalrivan.meet.view.fragment.MeetFragment
import com.jalrivan.meet.view.fragment.RoomFragment as MeetRoomFragment

/**
 * One observer serves many screens, chosen by code. The target and each emitted value are cast to
 * the types that code expects, so a mismatched pairing throws ClassCastException on the first
 * emission. Every code outside 0–17 falls through to the RoomFragment branch.
 */
class DispatchingObserver(
    val target: Any?,
    val code: Int
) : Observer<Any> {

    /**
     * Called by LiveData for every new value while the observer is active. LiveData delivers on
     * the main thread, which the view, adapter and setValue calls below rely on. A branch that
     * receives a status it does not handle leaves the screen unchanged.
     */
    override fun onChanged(value: Any) {
        when (code) {
            0 -> {
                // Code 0: a loaded content section is appended to the fragment list and to the
                // adapter. Statuses other than SUCCESS are ignored, so the refresh spinner and the
                // dialog stay until a success arrives.
                val fragment = target as AllIxdeDexFragment
                val data = value as StatusResult<*>
                if (data.status == Status.SUCCESS) {
                    fragment.fragmentAllIxdeDexBinding.swipeRefreshLayout.isRefreshing = false
                    AppUtils.dismissDialog()
                    (data.data as ContentSection?)?.let {
                        fragment.listItems.add(it)
                    }
                    (data.data as ContentSection?)?.let {
                        val adapter = fragment.allIxdeDexAdapter
                        val items = adapter.items
                        // The size is read before the add, so it serves as both the insert index
                        // and the notified position. With three items, the section goes to index 3
                        // and notifyItemInserted(3) animates only that row.
                        val position = items.size
                        items.add(position, it)
                        adapter.notifyItemInserted(position)
                    }
                }
            }
            1 -> {
                // Code 1: the value is the search query. An empty query shows the no-result view
                // and clears the adapter without making any request.
                val fragment = target as RtSearchFragment
                val data = value as String

                if (data.isEmpty()) {
                    fragment.rtSearchFragmentBinding.noResult.visibility = View.VISIBLE
                    fragment.getAdapter().clearItems()
                } else {
                    val viewModel = fragment.viewModel
                    val result = viewModel.result
                    try {
                        // Resets the result to an empty status before the new search, so observers
                        // of result drop the previous query's outcome. setValue is allowed here
                        // because this code runs on the main thread.
                        result.setValue(StatusResult.Factory.empty())

                        // The search runs on the IO dispatcher. Failures inside the coroutine go
                        // to the view model's exception handler, not to the catch below, which
                        // only sees errors thrown synchronously by setValue or launch.
                        viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.exceptionHandler) {
                            getSearchedRts(viewModel, data)
                        }
                    } catch (e: Exception) {
                        // postValue queues the error status, which is then delivered to observers
                        // on the main thread.
                        result.postValue(
                            StatusResult(
                                Status.ERROR,
                                null,
                                e.localizedMessage ?: ""
                            )
                        )
                    }
                }
            }
            2 -> {
                // Code 2: success is detected only by an exact match on the response message text.
                // Any other message, including a null one, just dismisses the progress dialog and
                // leaves the form visible.
                val activity = target as FeedbackActivity
                val feedbackUploadModel = value as FeedbackUploadModel
                when {
                    feedbackUploadModel.getMessage() == "Feedback received successfully" -> {
                        AppUtils.dismissDialog()
                        AppUtils.goneIfNotNull(activity.binding.linearFeedback)
                        // On success the form is hidden, the success panel is shown, and the save
                        // button is relabelled with the go-to-home text.
                        activity.findViewById<RelativeLayout>(R.id.relative_success).visibility =
                            View.VISIBLE
                        activity.findViewById<AppCompatButton>(R.id.btSave)
                            .setText(activity.getString(R.string.go_to_home))
                    }
                    else -> {
                        AppUtils.dismissDialog()
                    }
                }
            }
            3 -> {
                // Code 3: the response is passed, with code 19, to DispatchRunnable2 on the
                // activity's UI thread. Because LiveData already calls this on the main thread,
                // runOnUiThread runs it at once instead of queuing it.
                val activity = target as InviteByNotiActivity
                val r0 = value as Response<*>
                activity.runOnUiThread(
                    DispatchRunnable2(
                        r0,
                        19,
                        activity
                    )
                )
            }
            4 -> {
                // Code 4: on success the leave dialog is closed. The more-options dialog is
                // dismissed if showing and then shown again, so it appears afresh even when it was
                // already open.
                val activity = target as RoundTableActivity
                val observer2 = value as Resource<*>
                when (observer2) {
                    is Resource.OnSuccess -> {
                        activity.leaveDialog.value.dismiss()

                        if (activity.moreOptionsDialog.value.isShowing) {
                            activity.moreOptionsDialog.value.dismiss()
                        }

                        activity.moreOptionsDialog.value.show()

                        // lifecycleScope ties the auto-dismiss coroutine to the activity, so it is
                        // cancelled if the activity is destroyed before it finishes.
                        activity.lifecycleScope.launch {
                            activity.autoDismissNotifiedDialog()
                        }
                    }

                    is Resource.OnLoading -> {
                        // A loading state closes the progress dialog here rather than opening one.
                        AppUtils.dismissDialog()
                    }

                    else -> {
                        // Any other state leaves the room first and then reports the error with no
                        // details.
                        activity.leaveRoom()
                        activity.handleError(null)
                    }
                }
            }
            5 -> {
                // Code 5: on success the share URL is stored on the round-table data, if that data
                // is present, and sharing starts. shareRoundTable is called even when
                // roundTableData is null, in which case the URL is not kept anywhere. Other states
                // are ignored.
                val fragment = target as RoundTableDetailsFragment
                val data = value as Resource<*>
                when (data) {
                    is Resource.OnSuccess -> {
                        fragment.roundTableData?.shareUrl = (data.data as ShareData).shareUrl
                        fragment.shareRoundTable()
                    }
                    else -> {}
                }
            }
            6 -> {
                // Code 6: on success the new token is shown in the token layout and passed to the
                // room listener. The safe calls let the listener still be notified when the
                // binding is gone. The cast throws if tokenText is some view type other than
                // MaterialTextView.
                val fragment = target as RoomFragment
                val resource = value as Resource<*>
                when (resource) {
                    is Resource.OnSuccess -> {
                        val tokenText = fragment.binding?.tokenLayout?.tokenText as MaterialTextView?
                        tokenText?.text = (resource.data as TokenData).token
                        fragment.roomListener?.onTokenRefreshed((resource.data as TokenData).token)
                    }
                    else -> {}
                }
            }
            7 -> {
                // Code 7: the dialog is dismissed first, whatever the status code. Only code 200
                // with at least one post sends an AnalyticsEvent, built from the first post's id
                // and type plus the activity's category. A 200 with no posts does nothing visible.
                val activity = target as ScrollVideoActivity
                val body = value as K3PostModel
                AppUtils.dismissDialog()
                Logger.debug("statuscode" + body.getCode())
                if (body.getCode() == 200) {
                    Logger.debug("statuscode" + body.getCode())
                    // The size!! cannot throw here, because the two earlier checks already proved
                    // that data and posts are non-null.
                    if (body.getData() != null && body.getData()?.getPosts() != null && body.getData()?.getPosts()?.size!! > 0) {
                        EventBus.getDefault().post(
                            AnalyticsEvent(
                                (body.getData()?.getPosts()?.get(0) as PostK3)._id,
                                (body.getData()?.getPosts()?.get(0) as PostK3).type,
                                CategoryScroll(activity.categoryType, activity.category)
                            )
                        )
                    }
                } else if (body.getCode() == 422) {
                    // 422 is reported as an unsupported file format. Any other code, for example
                    // 500, gets the generic difficulty message below.
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.unsupported_file_format)
                    )
                } else {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.facing_difficulty_msg)
                    )
                }
            }
            8 -> {
                // Code 8: a page of posts. A non-empty page hides the no-data view and sets
                // isLoading to true; an empty page shows the no-data view and sets it to false.
                val activity = target as ScrollsActivity
                val viewResult = value as PostListResponse
                if (viewResult.data.isNotEmpty()) {
                    AppUtils.dismissDialog()
                    activity.binding.noDataView.visibility = View.GONE
                    activity.isLoading = true
                    // On the first page, when earlier scroll items exist, the first item's posts
                    // are put in front of the new page. For example, 2 existing posts and a page
                    // of 5 give the adapter 7 posts, with the existing ones first.
                    if (activity.scrollItems.isNotEmpty() && activity.scrollIndex == 0) {
                        viewResult.data.addAll(0, activity.scrollItems[0].data)
                    }

                    // The second argument is true only when scrollIndex is 0.
                    activity.adapter
                        .updateItems(viewResult.data, activity.scrollIndex == 0)

                    if (viewResult.data.isNotEmpty()) {
                        AppUtils.showIfNotNull(activity.binding.contentList)
                    }
                } else {
                    activity.binding.noDataView.visibility = View.VISIBLE
                    activity.isLoading = false
                    AppUtils.dismissDialog()
                }
            }
            9 -> {
                // Code 9: the value is cast to JsonObject only, and its contents are never read. A
                // Comment analytics event is logged when a post is set, and then the comment
                // composer is reset.
                val activity = target as WaitingRoomFragment
                value as JsonObject
                val commentPost = activity.commentPost
                if (commentPost != null) {
                    val context = activity.requireContext()
                    Analytics.logEvent(
                        hashMapOf(
                            "PostID" to commentPost.getId(),
                            "Username" to commentPost.getUsername(),
                            "post_type" to commentPost.getType(),
                            "Name" to commentPost.getName(),
                            "Component" to "Scrolls",
                        ), "Comment", context
                    )
                }
                activity.apply {
                    // Clears all draft state: comment text, attachments, audio path and every
                    // media list, so nothing from the sent comment carries into the next one.
                    // mediaAdapter!! throws if the adapter has not been created.
                    comments.clear()
                    attachments.clear()
                    selectedAttachments.clear()
                    audioFilePath = ""

                    mediaAdapter!!.getVideoItems().clear()
                    mediaAdapter!!.getDocumentItems().clear()
                    mediaAdapter!!.getImageItems().clear()
                    mediaAdapter!!.getAudioItems().clear()
                    mediaAdapter!!.items.clear()
                    binding.commentInput.text.clear()
                    // pageNumber is reset before getComments is called, so the reload asks for
                    // page 1 and the list starts from the beginning.
                    pageNumber = 1
                    binding.sendButton.isEnabled = true // Re-enable the button

                    // Inside apply this still reads the fragment's commentPost; when there is no
                    // post, no reload is requested.
                    this.commentPost?.getId()?.let {
                        viewModel.getComments(
                            pageSize,
                            pageNumber,
                            it
                        )
                    }
                }
            }
            10 -> {
                // Code 10: on a successful response the sign-in client is signed out and its
                // access revoked. The entry at requestPosition is then removed from both the list
                // and the adapter.
                val activity = target as BroadcastDestinationListActivity
                val resultStatus = value as StatusResult<*>
                when (resultStatus.status) {
                    Status.SUCCESS -> {
                        AppUtils.dismissDialog()
                        val response = resultStatus.data as Response<*>?
                        if (response != null && response.isSuccessful) {
                            activity.signInClient.signOut()
                            activity.signInClient.revokeAccess()
                            // requestPosition must still point at the entry the request was made
                            // for, since it is used both to remove the item and to notify the
                            // adapter.
                            activity.items.removeAt(activity.requestPosition)
                            activity.destinationListAdapter.notifyItemRemoved(activity.requestPosition)
                            // Once the last entry is removed, the empty message replaces the list.
                            // For example, removing the only entry leaves size 0, shows the
                            // message and sets isYouTubeLinked to false.
                            if (activity.items.size == 0) {
                                AppUtils.showIfNotNull(activity.findViewById<TextView>(R.id.tvNoBroadcastDestination))
                                AppUtils.goneIfNotNull(activity.findViewById<LinearLayout>(R.id.llUserList))
                            }
                            activity.isYouTubeLinked = activity.items.size > 0
                        } else {
                            // A failed HTTP response shows its status message as the toast; with a
                            // null response, null is passed as the text.
                            ToastUtils.showToast(
                                activity,
                                response?.message()
                            )
                        }
                    }
                    Status.ERROR -> {
                        AppUtils.dismissDialog()
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.difficulty_acccount_api)
                        )
                    }
                    else -> {
                        // Any other status, such as loading, is handled like ERROR: the dialog is
                        // closed and the same difficulty message is shown.
                        AppUtils.dismissDialog()
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.difficulty_acccount_api)
                        )
                    }
                }
            }
            11 -> {
                // Code 11: the response body is not read. Any emission sets the REFRESHPROFILEPAGE
                // preference, re-enables the save button and closes the activity.
                val activity = target as AddHighlightMediaActivity
                value as ShowcaseHighlightsApiResponse
                PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                println("Post added successfully: null")
                activity.binding.saveButton.isEnabled = true
                activity.finish()
            }
            12 -> {
                // Code 12: a SUCCESS with HTTP 200 means the contact is not registered. The user
                // is told to enter an OTP, and VerifyOTPActivity is opened.
                val activity = target as CustomSignUpActivity
                val resultStatus = value as StatusResult<*>
                when (resultStatus.status) {
                    Status.SUCCESS -> {
                        AppUtils.dismissDialog()
                        if ((resultStatus.data as Response<*>?)?.code() == 200) {
                            ToastUtils.showToast(
                                activity,
                                activity.getString(R.string.you_are_not_registered_with_us_kindly_enter_otp_for_registration)
                            )
                            val intent = Intent(activity, VerifyOTPActivity::class.java)
                            // The contact is stored under the extra key Email for email input and
                            // Mobile for phone input, so the key tells which kind of contact was
                            // entered.
                            if (!activity.isPhoneInput) {
                                intent.putExtra("Email", activity.contactInput)
                            } else {
                                intent.putExtra(
                                    "Mobile",
                                    activity.contactInput
                                )
                            }
                            activity.startActivity(intent)
                        } else {
                            // Any other code, or a null response, shows the generic difficulty
                            // message.
                            ToastUtils.showToast(
                                activity,
                                activity.getString(R.string.difficulty_acccount_api)
                            )
                        }
                    }
                    Status.ERROR -> {
                        // ERROR closes the dialog without showing any message.
                        AppUtils.dismissDialog()
                    }
                    Status.LOADING -> {
                        AppUtils.showProgressDialog(activity, false)
                    }
                    else -> {}
                }
            }
            13 -> {
                // Code 13: a page of highlights. On HTTP 200 the list is shown and the request
                // flag is cleared. More pages are assumed to exist as long as the last page came
                // back full.
                val fragment = target as HighLightsShowCases
                val result = value as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        val response = result.data as Response<*>?
                        if (response != null && response.code() == 200) {
                            AppUtils.showIfNotNull(fragment.fragmentHighlightsShowcasesBinding.rvHighlights)
                            fragment.highlightsRequested = false

                            val newItems = response.body() as HighLightsResponse?
                            val itemCount = newItems?.getData()?.size ?: 0
                            // For example, with pageSize 10, a page of 10 items sets
                            // highlightsHasNext to true and a page of 7 sets it to false. A null
                            // body counts as 0 items and also gives false.
                            fragment.highlightsHasNext = itemCount >= fragment.pageSize

                            val newHighlightsList = response.body() as HighLightsResponse?
                            val highlightsList = fragment.showcaseItems
                            // Each page is appended to showcaseItems, which therefore holds every
                            // page loaded so far.
                            newHighlightsList?.getData()?.let { highlightsList.addAll(it) }

                            // The adapter's second argument is false for the load that set
                            // isHighlightsLoading, which is then cleared, and true for every other
                            // page.
                            if (fragment.isHighlightsLoading) {
                                newHighlightsList?.getData()?.let { fragment.highlightsAdapter.setItems(it, false) }
                                fragment.isHighlightsLoading = false
                            } else {
                                newHighlightsList?.getData()?.let { fragment.highlightsAdapter.setItems(it, true) }
                            }
                            // Refresh runs only after the last page, and only when the viewed
                            // user's id equals orgId.
                            if (!fragment.highlightsHasNext && fragment.userModel?.getId() == fragment.orgId) {
                                fragment.highlightsAdapter.refresh()
                            }
                            // Reports the running total rather than the page size; for example,
                            // pages of 10 and 4 report 14.
                            fragment.onPageSelected?.invoke(highlightsList.size)
                        } else {
                            // A non-200 response keeps the existing items, refreshing them on the
                            // own profile, and hides the list when it is empty. The ERROR branch
                            // below does the same.
                            if (fragment.highlightsAdapter.itemCount > 0) {
                                if (fragment.userModel?.getId() == fragment.orgId) {
                                    fragment.highlightsAdapter.refresh()
                                }
                            } else if (fragment.highlightsAdapter.itemCount == 0) {
                                AppUtils.goneIfNotNull(fragment.fragmentHighlightsShowcasesBinding.rvHighlights)
                            }
                        }
                    }
                    Status.ERROR -> {
                        if (fragment.highlightsAdapter.itemCount > 0) {
                            if (fragment.userModel?.getId() == fragment.orgId) {
                                fragment.highlightsAdapter.refresh()
                            }
                        } else if (fragment.highlightsAdapter.itemCount == 0) {
                            AppUtils.goneIfNotNull(fragment.fragmentHighlightsShowcasesBinding.rvHighlights)
                        }
                    }
                    else -> {}
                }
            }
            14 -> {
                // Code 14: suggested profiles. On a successful response the list is made visible,
                // given the fragment's adapter and filled with the response data. That data also
                // replaces fragment.suggestedProfiles.
                val fragment = target as ProfileFragment
                val result = value as StatusResult<*>

                when (result.status) {
                    Status.SUCCESS -> {
                        val response = result.data as Response<*>?
                        if (response != null && response.isSuccessful) {
                            val rvCompetitionsItems =
                                fragment.view?.findViewById<RecyclerView>(R.id.rvSuggestedProfile)
                            rvCompetitionsItems?.let { AppUtils.showIfNotNull(it) }

                            val rvSuggestedProfile =
                                fragment.view?.findViewById<RecyclerView>(R.id.rvSuggestedProfile)
                            val adapter = fragment.suggestionsAdapter
                            rvSuggestedProfile?.adapter = adapter
                            val data =
                                (response.body() as SuggestedProfileResponse?)?.getData()
                            // The element type is not checked at runtime, and a null data value
                            // makes the cast throw.
                            @Suppress("UNCHECKED_CAST")
                            fragment.suggestedProfiles = data as MutableList<DataSP>
                            adapter.setItems(fragment.suggestedProfiles, true)

                        } else {
                            // A failed response shows its numeric status code as the text, for
                            // example 500, or the word null when no response was returned.
                            ToastUtils.showFragmentToast(
                                fragment,
                                response?.code().toString()
                            )
                        }
                    }

                    Status.ERROR -> {
                        // A null message also produces no toast; only a message that exists and
                        // does not mention 204 shows one.
                        val message = result.message
                        // A 204 response means there is no content, which is not shown as an error
                        if (message != null && !message.contains("204")) {
                            ToastUtils.showFragmentToast(
                                fragment,
                                fragment.getString(R.string.difficulty_acccount_api)
                            )
                        }
                    }

                    else -> {
                        // Any other status, such as loading, shows the generic difficulty message.
                        ToastUtils.showFragmentToast(
                            fragment,
                            fragment.getString(R.string.difficulty_acccount_api)
                        )
                    }
                }
            }
            15 -> {
                // Code 15: on loading, the state's status is passed to showLoading. On failure,
                // the state's message is shown. On success, the share-invite dialog opens for the
                // returned meeting.
                val activity = target as ScheduleActivity
                val resourceLoadState = value as LoadState<*>
                when (resourceLoadState) {
                    is LoadState.OnLoading -> {
                        activity.showLoading(resourceLoadState.status)
                    }
                    is LoadState.OnSuccess -> {
                        val meetingResponse = resourceLoadState.data as RemoteMeetingData
                        // The last argument is true when the activity's remoteMeetingData is
                        // already set at the moment this result arrives.
                        val dialog = ShareInviteDialog(
                            activity,
                            meetingResponse, ShareInviteListener(activity),
                            activity.remoteMeetingData != null
                        )
                        dialog.show()
                    }
                    is LoadState.OnFailed -> {
                        AppUtils.showToast(activity, resourceLoadState.message)
                    }

                }
            }
            16 -> {
                // Code 16: on success, the recordings and transcriptions replace the two
                // fragments' lists. An empty list, however, leaves that fragment's earlier items
                // in place.
                val activity = target as ServicesActivity
                val resourceLoadState = value as LoadState<*>

                when (resourceLoadState) {
                    is LoadState.OnSuccess -> {
                        val data = resourceLoadState.data as ServicesData
                        val recordings = data.recordings
                        if (recordings.isNotEmpty()) {
                            val fragment = activity.meetingFragment
                            fragment.run {
                                recordingItems.clear()
                                recordingItems.addAll(recordings)
                            }
                        }
                        val transcriptions = data.transcriptions
                        if (transcriptions.isNotEmpty()) {
                            val fragment = activity.transcriptionFragment
                            fragment.run {
                                transcriptionList.clear()
                                transcriptionList.addAll(transcriptions)
                            }
                        }
                        // The transcription tab is hidden when there are no transcriptions, and
                        // shown only when both lists are non-empty. With transcriptions but no
                        // recordings, its visibility is left as it was.
                        if (transcriptions.isEmpty()) {
                            Analytics.hideView(activity.binding.recordingsToolBar.transcription)
                        }
                        if (recordings.isNotEmpty() && transcriptions.isNotEmpty()) {
                            Analytics.showView(activity.binding.recordingsToolBar.transcription)
                        }
                        // Recording mode 3 shows the transcription fragment. Any other mode, or
                        // missing meeting data (read as 0), shows the recordings fragment.
                        val fragmentToShow =
                            if ((activity.remoteMeetingData?.getRecordingMode() ?: 0) == 3) {
                                activity.transcriptionFragment
                            } else {
                                activity.meetingFragment
                            }
                        activity.showFragment(fragmentToShow)
                    }
                    else -> {}
                }
            }
            17 -> {
                // Code 17: on success, the dashboard bell shows the returned notification count.
                // With no navigator, or with any other state, nothing happens.
                val fragment = target as MeetFragment
                val resourceLoadState = value as LoadState<*>
                when (resourceLoadState) {
                    is LoadState.OnSuccess -> {
                        fragment.dashboardNavigator?.updateBellCount(
                            (resourceLoadState.data as MeetSummary).notificationCount
                        )
                    }
                    else -> {}
                }

            }
            else -> {
                // Every other code: a failed request shows a toast only while the fragment is
                // attached to an activity. The failure is logged either way, with the user, the
                // meeting data, a fixed tag and the message.
                val fragment = target as MeetRoomFragment
                val resourceLoadState = value as LoadState<*>
                when (resourceLoadState) {
                    is LoadState.OnFailed -> {
                        fragment.activity?.let {
                            AppUtils.showToast(it, resourceLoadState.message)
                        }
                        fragment.loggerViewModel.logFailures(
                            fragment.userData,
                            fragment.meetingData,
                            "OBSERVED_FROM_RECORDING_API_FAILURE",
                            resourceLoadState.message
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
