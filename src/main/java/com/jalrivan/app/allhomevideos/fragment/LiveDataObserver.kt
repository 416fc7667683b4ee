/*
 * Routes each LiveData emission to one of many screens. One Observer class holds a target object
 * and an integer kind, and onChanged casts both the target and the emitted value according to
 * kind. It then updates that screen's views, adapters, flags or navigation. Most branches unpack a
 * StatusResult wrapping a Retrofit Response, a UiState or a LoadState, and close the progress
 * dialog that a LOADING branch opened. Paging branches write counters and flags on the target,
 * such as page counts, canLoadMore, hasMore and isLoadingMore, which the target reads before it
 * asks for another page. Every kind outside 0 to 20 goes to applyListState, which pages grouped
 * lists into a MeetFragment.
 */
package com.jalrivan.app.allhomevideos.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import org.greenrobot.eventbus.EventBus
import app.core.AppState
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.app.api.CustomOrgDetails
import com.jalrivan.app.api.DataCustomOrgDetails
import com.jalrivan.app.api.Post as HomeFeedItem
import com.jalrivan.app.api.TimeLineResponse as PostsResponse
import com.jalrivan.app.api.ActionResponse as RoundTableResponse
import com.jalrivan.app.roundtable.DetailsRTActivity
import com.jalrivan.app.roundtable.JoinRequestRTActivity
import com.jalrivan.app.roundtable.RoundTableProfileFragment
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.fragment.EmbersListFragment
import com.jalrivan.app.roundtable.view.fragment.LiveEmbersFragment
import com.jalrivan.app.roundtable.view.fragment.ModeratedEmberFragment
import com.jalrivan.app.roundtable.view.fragment.ModeratedFeedFragment
import com.jalrivan.app.roundtable.view.fragment.NewEmbersFragment
import com.jalrivan.app.scrolls.activities.HashtagDetailsActivity
import com.jalrivan.app.scrolls.activities.LocationDetailsActivity
import com.jalrivan.app.scrolls.bottomsheet.ScrollPostBottomSheet
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.showcase.ShowcaseAddLink
import com.jalrivan.app.showcase.ShowcaseListActivity
import com.jalrivan.app.useronboarding.customsignup.activity.CustomSignUpActivity
import com.jalrivan.app.useronboarding.customsignup.activity.OrganizationInfoDetails
import com.jalrivan.app.useronboarding.ui.VerifyOTPActivity
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.utils.StatusResult.Status
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.homenew.fragment.HomeFragment
import com.jalrivan.app.views.profile.MutualFollowersActivity
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.jalrivan.meet.view.fragment.CalendarMeetingsFragment
import com.jalrivan.meet.view.fragment.MeetFragment
import com.prolificinteractive.materialcalendarview.CalendarDay
import decorators.EventDecorator
import events.AnalyticsEvent as CountUpdateEvent
import androidx.lifecycle.viewModelScope
import feedtypes.FeedType
import app.hashtag.DataHashTagLocation
import app.hashtag.HashTagsLocationPage
import meetmodels.FollowListData
import models.Ember
import models.EmberDetails
import models.EmbersResponse
import models.FeedItem
import models.RoundTable
import androidx.lifecycle.lifecycleScope
import state.UiState
import app.util5.AppUtils as ViewUtils
import app.model7.DataMutualFollowers
import app.model7.MutualFollowersResponse
import app.model7.ProfileCompletionDetailResponse as ProfileCompletionResponse
import app.state.LoadState

import kotlinx.coroutines.launch

import retrofit2.Response

import java.util.ArrayList
import java.util.HashSet
import java.util.stream.IntStream

// Observer shared by several screens: [kind] selects which screen's update logic runs for [target].
class LiveDataObserver(
    val target: Any,
    val kind: Int
) : Observer<Any?> {

    /**
     * Expects target to be a MeetFragment and the value to be a ViewState. Pages are appended
     * per group, and the loaded count of each group is tracked.
     */
    private fun applyListState(o: Any?) {
        val dRFragment = target as MeetFragment
        // The value must be a LoadState, and an OnSuccess payload is further cast to
        // FollowListData.
        val listState = o as LoadState<*>
        // While loading, status both disables pull-to-refresh and drives its spinner, so the
        // gesture is off while a page is in flight and OnLoading(false) turns it back on. Other
        // LoadState subclasses match neither branch and change nothing.
        if (listState is LoadState.OnLoading) {
            (dRFragment.binding?.swipeRefresh as SwipeRefreshLayout?)?.isEnabled = listState.status
            (dRFragment.binding?.swipeRefresh as SwipeRefreshLayout?)?.isRefreshing = listState.status
        } else if (listState is LoadState.OnSuccess) {
            val followListData = listState.data as FollowListData
            val items = followListData.items
            if (items.isNotEmpty()) {
                (dRFragment.binding?.emptyText as MaterialTextView?)?.let { ViewUtils.hide(it) }
                // The old size is taken before addAll so the adapter learns where the new rows
                // start. With 8 rows shown and a page of 5, rows 8 to 12 are reported as inserted.
                val dRListSize = dRFragment.items.size
                dRFragment.items.addAll(items)
                // A one-item page uses the single-insert notification at the old size, and both
                // branches report the same positions.
                if (items.size == 1) {
                    dRFragment.adapter.notifyItemInserted(dRListSize)
                } else {
                    dRFragment.adapter.notifyItemRangeInserted(dRListSize, items.size)
                }

                // Loaded count per group; -1 marks a group whose items are all loaded.
                val totalListCount = followListData.total
                // Every item on a page is keyed by the group of the first item. For a group with a
                // total of 25 loaded in pages of 10, 10 and 5, the stored value goes 10, then 20,
                // then -1 once the loaded count equals 25.
                if (dRFragment.pageCounts.containsKey(items.first().groupId)) {
                    // The !! cannot fail here because containsKey was checked just above.
                    val loaded = dRFragment.pageCounts[items.first().groupId]!!.toInt() + items.size
                    dRFragment.pageCounts[items.first().groupId] = if (loaded != totalListCount) loaded else -1
                } else {
                    // On a group's first page, a page that already holds the whole total is stored
                    // as -1 at once. For example, 6 items with a total of 6 store -1.
                    dRFragment.pageCounts[items.first().groupId] =
                        if (totalListCount != items.size) items.size else -1
                }

                // Load-more is switched off only when a single page carries the full total and the
                // current category is the last one, such as index 2 of 3 categories. In every
                // other case the listener stays set.
                if (totalListCount == items.size && dRFragment.categories.size - 1 == dRFragment.currentCategoryIndex) {
                    dRFragment.adapter.loadMoreListener = null
                }
            } else {
                items.firstOrNull()?.let { dRFragment.pageCounts[it.groupId] = -1 }
                // An empty page moves on to the next category.
                dRFragment.loadNextCategory()
            }
        }
    }

    /**
     * kind decides how target and the emitted value are cast. A kind that does not match its
     * target's type throws ClassCastException. Any kind above 20 is handled as a MeetFragment
     * list state.
     */
    override fun onChanged(o: Any?) {
        // Kinds 0 to 20 each name one screen class. Any other value, negative ones included,
        // reaches applyListState at the end.
        when (kind) {
            0 -> {
                // Kind 0 acts on the fragment's action field. Only JOIN and SHARE lead anywhere on
                // success, and any other action does nothing beyond closing the dialog.
                val fragment = target as RoundTableActionFragment
                val resource = o as StatusResult<*>
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Every status except LOADING closes the dialog that the LOADING branch
                        // below opens.
                        ViewUtils.dismissDialog()
                        val resp = resource.data as Response<*>?
                        val body = resp?.body() as RoundTableResponse?
                        if (body != null && body.status == 200) {
                            // Success is judged by the status field inside the body, not by the
                            // HTTP code. Both actions read only the first element of data.
                            if (fragment.action == "JOIN") {
                                val intent = Intent(fragment.activity, RoundTableActivity::class.java)
                                val rtId = body.data?.get(0)?.round_table_details?._id
                                intent.putExtra("R_ID", rtId)
                                // In picture-in-picture mode the room activity is started
                                // directly. Otherwise it is launched through the fragment's
                                // roundTableLauncher.
                                if (AppState.isPipModeOn) {
                                    fragment.startActivity(intent)
                                } else {
                                    fragment.roundTableLauncher.launch(intent)
                                }
                            } else if (fragment.action == "SHARE") {
                                val url = body.data?.get(0)?.url
                                // When url is null, Kotlin's toString on a null reference gives
                                // the text "null", and that text is used as the link.
                                val link = url.toString()
                                // The sheet is built and shown only while the fragment has an
                                // activity. Share params are added using the fragment's
                                // shareSource and the profile view model's userId.
                                if (fragment.activity != null) {
                                    val line = ViewUtils.addShareParams(link, fragment.shareSource, fragment.profileViewModel.userId)
                                    val sheet = ShareBottomSheetDialog()
                                    val args = Bundle()
                                    args.putString("LinkShare", line)
                                    args.putBoolean("yappBtnVisible", false)
                                    sheet.arguments = args
                                    fragment.activity?.supportFragmentManager?.let { sheet.show(it, "ModalBottomSheet") }
                                }
                            }
                        } else {
                            // The body is read again here. A null response or body gives a null
                            // message, which falls to the generic not-found toast.
                            val message = (resp?.body() as RoundTableResponse?)?.message
                            // Only this exact server message maps to the not-confirmed text. Any
                            // other wording or casing gets the generic text.
                            if (message == "Moderator has not confirmed this RoundTable yet.") {
                                ToastUtils.showFragmentToast(fragment, fragment.getString(R.string.moderator_has_not_confirmed_this_round_table_yet))
                            } else {
                                ToastUtils.showFragmentToast(fragment, fragment.getString(R.string.sorry_we_couldnt_find_this_rt))
                            }
                        }
                    }
                    // Every showProgressDialog call in this class passes false as its second
                    // argument.
                    Status.LOADING -> ViewUtils.showProgressDialog(fragment.context, false)
                    else -> ViewUtils.dismissDialog()
                }
            }
            1 -> {
                // Kind 1 calls updateJoinStatus(true) only for a non-null, successful HTTP
                // response.
                val detailsRTActivity = target as DetailsRTActivity
                val resource = o as StatusResult<*>
                when (resource.status) {
                    Status.SUCCESS -> {
                        ViewUtils.dismissDialog()
                        val resp = resource.data as Response<*>?
                        if (resp != null && resp.isSuccessful) {
                            detailsRTActivity.updateJoinStatus(true)
                        } else {
                            ToastUtils.showToast(detailsRTActivity, detailsRTActivity.getString(R.string.difficulty_acccount_api))
                        }
                    }
                    // ERROR and every remaining status, LOADING included, close the dialog and
                    // show the same failure toast. This means a LOADING emission here also
                    // produces a toast.
                    Status.ERROR -> {
                        ViewUtils.dismissDialog()
                        ToastUtils.showToast(detailsRTActivity, detailsRTActivity.getString(R.string.difficulty_acccount_api))
                    }
                    else -> {
                        ViewUtils.dismissDialog()
                        ToastUtils.showToast(detailsRTActivity, detailsRTActivity.getString(R.string.difficulty_acccount_api))
                    }
                }
            }
            2 -> {
                val joinRequestRTActivity = target as JoinRequestRTActivity
                val state = o as UiState<*>
                // UiState.Loading is the only state ignored. Success stores the RoundTable on the
                // activity before setValues runs.
                if (state is UiState.Success) {
                    ViewUtils.dismissDialog()
                    joinRequestRTActivity.roundTable = state.data as RoundTable
                    joinRequestRTActivity.setValues()
                } else if (state is UiState.Error) {
                    ViewUtils.dismissDialog()
                    ToastUtils.showMessage(joinRequestRTActivity, joinRequestRTActivity.getString(R.string.facing_difficulty_rt))
                } else if (state !is UiState.Loading) {
                    ViewUtils.dismissDialog()
                    ToastUtils.showMessage(joinRequestRTActivity, joinRequestRTActivity.getString(R.string.facing_difficulty_rt))
                }
            }
            3 -> {
                // Kind 3 mirrors kind 0 for the round-table profile screen, with two differences.
                // The share source is always "Profile", and the sheet is shown on the activity's
                // fragment manager, captured once in a local.
                val n2Fragment = target as RoundTableProfileFragment
                val resource = o as StatusResult<*>
                when (resource.status) {
                    Status.SUCCESS -> {
                        ViewUtils.dismissDialog()
                        val resp = resource.data as Response<*>?
                        val body = resp?.body() as RoundTableResponse?
                        if (body != null && body.status == 200) {
                            if (n2Fragment.action == "JOIN") {
                                val intent = Intent(n2Fragment.activity, RoundTableActivity::class.java)
                                val rtId = body.data?.get(0)?.round_table_details?._id
                                intent.putExtra("R_ID", rtId)
                                if (AppState.isPipModeOn) {
                                    n2Fragment.startActivity(intent)
                                } else {
                                    n2Fragment.roundTableLauncher.launch(intent)
                                }
                            } else if (n2Fragment.action == "SHARE") {
                                val url = body.data?.get(0)?.url
                                val link = url.toString()
                                val activity = n2Fragment.activity
                                if (activity != null) {
                                    val line = ViewUtils.addShareParams(link, "Profile", n2Fragment.profileViewModel.userId)
                                    val sheet = ShareBottomSheetDialog()
                                    val args = Bundle()
                                    args.putString("LinkShare", line)
                                    args.putBoolean("yappBtnVisible", false)
                                    sheet.arguments = args
                                    sheet.show(activity.supportFragmentManager, "ModalBottomSheet")
                                }
                            }
                        } else {
                            val message = (resp?.body() as RoundTableResponse?)?.message
                            if (message == "Moderator has not confirmed this RoundTable yet.") {
                                ToastUtils.showFragmentToast(n2Fragment, n2Fragment.getString(R.string.moderator_has_not_confirmed_this_round_table_yet))
                            } else {
                                ToastUtils.showFragmentToast(n2Fragment, n2Fragment.getString(R.string.sorry_we_couldnt_find_this_rt))
                            }
                        }
                    }
                    Status.LOADING -> ViewUtils.showProgressDialog(n2Fragment.context, false)
                    else -> ViewUtils.dismissDialog()
                }
            }
            4 -> {
                val fragment = target as EmbersListFragment
                val state = o as UiState<*>
                // The loading indicator is hidden for every state, before any check for success.
                fragment.binding?.loadingIndicator?.let { ViewUtils.hideIndicator(it) }
                if (state is UiState.Success) {
                    // New embers are inserted at index 0, ahead of those already listed. With 3
                    // new ones they fill positions 0 to 2, and the adapter is told of a 3-row
                    // insert at 0. The payload must also be a List for the size cast.
                    val embers = state.data
                    @Suppress("UNCHECKED_CAST")
                    fragment.embers.addAll(0, embers as Collection<Ember>)
                    ViewUtils.notifyItemsInserted(fragment.adapter, 0, (embers as List<*>).size)
                }
            }
            5 -> {
                val fragment = target as LiveEmbersFragment
                val state = o as UiState<*>
                if (state is UiState.Success) {
                    // The ember list is replaced on each success, not appended to.
                    fragment.embers = (state.data as EmbersResponse).embers
                    val activeEmbersModel = fragment.activeEmber
                    // With an active ember that has not ended, the join request is sent only if
                    // the round table has a room id. The join observer is attached either way.
                    if (activeEmbersModel != null && !activeEmbersModel.isEnded) {
                        val roomId = fragment.roundTable?.roomInfo?.roomId
                        if (roomId != null) {
                            fragment.viewModel.joinEmber(fragment.activeEmber, roomId)
                        }
                        // LiveData.observe binds joinObserver to the view lifecycle, so it is
                        // removed when the view is destroyed. Observing again with the same owner
                        // on a later success is a no-op.
                        fragment.viewModel.joinEmberResult.observe(fragment.viewLifecycleOwner, fragment.joinObserver)
                    } else {
                        // isJoining is cleared and showEmbers runs only when there is no active
                        // ember, or it has ended.
                        fragment.isJoining = false
                        fragment.showEmbers()
                    }
                } else if (state is UiState.Error) {
                    // Errors show the state's own message, and only while the fragment has an
                    // activity.
                    val activity = fragment.activity
                    if (activity != null) {
                        ToastUtils.showToast(activity, state.message)
                    }
                }
            }
            6 -> {
                val fragment = target as NewEmbersFragment
                val state = o as UiState<*>
                // Watch-list items are appended only while the fragment is visible and resumed. An
                // emission that arrives at any other moment is dropped, not queued.
                if (state is UiState.Success && fragment.isVisible && fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    val watchList = state.data
                    @Suppress("UNCHECKED_CAST")
                    fragment.embers.addAll(watchList as Collection<Ember>)
                    // The notification covers exactly the appended page, sized from the same list
                    // that was added.
                    ViewUtils.notifyAppended(fragment.adapter, (watchList as List<*>).size)
                }
            }
            7 -> {
                val fragment = target as ModeratedEmberFragment
                val state = o as UiState<*>
                if (state is UiState.Success) {
                    val token = (state.data as EmberDetails).token
                    if (token != null) {
                        // connectToRoom runs in the room view model's scope, so it is tied to that
                        // view model rather than to the fragment.
                        val model = fragment.roomViewModel
                        model.viewModelScope.launch { model.connectToRoom(token) }
                    }
                    // collectRoomEvents starts on every success, even when no token came back and
                    // no room connection was attempted.
                    fragment.lifecycleScope.launch { fragment.collectRoomEvents() }
                } else if (state is UiState.Error) {
                    // On error the toast needs an attached activity, but the listener is told the
                    // round table ended regardless. A null listener skips that call.
                    val activity = fragment.activity
                    if (activity != null) {
                        ToastUtils.showToast(activity, fragment.getString(R.string.cancelled_ended_msg))
                    }
                    fragment.roundTableListener?.onRoundTableEnded()
                }
            }
            8 -> {
                val fragment = target as ModeratedFeedFragment
                val state = o as UiState<*>
                // Every state is ignored unless the fragment's view lifecycle is RESUMED.
                if (fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    if (state is UiState.Success) {
                        // The start index is taken before adding, so the notified range covers
                        // only this page's additions.
                        val startPosition = fragment.feedItems.size
                        @Suppress("UNCHECKED_CAST")
                        (state.data as Iterable<FeedItem>).map { dataItem ->
                            when (dataItem.type) {
                                // Only POST items are converted and added, and all other feed
                                // types are dropped. With 10 rows and a page of 5 items of which 3
                                // are posts, rows 10 to 12 are reported.
                                FeedType.POST -> fragment.feedItems.add(HomeFeedItem().parseData(dataItem, fragment.userId))
                                else -> Unit
                            }
                        }
                        // With no adapter, the items still join feedItems but no insert is
                        // notified.
                        val adapter = fragment.adapter
                        if (adapter != null) {
                            ViewUtils.notifyItemsInserted(adapter, startPosition, fragment.feedItems.size - startPosition)
                        }
                    } else if (state is UiState.Loading) {
                        (fragment.binding?.progressBar as ProgressBar?)?.let { ViewUtils.showProgressBar(it) }
                    }
                }
            }
            9 -> {
                val hashtagDetailsActivity = target as HashtagDetailsActivity
                val resource = o as StatusResult<*>
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Both 200 and 208 count as a completed follow. Any other code, an
                        // unsuccessful response or a null one leaves the button unchanged, with no
                        // message.
                        val resp = resource.data as Response<*>?
                        if (resp != null && resp.isSuccessful && (resp.code() == 200 || resp.code() == 208)) {
                            hashtagDetailsActivity.updateFollowButton()
                        }
                    }
                    // Only ERROR shows a toast. LOADING and other statuses do nothing.
                    Status.ERROR -> ToastUtils.showToast(hashtagDetailsActivity, hashtagDetailsActivity.getString(R.string.difficulty_acccount_api))
                    else -> {}
                }
            }
            10 -> {
                val locationDetailsActivity = target as LocationDetailsActivity
                val resource = o as StatusResult<*>
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The user-info section is shown before the response is checked, so it
                        // stays visible even when the body turns out unusable.
                        ViewUtils.showIfNotNull(locationDetailsActivity.binding.clUserInfoMain)
                        ViewUtils.dismissDialog()
                        val resp = resource.data as Response<*>?
                        if (resp != null && resp.isSuccessful && resp.code() == 200) {
                            val body = resp.body() as HashTagsLocationPage?
                            val posts = body?.data?.videos
                            posts?.size
                            // A null data block is replaced by DataHashTagLocation(null), so
                            // loadState is always set to a non-null value.
                            val localityCitiesRes = body?.data ?: DataHashTagLocation(null)
                            locationDetailsActivity.loadState = localityCitiesRes
                            ViewUtils.showIfNotNull(locationDetailsActivity.binding.clUserInfoMain)
                            // The adapter is reattached to the top-posts list on every success.
                            locationDetailsActivity.binding.rvTopPosts.adapter = locationDetailsActivity.adapter
                            // totalVideoCount is forced with !!, so a response that lacks it
                            // throws here.
                            locationDetailsActivity.binding.tvVideoCounts.text =
                                AppUtils.formatCount(locationDetailsActivity.loadState.totalVideoCount!!.toInt())
                            if (locationDetailsActivity.loadState.isLocationFollowed == true) {
                                locationDetailsActivity.updateFollowButton()
                            }
                            // A null video list is submitted as an empty list.
                            locationDetailsActivity.adapter.submitList(locationDetailsActivity.loadState.videos ?: ArrayList())
                        } else {
                            ToastUtils.showToast(locationDetailsActivity, locationDetailsActivity.getString(R.string.difficulty_acccount_api))
                        }
                    }
                    Status.ERROR -> {
                        ViewUtils.dismissDialog()
                        // The status message is checked by prefix only. A message starting with
                        // "204" hides the posts list and shows the error view, while any other
                        // message, or a null one, gets the generic toast.
                        val errorCode = resource.message
                        // A "204" error means the location has no posts.
                        if (errorCode != null && errorCode.startsWith("204")) {
                            ViewUtils.goneIfNotNull(locationDetailsActivity.binding.rvTopPosts)
                            ViewUtils.showIfNotNull(locationDetailsActivity.binding.errorMessage)
                        } else {
                            ToastUtils.showToast(locationDetailsActivity, locationDetailsActivity.getString(R.string.difficulty_acccount_api))
                        }
                    }
                    else -> {}
                }
            }
            11 -> {
                val sheet = target as ScrollPostBottomSheet
                // Kind 11 ignores the emitted value, so any emission resets the composer.
                sheet.selectedFiles.clear()
                sheet.selectedUris.clear()
                sheet.selectedTags.clear()
                sheet.postText = ""
                // mediaAdapter is forced with !!, so this branch throws if the adapter is not set.
                sheet.mediaAdapter!!.imageSelections.clear()
                sheet.mediaAdapter!!.videoSelections.clear()
                sheet.mediaAdapter!!.audioSelections.clear()
                sheet.mediaAdapter!!.fileSelections.clear()
                sheet.mediaAdapter!!.selectedPositions.clear()
                sheet.binding.captionInput.text.clear()
                // The page is reset to 1 before fetchMedia, so media loading restarts from the
                // first page.
                sheet.page = 1
                sheet.binding.postButton.isEnabled = true
                val viewModel = sheet.scrollsViewModel
                val userId = sheet.userId
                viewModel.fetchMedia(sheet.mediaType, sheet.page, userId)
                // The count-update event is posted on EventBus's default instance after the fetch
                // has been requested.
                val publisher = EventBus.getDefault()
                val eventUserId = sheet.userId
                // requireArguments throws when the sheet has no arguments, and the !! throws when
                // user_type is missing. Either failure happens after the reset and fetch have
                // already run.
                val userType = sheet.requireArguments().getString("user_type")!!
                publisher.post(CountUpdateEvent(eventUserId, userType, "Count Update"))
            }
            12 -> {
                val addMediaActivity = target as AddMediaActivity
                // Kind 12 expects the emitted value to be the error text. The submit button is
                // re-enabled so another submit is possible.
                val error = o as String
                addMediaActivity.binding.submitButton.isEnabled = true
                println("Error adding post: $error")
            }
            13 -> {
                val addLink = target as ShowcaseAddLink
                // Kind 13 ignores the value, and the REFRESHPROFILEPAGE flag is written before the
                // activity finishes.
                PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                println("Post added successfully: null")
                addLink.finish()
            }
            14 -> {
                val showcaseActivity = target as ShowcaseListActivity
                // Kind 14 ignores the value. It only clears the loading flag and closes the
                // dialog.
                showcaseActivity.isLoading = false
                ViewUtils.dismissDialog()
            }
            15 -> {
                val signup = target as CustomSignUpActivity
                val dataType = o as StatusResult<*>
                when (dataType.status) {
                    Status.SUCCESS -> {
                        ViewUtils.dismissDialog()
                        // An HTTP 200 leads to the not-registered toast and opens OTP
                        // verification, with the contact input under the Email or Mobile key
                        // according to isPhoneInput. Any other code, or a null response, gets the
                        // generic toast.
                        val isEmailPhoneCheck = dataType.data as Response<*>?
                        if (isEmailPhoneCheck != null && isEmailPhoneCheck.code() == 200) {
                            ToastUtils.showToast(signup, signup.getString(R.string.you_are_not_registered_with_us_kindly_enter_otp_for_registration))
                            val verifyOtpIntent = Intent(signup, VerifyOTPActivity::class.java)
                            if (!signup.isPhoneInput) {
                                verifyOtpIntent.putExtra("Email", signup.contactInput)
                            } else {
                                verifyOtpIntent.putExtra("Mobile", signup.contactInput)
                            }
                            signup.startActivity(verifyOtpIntent)
                        } else {
                            ToastUtils.showToast(signup, signup.getString(R.string.difficulty_acccount_api))
                        }
                    }
                    // ERROR only closes the dialog and shows no message.
                    Status.ERROR -> ViewUtils.dismissDialog()
                    Status.LOADING -> ViewUtils.showProgressDialog(signup, false)
                    else -> {}
                }
            }
            16 -> {
                val orgInfo = target as OrganizationInfoDetails
                val result = o as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        // The loader row added under LOADING is removed before the response is
                        // read, whatever the response holds.
                        orgInfo.adapter.removePending()
                        val orgDetails = result.data as Response<*>?
                        if (orgDetails != null && orgDetails.code() == 200) {
                            orgInfo.isLoadingMore = false
                            val orgListSize = (orgDetails.body() as CustomOrgDetails?)?.dataCustomOrgDetails?.size ?: 0
                            // A full page means more may follow. With a pageSize of 10, a page of
                            // 10 keeps canLoadMore true and a page of 7 ends paging. A missing
                            // list counts as 0.
                            orgInfo.canLoadMore = orgListSize >= orgInfo.pageSize
                            // hasFetched marks a load-more request, whose page is appended after
                            // the current rows before the flag is reset. Otherwise the list is
                            // replaced and the heading is set.
                            val body = orgDetails.body() as CustomOrgDetails?
                            if (orgInfo.hasFetched) {
                                val orgList = body?.dataCustomOrgDetails
                                if (orgList != null) {
                                    orgInfo.adapter.insertItems(orgInfo.adapter.itemCount, orgList)
                                }
                                orgInfo.hasFetched = false
                            } else {
                                val orgList = body?.dataCustomOrgDetails
                                if (orgList != null) {
                                    orgInfo.adapter.setItems(orgList, true)
                                }
                                val organisations = body?.dataCustomOrgDetails ?: ArrayList()
                                if (organisations.size > 0) {
                                    // The heading uses singular text for exactly one organisation
                                    // and plural text for more. An empty result hides the heading.
                                    if (organisations.size == 1) {
                                        orgInfo.binding.tvYouArePartOfThisOrg.text = orgInfo.getString(R.string.you_are_a_part_of_these_organisation)
                                    } else {
                                        orgInfo.binding.tvYouArePartOfThisOrg.text = orgInfo.getString(R.string.you_are_a_part_of_these_organisations)
                                    }
                                } else {
                                    ViewUtils.goneIfNotNull(orgInfo.binding.tvYouArePartOfThisOrg)
                                }
                            }
                        } else if (orgInfo.adapter.itemCount == 0) {
                            // A non-200 or null response hides the list only if no rows are shown
                            // yet, so earlier pages stay visible.
                            ViewUtils.goneIfNotNull(orgInfo.binding.rvOrgList)
                        }
                    }
                    Status.ERROR -> {
                        if (orgInfo.adapter.itemCount == 0) {
                            ViewUtils.goneIfNotNull(orgInfo.binding.rvOrgList)
                        }
                    }
                    else -> {
                        // Any status other than SUCCESS or ERROR appends a loader row with id
                        // "-1". pendingRemove stops a second loader row from being added before
                        // removePending runs.
                        val adapter = orgInfo.adapter
                        // Placeholder row shown while the next page loads.
                        val loaderItem = DataCustomOrgDetails()
                        loaderItem.id = "-1"
                        if (!adapter.pendingRemove) {
                            adapter.pendingRemove = true
                            adapter.appendItem(loaderItem)
                        }
                    }
                }
            }
            17 -> {
                // Each path in this branch either returns after its own step or reaches the flag
                // check at the end. As a result, loadNextSection runs once per emission, except in
                // profile-card update mode.
                val homeFragment = target as HomeNewFragment
                val it = o as StatusResult<*>
                if (it.status == Status.SUCCESS) {
                    val profileDetails = it.data as Response<*>?
                    if (profileDetails != null && profileDetails.isSuccessful && profileDetails.code() == 200) {
                        val body = profileDetails.body()
                        if (body != null) {
                            val profileCompletion = body as ProfileCompletionResponse
                            if (profileCompletion.data != null) {
                                val isProfileCardUpdate = homeFragment.isProfileCardUpdate
                                val postlist = homeFragment.posts
                                // In update mode, the first post that isProfileCompletionItem
                                // accepts is refreshed with the response. The branch then returns
                                // without clearing isProfileCardUpdate, and if no post matches,
                                // nothing changes.
                                if (isProfileCardUpdate) {
                                    IntStream.range(0, postlist.size)
                                        .filter { index -> homeFragment.isProfileCompletionItem(index) }
                                        .findFirst()
                                        .ifPresent { index -> homeFragment.updateProfileCompletionItem(index, profileDetails) }
                                    return
                                }
                                // An empty description counts as a completed profile, so the
                                // preference is stored and no card is added.
                                if (profileCompletion.data!!.description.isEmpty()) {
                                    PrefsHelper.putBoolean("isProfileCompleted", true)
                                    homeFragment.sectionLoader.loadNextSection()
                                    return
                                }
                                val isNewProfileCompletionItems = HomeFeedItem()
                                isNewProfileCompletionItems.profileCompletionDetailResponse = profileCompletion
                                isNewProfileCompletionItems.type = "PROFILE_COMPLETION_DETAILS"
                                val insertPosition: Int
                                // The card goes after the first 7 posts when a PROFILE_SUGGESTIONS
                                // item exists, otherwise after 6, capped at the list size. With 4
                                // posts it lands at 4, and with 20 posts plus suggestions it lands
                                // at 7.
                                if (HomeNewFragment.containsType("PROFILE_SUGGESTIONS", postlist)) {
                                    insertPosition = Math.min(7, postlist.size)
                                    postlist.add(insertPosition, isNewProfileCompletionItems)
                                } else {
                                    insertPosition = Math.min(6, postlist.size)
                                    postlist.add(insertPosition, isNewProfileCompletionItems)
                                }
                                homeFragment.recyclerView?.adapter?.notifyItemInserted(insertPosition)
                                homeFragment.sectionLoader.loadNextSection()
                                return
                            }
                        }
                    }
                }
                // This point is reached on any failure or missing data. Update mode only clears
                // the flag, while a normal load still moves on to the next section.
                if (homeFragment.isProfileCardUpdate) {
                    homeFragment.isProfileCardUpdate = false
                } else {
                    homeFragment.sectionLoader.loadNextSection()
                }
            }
            18 -> {
                val fragment = target as HomeFragment
                val newPostCreation = o as StatusResult<*>
                when (newPostCreation.status) {
                    Status.SUCCESS -> {
                        // SUCCESS and ERROR both hide the progress bar and stop the
                        // pull-to-refresh spinner.
                        ViewUtils.goneIfNotNull(fragment.binding.progressBar as ProgressBar)
                        (fragment.binding.swipeLayout as SwipeRefreshLayout).isRefreshing = false
                        val resp = newPostCreation.data as Response<*>?
                        if (resp != null && resp.isSuccessful && resp.code() == 200) {
                            val data = (resp.body() as PostsResponse?)?.data
                            val allPosts = fragment.allPosts
                            val oldPost = data?.oldPost
                            // Each page's posts are appended to allPosts, so the banner and feed
                            // below are built from everything loaded so far.
                            if (oldPost != null) {
                                allPosts.addAll(oldPost)
                            }
                            // canLoadMore, set next, stays true only when the page holds at least
                            // DEFAULT_PAGE_LIMIT posts. A shorter or missing page stops paging.
                            fragment.isLoadingMore = false
                            // hasMore compares the size of this page with pageSize.
                            fragment.canLoadMore = (oldPost?.size ?: 0) >= fragment.DEFAULT_PAGE_LIMIT
                            val allSpecialityDetailsListSize = if (fragment.isLoadMore) data?.oldPost?.size ?: 0 else 0
                            // A non-empty load-more page is only appended to the feed adapter, and
                            // the banner is left alone. An empty load-more page, or any fresh
                            // load, rebuilds the banner and feed from allPosts.
                            if (fragment.isLoadMore && allSpecialityDetailsListSize > 0) {
                                fragment.forYouAdapter.insertItems(fragment.forYouAdapter.itemCount, data?.oldPost ?: ArrayList())
                                fragment.isLoadMore = false
                            } else {
                                val bannerPosts = fragment.breakingNewsItems
                                bannerPosts.clear()
                                // The banner takes at most the first 10 posts of allPosts.
                                bannerPosts.addAll(allPosts.take(10))
                                val bannerAdapter = fragment.breakingNewsAdapter
                                if (bannerAdapter != null) {
                                    bannerAdapter.submitList(bannerPosts)
                                }
                                if (allPosts.isNotEmpty()) {
                                    // One page indicator per banner post.
                                    val layoutParams = LinearLayout.LayoutParams(30, 30)
                                    val size = bannerPosts.size
                                    fragment.binding.linearLayout.removeAllViews()
                                    for (index in 0 until size) {
                                        val context = fragment.requireContext()
                                        val imageView = ImageView(context)
                                        imageView.setPadding(6, 0, 6, 0)
                                        fragment.updateIndicator(index, 0, imageView)
                                        fragment.binding.linearLayout.addView(imageView, layoutParams)
                                    }
                                }
                                // The feed gets posts from index 10 onward only when more than 10
                                // exist. With 14 posts, the banner holds 10 and the feed 4, and
                                // with 10 or fewer the feed adapter is not reset.
                                if (allPosts.size > 10) {
                                    val remaining = allPosts.subList(bannerPosts.size, allPosts.size)
                                    fragment.forYouAdapter.setItems(remaining, true)
                                }
                            }
                            // The empty state is cleared on every successful 200 response, even
                            // when the page had no posts.
                            fragment.updateEmptyState(false)
                        }
                    }
                    Status.ERROR -> {
                        ViewUtils.goneIfNotNull(fragment.binding.progressBar as ProgressBar)
                        (fragment.binding.swipeLayout as SwipeRefreshLayout).isRefreshing = false
                        // A failed page keeps the posts already shown and lets the next scroll ask again.
                        fragment.isLoadingMore = false
                        // ERROR shows the empty state only when no post has been loaded at all.
                        fragment.updateEmptyState(fragment.allPosts.isEmpty())
                        ToastUtils.showFragmentToast(fragment, fragment.activity?.getString(R.string.difficulty_acccount_api))
                    }
                    else -> {}
                }
            }
            19 -> {
                val followersActivity = target as MutualFollowersActivity
                val incomingData = o as StatusResult<*>
                when (incomingData.status) {
                    Status.SUCCESS -> {
                        val resp = incomingData.data as Response<*>?
                        if (resp != null && resp.isSuccessful) {
                            followersActivity.isLoading = false
                            // A missing data list counts as 0 items, which turns hasMore false.
                            val itemSize = (resp.body() as MutualFollowersResponse?)?.data?.size
                                ?: ArrayList<DataMutualFollowers>().size
                            // hasMore stays true only while a page is at least pageSize long.
                            followersActivity.hasMore = itemSize >= followersActivity.pageSize
                            val list = (resp.body() as MutualFollowersResponse?)?.data ?: ArrayList()
                            // followers holds only the latest page, not a running total.
                            followersActivity.followers = list
                            // The same list goes to setItems in both cases: load-more passes false
                            // and a fresh load passes true.
                            if (followersActivity.isLoadMore) {
                                followersActivity.mutualFollowersAdapter.setItems(list, false)
                            } else {
                                followersActivity.mutualFollowersAdapter.setItems(list, true)
                            }
                        } else {
                            // An unsuccessful response shows its HTTP code as text, and a null
                            // response shows "null".
                            val errorMessage = resp?.code().toString()
                            ToastUtils.showToast(followersActivity, errorMessage)
                        }
                    }
                    // ERROR and every other status, LOADING included, show the generic toast.
                    Status.ERROR -> ToastUtils.showToast(followersActivity, followersActivity.getString(R.string.difficulty_acccount_api))
                    else -> ToastUtils.showToast(followersActivity, followersActivity.getString(R.string.difficulty_acccount_api))
                }
            }
            20 -> {
                val fragment = target as CalendarMeetingsFragment
                val state = o as LoadState<*>
                if (state is LoadState.OnSuccess) {
                    // A set is used, so several meetings on the same day yield one decorated date.
                    val dates = HashSet<CalendarDay>()
                    // Each Triple is read as (day, month, year) and reordered into CalendarDay's
                    // (year, month, day) argument order.
                    @Suppress("UNCHECKED_CAST")
                    (state.data as Iterable<Triple<*, *, *>>).map { date ->
                        val year = (date.third as Number).toInt()
                        val month = (date.second as Number).toInt()
                        val day = (date.first as Number).toInt()
                        dates.add(CalendarDay(year, month, day))
                    }
                    // A new decorator is added on every success, on top of any decorators added
                    // earlier.
                    fragment.calendarBinding.calendarView.addDecorators(EventDecorator(fragment.activity, dates))
                }
            }
            else -> applyListState(o)
        }
    }
}
