/*
 * Dispatches LiveData emissions from many screens through one Observer. Each instance pairs an
 * owner screen with an integer kind, and onChanged switches on kind to cast both the owner and the
 * emitted value to the types that branch expects. Most branches unwrap a StatusResult, Resource or
 * LoadState wrapper, toggle progress or empty-state views on the owner, copy payload data into the
 * owner's lists and notify its adapters. Some branches also call back into the owner's view model
 * or presenter, for example to resubmit a sign-up form or start a search. The observer keeps no
 * mutable state of its own: all shared state lives in the owner's fields, so the bindings,
 * adapters and lists a branch touches must already exist when the first value arrives.
 */
package com.jalrivan.app.allhomevideos.fragment

import adapters.PagingAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.social.model.ApiResponse
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.api.VideoMetadata
import com.jalrivan.app.expandNetwork.RtSearchFragment
import com.jalrivan.app.expandNetwork.SearchPeopleFragment
import com.jalrivan.app.roundtable.AllEpisodesRTActivity
import com.jalrivan.app.roundtable.DetailsRTActivity
import com.jalrivan.app.roundtable.InviteByNotiActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.fragment.BroadcastFragment
import com.jalrivan.app.roundtable.view.fragment.ParticipantFragment
import com.jalrivan.app.roundtable.view.fragment.RoomFragment as RtRoomFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableDetailsFragment
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet
import com.jalrivan.app.showcase.AddHighlightMediaActivity
import com.jalrivan.app.useronboarding.customsignup.activity.CustomSignUpActivity
import com.jalrivan.app.useronboarding.customsignup.activity.OrganizationInfoDetails
import com.jalrivan.app.utils.StatusResult.Status
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.profile.HighLightsShowCases
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.jalrivan.meet.view.activity.NotificationActivity
import com.jalrivan.meet.view.adapter.CalendarMeetingAdapter
import com.jalrivan.meet.view.fragment.CalendarMeetingActionListener
import com.jalrivan.meet.view.fragment.CalendarMeetingsFragment
import com.jalrivan.meet.view.fragment.RoomFragment
import com.wang.avi.AVLoadingIndicatorView
import decorators.EventDecorator
import domain.model.LibRtPostData
import domain.model.CheckFollowData as UserStatus
import app.state.LoadState
import log.Logger
import app.category.PromoRtResponse
import app.category.RoundTablesResponse
import app.category.RoundTablesResponse as VideoResponse
import app.category.mapToTypeRTData
import app.roundtable.PictureInPictureHelper
import app.core.AppState
import app.room.event.Resource
import retrofit2.Response
import scrollsdata.ScrollsResponse
import app.model7.ShowCaseResponse
import app.meeting.DateTimeHelper
import app.util5.AppUtils
import app.util5.AppUtils as ViewUtils
import extensions.gone
import extensions.toCalendarDay
import extensions.visible
import java.util.stream.IntStream

/**
 * Observer shared by several screens; [kind] selects which screen's handler runs for [owner].
 */
class ResultObserver(val owner: Any, val kind: Int) : Observer<Any?> {

    /** A participant's follow check (ParticipantFragment kind 10): the user it is about, and whether they are followed. */
    private val UserStatus.userId: String? get() = username
    private val UserStatus.enabled: Boolean get() = status
    /**
     * Both owner and the payload are cast unchecked for each kind. If a kind is paired with the
     * wrong screen or value type, this throws ClassCastException on the main thread. Any kind
     * other than 0 to 20, including negatives, falls through to the RoomFragment branch.
     */
    override fun onChanged(it: Any?) {
        when (kind) {
            // Join-or-share branch: the fragment's lastAction, set before the request, decides
            // whether a successful body opens the round table or a share sheet.
            0 -> {
                val fragment = owner as AllIxdeDexFragment
                val result = it as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        ViewUtils.dismissDialog()
                        val response = result.data as Response<ActionResponse>?
                        // Check if the response indicates success (status 200)
                        val success = response?.body()?.status == 200
                        // Success means HTTP parsing worked and the body's own status field equals
                        // 200. A null response or body makes success false, so it falls to the
                        // not-found toast.
                        if (success) {
                            // Navigate to the next activity based on the operation type
                            if (fragment.lastAction == "JOIN") {
                                // The round-table id comes from the first entry of the body's data
                                // list. A null body, list or details object puts a null R_ID extra
                                // on the intent.
                                val intent = Intent(fragment.activity, RoundTableActivity::class.java)
                                intent.putExtra(
                                    "R_ID",
                                    response?.body()?.data?.get(0)?.round_table_details?._id
                                )
                                // With picture-in-picture on, the activity is started directly.
                                // Otherwise it goes through the fragment's activityLauncher.
                                if (AppState.isPipModeOn) {
                                    fragment.startActivity(intent)
                                } else {
                                    fragment.activityLauncher.launch(intent)
                                }
                            } else if (fragment.lastAction == "SHARE") {
                                // Calling toString on a null url yields the text "null", so a link
                                // string is always built even when the body has no url.
                                val link = response?.body()?.data?.get(0)?.url.toString()
                                // The share sheet is shown only while the fragment is attached to
                                // an activity, because it needs that activity's
                                // supportFragmentManager.
                                fragment.activity?.let { activity ->
                                    val shareLink = ViewUtils.addShareParams(link, "Home", fragment.currentUser.newUser)
                                    val dialog = ShareBottomSheetDialog()
                                    val bundle = Bundle()
                                    bundle.putString("LinkShare", shareLink)
                                    bundle.putBoolean("yappBtnVisible", false)
                                    dialog.arguments = bundle
                                    dialog.show(activity.supportFragmentManager, "ModalBottomSheet")
                                }
                            }

                        } else {
                            // Only this exact message text from the server gets the moderator
                            // toast. Any other failing body, or a null response, gets the generic
                            // not-found toast.
                            if (response?.body()?.message == "Moderator has not confirmed this RoundTable yet.") {
                                ToastUtils.show(
                                    fragment.context,
                                    fragment.getString(R.string.moderator_has_not_confirmed_this_round_table_yet),
                                    false
                                )
                            } else {
                                ToastUtils.show(
                                    fragment.context,
                                    fragment.getString(R.string.sorry_we_couldnt_find_this_rt),
                                    false
                                )
                            }
                        }
                    }

                    // LOADING opens a progress dialog. SUCCESS and every other status dismiss it,
                    // so each request should end in one of those.
                    Status.LOADING -> {
                        ViewUtils.showProgressDialog(fragment.context, false)
                    }

                    else -> {
                        // ERROR and any unlisted status only close the dialog; no message is shown
                        // for them.
                        ViewUtils.dismissDialog()
                    }
                }
            }

            // Paging branch for a category list: each SUCCESS carries one page of items that is
            // appended to categoryRtData.
            1 -> {
                val fragment = owner as CategoryFragment
                val result = it as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        ViewUtils.dismissDialog()
                        val data = result.data as List<*>?
                        if (data != null && data.size == 0) {
                            if (fragment.rtCategoryAdapter.itemCount <= 0) {
                                ViewUtils.showIfNotNull(fragment.binding?.noDataLayout)
                                // For the "upcoming" category the layout keeps its existing text.
                                // Every other category gets the generic no-round-table text.
                                if (fragment.category != "upcoming") {
                                    fragment.binding?.tvNoRt?.text = fragment.getString(R.string.no_roundtable_available)
                                }
                            } else {
                                ViewUtils.goneIfNotNull(fragment.binding?.noDataLayout)
                            }
                            fragment.rtCategoryAdapter.onBindCompleted = null
                        } else {
                            ViewUtils.goneIfNotNull(fragment.binding?.noDataLayout)

                            // New items go after the current end. For example, with 10 items held
                            // and a page of 5, pos is 10 and the range 10..14 is notified.
                            val pos = fragment.categoryRtData.size
                            if (data != null) {
                                fragment.categoryRtData.addAll(pos, data as Collection<Nothing>)
                            }
                            // When the list now holds exactly one item, a single insert at index 0
                            // is notified. Otherwise the count notified is size minus pos, which
                            // is 0 when data was null.
                            if (fragment.categoryRtData.size == 1) {
                                fragment.rtCategoryAdapter.notifyItemInserted(fragment.categoryRtData.size - 1)
                            } else {
                                fragment.rtCategoryAdapter.notifyItemRangeInserted(pos, fragment.categoryRtData.size - pos)
                            }

                        }
                    }
                    // ERROR mirrors the empty-page check, but clears onBindCompleted only when
                    // items are already shown.
                    Status.ERROR -> {
                        ViewUtils.dismissDialog()
                        if (fragment.rtCategoryAdapter.itemCount <= 0) {
                            ViewUtils.showIfNotNull(fragment.binding?.noDataLayout)
                            if (fragment.category != "upcoming") {
                                fragment.binding?.tvNoRt?.text = fragment.getString(R.string.no_roundtable_available)
                            }
                        } else {
                            fragment.rtCategoryAdapter.onBindCompleted = null
                        }
                    }
                    else -> {}
                }

            }

            // Promo branch: each successful response replaces, rather than appends to, both the
            // promo list and its row of indicator dots.
            2 -> {
                val fragment = owner as RtListingFragment
                val result = it as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        ViewUtils.dismissDialog()
                        val response = result.data as Response<PromoRtResponse>?
                        if (response != null && response.isSuccessful) {
                            // The old items and the old dots are cleared together, so the dot
                            // count always matches the item count after this block.
                            fragment.roundTableItems.clear()
                            fragment.binding?.linlayPager?.removeAllViews()
                            // The body and its data must be non-null here; the !! throws
                            // NullPointerException otherwise.
                            fragment.roundTableItems.addAll(response.body()?.data!!)
                            fragment.promoRtAdapter.notifyDataSetChanged()

                            if (fragment.roundTableItems.isNotEmpty()) {
                                val paramsText = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                // One ImageView dot is built per promo item, so 4 items give 4
                                // dots. updateIndicator receives each dot's index with 0 as the
                                // second argument before the dot is added to linlayPager.
                                for (i in 0 until fragment.roundTableItems.size) {

                                    val imageView = ImageView(fragment.requireContext())
                                    // Padding is in pixels: 10 on the left and right of each dot,
                                    // none above or below.
                                    imageView.setPadding(10, 0, 10, 0)

                                    fragment.updateIndicator(i, 0, imageView)
                                    fragment.binding?.linlayPager?.addView(imageView, paramsText)
                                }
                            }
                        }
                    }
                    // ERROR also hides the promo progress bar, which SUCCESS leaves as it is.
                    Status.ERROR -> {
                        ViewUtils.dismissDialog()
                        fragment.binding?.progressBarPromoRt?.visibility = View.GONE
                    }
                    // The when has no else here, so any status other than these three is ignored.
                    Status.LOADING -> {
                        ViewUtils.showProgressDialog(fragment.context, false)
                    }
                }
            }

            // Round-table search branch: the indicator in the fragment binding is cast to
            // AVLoadingIndicatorView and shown or hidden by status.
            3 -> {
                val fragment = owner as RtSearchFragment
                val result = it as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        (fragment.rtSearchFragmentBinding.prgbRtsearch as AVLoadingIndicatorView).hide()
                        val response = result.data as Response<VideoResponse>?
                        val listItem = response?.body()?.data
                        // Only a non-empty result list resets page to 0 and hands the list to the
                        // adapter with true. An empty or null list leaves the adapter and the
                        // no-result view untouched.
                        if (listItem != null && listItem.isNotEmpty()) {
                            ViewUtils.goneIfNotNull(fragment.rtSearchFragmentBinding.noResult)
                            fragment.page = 0
                            response?.body()?.data
                                ?.let { fragment.searchAdapter().addItems(it, true) }
                        }
                    }

                    Status.LOADING -> {
                        (fragment.rtSearchFragmentBinding.prgbRtsearch as AVLoadingIndicatorView).show()
                    }

                    else -> {
                        (fragment.rtSearchFragmentBinding.prgbRtsearch as AVLoadingIndicatorView).hide()
                        // For ERROR or any other non-loading status, the no-result view shows and
                        // the list is cleared only when the result carries no data.
                        if (result.data == null) {
                            ViewUtils.showIfNotNull(fragment.rtSearchFragmentBinding.noResult)
                            fragment.searchAdapter().clearItems()
                        }
                    }
                }

            }

            // People-or-hashtag search branch: the emitted value is the raw query text typed by
            // the user.
            4 -> {
                val fragment = owner as SearchPeopleFragment
                val query = it as String
                // A '#' anywhere in the query switches the list to the trends adapter. Anything
                // else uses the people adapter, and isHashtagSearch records which mode is active
                // for the searches below.
                if (query.contains("#", false)) {
                    (fragment.binding?.rvItems as RecyclerView?)?.adapter = fragment.trendsAdapter
                    fragment.isHashtagSearch = true
                } else {
                    (fragment.binding?.rvItems as RecyclerView?)?.adapter = fragment.peopleAdapter()
                    fragment.isHashtagSearch = false
                }
                if (query.isNotEmpty()) {
                    // Exceptions from either search call are printed and swallowed, so lastQuery
                    // is still stored after a failure.
                    try {
                        // People search runs only while mentionList is empty. A leading '@' is
                        // stripped, so "@design" is searched as "design".
                        if (fragment.mentionList.isEmpty() && !fragment.isHashtagSearch) {
                            if (query.isNotEmpty()) {
                                if (query[0].toString() == "@")
                                    fragment.searchViewModel.search(query.substring(1), fragment.loginData.orgMode)
                                else
                                    fragment.searchViewModel.search(query, fragment.loginData.orgMode)

                            } else {
                                fragment.searchViewModel.search("", fragment.loginData.orgMode)
                            }
                        }
                        // A hashtag query asks the presenter for trends; its reply fills the trends list.
                        if (fragment.mentionList.isEmpty() && fragment.isHashtagSearch) fragment.followPresenter?.search(query)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // An empty query always issues an empty people search, whatever mentionList or
                    // the hashtag mode hold.
                    fragment.searchViewModel.search("", fragment.loginData.orgMode)
                }
                // lastQuery is updated on every emission, including empty ones.
                fragment.lastQuery = query
            }

            // Episodes branch: each successful page replaces the activity's episodes list and is
            // handed to the listing adapter.
            5 -> {
                val activity = owner as AllEpisodesRTActivity
                val result = it as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        // The toolbar loader is hidden before any response check, so it stops even
                        // when the response is then ignored.
                        activity.activityAllEpisodesBinding.toolbarInclude.loader.smoothToHide()
                        val response = result.data as Response<RoundTablesResponse>?
                        if (response != null && response.isSuccessful) {
                            if (response.body() != null && response.code() == 200) {
                                val episodesResponse = response.body()
                                if (episodesResponse?.data != null) {
                                    // An empty or missing data list leaves isLoading, hasNextPage
                                    // and the list view unchanged.
                                    if (episodesResponse?.data?.isNotEmpty() == true) {
                                        activity.isLoading = false
                                        // hasNextPage is true when the page is full. With
                                        // pageLimit 10, a page of 10 sets it true and a page of 7
                                        // sets it false.
                                        activity.hasNextPage = (episodesResponse?.data?.size
                                            ?: ArrayList<Any>().size) >= activity.pageLimit
                                        val episodes = episodesResponse?.data ?: ArrayList()
                                        activity.episodes.run { clear(); addAll(episodes) }
                                        // The adapter receives false on the first load and true on
                                        // later loads. isFirstLoad itself is not changed here.
                                        if (activity.isFirstLoad) {
                                            activity.rtEpisodesListingAdapter.addItems(episodes, false)
                                        } else {
                                            activity.rtEpisodesListingAdapter.addItems(episodes, true)
                                        }
                                        val hasEpisodes = activity.episodes.isNotEmpty()
                                        // The list view is shown when episodes were stored and
                                        // hidden otherwise.
                                        activity.activityAllEpisodesBinding.list.visibility =
                                            if (hasEpisodes) View.VISIBLE else View.GONE
                                        activity.activityAllEpisodesBinding.list.visibility =
                                            if (hasEpisodes) View.VISIBLE else View.GONE

                                    }
                                }
                            }
                        }
                    }

                    Status.LOADING -> {
                        activity.activityAllEpisodesBinding.toolbarInclude.loader.smoothToShow()
                    }

                    else -> {
                        activity.activityAllEpisodesBinding.toolbarInclude.loader.smoothToHide()
                        // Any status other than SUCCESS and LOADING hides the loader and shows the
                        // account-difficulty toast.
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.difficulty_acccount_api)
                        )
                    }
                }

            }

            // Details branch: on success the activity switches into "Edit" mode first, then
            // loadDetails reloads its data.
            6 -> {
                val activity = owner as DetailsRTActivity
                val result = it as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        ViewUtils.dismissDialog()
                        activity.updateMode("Edit")
                        activity.loadDetails()
                    }

                    // ERROR only shows a toast; LOADING and any other status do nothing.
                    Status.ERROR -> {
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.difficulty_acccount_api)
                        )
                    }

                    else -> {}
                }
            }

            // Follow-toggle branch: here the emitted value is a raw Retrofit Response, not a
            // StatusResult.
            7 -> {
                val activity = owner as InviteByNotiActivity
                val response = it as Response<ApiResponse>?

                // Handle response
                if (response != null) {
                    val body = response.body()
                    // isSuccessful covers every 2xx code, but the follow flag flips only on
                    // exactly 200.
                    if (response.isSuccessful) {
                        if (response.code() == 200) {
                            Logger.log("pegination res :" + response)
                            // The row at activity.position is the one acted on. Its following flag
                            // is inverted locally and only that row is redrawn; a null following
                            // value throws at the !!.
                            val user = activity.invitedByList[activity.position]
                            val following = user.following
                            user.setFollowing(!following!!)
                            activity.adapter?.notifyItemChanged(activity.position)
                        } else {
                            // Other 2xx codes show the server's message, falling back to the
                            // generic text when the body has none, and hide the progress bar.
                            val apiMessage = body?.message ?: activity.getString(R.string.facing_difficulty_msg)
                            ToastUtils.showMessage(activity, apiMessage)
                            activity.findViewById<View>(R.id.progressBarInvitedBy).visibility = View.GONE
                        }
                    } else {
                        // For a failed response, codes "252" and "204" read from the body get
                        // their own messages and hide the progress bar. Any other code, including
                        // null, shows the generic message and leaves the progress bar as it is.
                        val errorCode = body?.code
                        when {
                            errorCode.equals("252", false) -> {
                                ToastUtils.showMessage(activity, activity.getString(R.string.error_send_correct_params))
                                activity.findViewById<View>(R.id.progressBarInvitedBy).visibility = View.GONE
                            }
                            errorCode.equals("204", false) -> {
                                ToastUtils.showMessage(activity, activity.getString(R.string.error_empty_data))
                                activity.findViewById<View>(R.id.progressBarInvitedBy).visibility = View.GONE
                            }
                            else -> {
                                ToastUtils.showMessage(activity, activity.getString(R.string.facing_difficulty_msg))
                            }
                        }
                    }
                } else {
                    // Handle null response
                    activity.findViewById<View>(R.id.progressBarInvitedBy).visibility = View.GONE
                    // A null response hides the progress bar and shows the generic message.
                    ToastUtils.showMessage(activity, activity.getString(R.string.facing_difficulty_msg))
                }
            }

            // Recording episodes branch: only SUCCESS is acted on; LOADING and ERROR emissions are
            // ignored.
            8 -> {
                val activity = owner as PlayRTRecordings
                val result = it as StatusResult<*>
                if (result.status == Status.SUCCESS) {
                    val response = result.data as Response<RoundTablesResponse>?
                    if (response != null && response.isSuccessful) {
                        if (response.code() == 200) {
                            val body = response.body()
                            if (body != null && body.data != null) {
                                val data = body.data
                                if (data != null && data.isNotEmpty()) {
                                    // The episode list and its container are shown, then the same
                                    // page is appended to the main adapter and, if present, to
                                    // secondaryEpisodesAdapter.
                                    ViewUtils.showIfNotNull(activity.findViewById<RecyclerView>(R.id.rvEpisodeRt))
                                    ViewUtils.showIfNotNull(activity.findViewById<ConstraintLayout>(R.id.llEpisodes))
                                    PagingAdapter.appendAll(activity.rtEpisodesListingAdapter, body.data!!)
                                    activity.secondaryEpisodesAdapter?.let {
                                        PagingAdapter.appendAll(it, body.data!!)
                                    }
                                    // Returning here exits onChanged, so the hide calls below run
                                    // only for a successful response that is not 200 or that
                                    // brings no episodes. A null or failed response changes
                                    // nothing.
                                    return
                                }
                            }
                        }
                        ViewUtils.goneIfNotNull(activity.findViewById<RecyclerView>(R.id.rvEpisodeRt))
                        ViewUtils.goneIfNotNull(activity.findViewById<ConstraintLayout>(R.id.llEpisodes))
                    }
                }

            }

            // Details-episodes branch: only Resource.OnSuccess is handled, and its data must be a
            // list that mapToTypeRTData can convert.
            9 -> {
                val fragment = owner as RoundTableDetailsFragment
                val resource = it as Resource<*>
                if (resource is Resource.OnSuccess<*>) {
                    fragment.binding?.episodesGroup?.let { ViewUtils.showIfNotNull(it) }
                    val adapter = fragment.binding?.episodesView?.adapter
                    // The adapter and layout manager are attached only when the list has no
                    // adapter yet; later emissions reuse them and just add items.
                    if (adapter == null) {
                        fragment.binding?.episodesView?.adapter = fragment.primaryPresenter
                        fragment.binding?.episodesView?.layoutManager = fragment.getLMForInnerListing(0.5)
                    }
                    // Mapped items are added with true on every success, including the first.
                    fragment.primaryPresenter.addItems(
                        (resource.data as List<Nothing>).mapToTypeRTData(), true
                    )
                }
            }

            // Participant follow-status branch: each success caches the status by user id and
            // updates either a pending action sheet or the selected row.
            10 -> {
                val fragment = owner as ParticipantFragment
                val resource = it as Resource<*>
                if (resource is Resource.OnSuccess<*>) {
                    val item = resource.data as UserStatus
                    // A status without a user id is ignored entirely, so nothing is cached or
                    // redrawn for it.
                    item.userId?.let { userId ->
                        val enabled = item.enabled
                        fragment.statusMap()[userId] = enabled
                        // When pendingSheet is set, the sheet is bound and shown once and the flag
                        // is cleared. Later emissions then only refresh the row at selectedIndex.
                        if (fragment.pendingSheet) {
                            fragment.bindStatus(enabled)
                            fragment.actionSheet().show()
                            fragment.pendingSheet = false
                        } else {
                            fragment.participantAdapter?.updateStatus(fragment.selectedIndex, enabled)
                        }
                    }
                }
            }

            // Timeline branch: a non-empty success converts each post against roundTableData and
            // adds it to the timeline adapter one by one, then passes the raw list to postsHelper.
            11 -> {
                val fragment = owner as RtRoomFragment
                val resource = it as Resource<*>
                if (resource is Resource.OnSuccess<*>) {
                    val data = resource.data as List<LibRtPostData>
                    // An empty list leaves the timeline hidden or unchanged, and postsHelper is
                    // not called.
                    if (data.isNotEmpty()) {
                        fragment.binding?.rvTimeLine?.let { ViewUtils.showIfNotNull(it) }
                        data.forEach {
                            fragment.timelineAdapter()?.addPost(Post().parseData(it, fragment.roundTableData))
                        }
                        fragment.postsHelper?.submitPosts(data)
                    }
                }
            }

            // Volume branch: the emitted Int is the seek bar's progress value.
            12 -> {
                val fragment = owner as BroadcastFragment
                val progress = it as Int
                fragment.binding?.ivSeekBar?.progress = progress
                // The icon flag is true only at exactly 0. For example, 0 gives true and 1 gives
                // false.
                fragment.updateVolumeIcon(progress == 0)
            }

            // Scrolls branch: the emitted value is not read. Any emission clears dataComplete and
            // dismisses the dialog.
            13 -> {
                val activity = owner as ScrollsActivity
                activity.dataComplete = false
                ViewUtils.dismissDialog()

                // The loading message appears only when the scrolls adapter is empty, so an
                // already filled list is not covered by it.
                if (activity.scrollsAdapter().itemCount == 0) {
                    activity.requireBinding().loadingMessage.visibility = View.VISIBLE
                }
            }

            // Comment-sheet branch: each ScrollsResponse page is converted into Post objects and
            // merged into the sheet's posts without duplicate ids.
            14 -> {
                val fragment = owner as CommentBottomSheet
                val scrolls = it as ScrollsResponse
                ViewUtils.dismissDialog()
                val data = scrolls.data
                // An empty page changes nothing and triggers no adapter notification.
                if (data.isNotEmpty()) {
                    val postModelList = ArrayList<Post>()

                    for (response in data) {
                        val post = Post()
                        val mediaVideoList = ArrayList<VideoItem>()
                        mediaVideoList.clear()
                        // Each media entry becomes one VideoItem. Name, caption, tags and file
                        // details are copied, while mediaName and thumbnailURL are set to empty
                        // text and fromYapp to false.
                        for (i in 0 until response.media.size) {
                            val videoItem = VideoItem()
                            videoItem.name = response.media[i].name
                            videoItem.caption = response.media[i].caption
                            videoItem.tags = response.media[i].tags
                            videoItem.fileType = response.media[i].file.fileType
                            videoItem.mediaName = ""
                            videoItem.fromYapp = false
                            videoItem.filename = response.media[i].file.filename
                            videoItem.duration =
                                response.media[i].file.duration
                            videoItem.orignalFilename =
                                response.media[i].file.originalFilename
                            videoItem.thumbnailURL =
                                ""
                            // The metadata repeats the file name and adds the file's content type.
                            videoItem.metadata = VideoMetadata(
                                response.media[i].file.filename,
                                response.media[i].file.contentType
                            )
                            mediaVideoList.add(videoItem)
                        }

                        // Both id and postId take the response id; the duplicate checks below use
                        // id.
                        post.id = response.id
                        post.postId = response.id
                        post.type = response.type
                        post.text = response.text
                        // The as? casts give null instead of throwing when the tag lists are not
                        // ArrayList instances.
                        post.hashTags = response.hashTags as? ArrayList<String>
                        post.mentionedUsernames = response.mentionedUsernames
                        post.taggedUsers = response.taggedUsers as? ArrayList<String>
                        post.mediaType = response.mediaType
                        post.media = mediaVideoList
                        post.parentType = response.parentType
                        post.setIsConverted(response.isConverted)
                        post.userId = response.userId
                        post.createdAt = response.createdAt
                        post.like = response.like
                        post.likeSelf = response.likeSelf
                        post.dislike = response.dislike
                        post.dislikeSelf = response.dislikeSelf
                        post.commentSelf = response.commentSelf

                        post.comment = response.comment
                        post.views = response.views
                        post.username = response.username.ifEmpty { "" }

                        post.name = response.name.ifEmpty { "" }

                        // An empty userType falls back to AppState.defaultUserType.
                        post.userType =
                            response.userType.ifEmpty { AppState.defaultUserType }
                        // following is always false for posts built here, whatever the server
                        // sent.
                        post.following = false
                        post.blocked = response.blocked
                        post.muteConversation =
                            response.muteConversation
                        post.muted =
                            response.muted
                        post.favoriteSelf =
                            response.favoriteSelf
                        post.favorite =
                            response.favorite

                        postModelList.add(post)

                    }
                    // The first pass drops repeated ids within this page and keeps the first one,
                    // because Set.add returns false for an id already seen. For example, ids a, b,
                    // a become a, b.
                    val seenIds = mutableSetOf<String>()
                    val uniquePostList = postModelList.filter { post ->
                        seenIds.add(post.id)
                    }.toMutableList()
                    // The second pass drops ids already held by the sheet. For example, with a
                    // already shown, a page of a, c adds only c, so a page delivered twice adds
                    // nothing.
                    val existingIds = fragment.posts.map { it.id }.toSet()
                    val newUniquePosts = uniquePostList.filter { post ->
                        post.id !in existingIds
                    }
                    fragment.posts.addAll(newUniquePosts)
                    // The whole list is redrawn after the append, not just the inserted range.
                    fragment.commentViewAdapter.notifyDataSetChanged()
                }
            }

            // Highlight-upload error branch: the message is printed to standard output and the
            // submit button is re-enabled so another submit is possible.
            15 -> {
                val activity = owner as AddHighlightMediaActivity
                val error = it as String
                val message = "Error adding post: $error"
                println(message)
                activity.requireBinding().submitButton.isEnabled = true
            }

            // Organisation sign-up branch: a successful save moves on to OrganizationInfoDetails,
            // and other outcomes retry up to a limit.
            16 -> {
                val activity = owner as CustomSignUpActivity
                val result = it as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        ViewUtils.dismissDialog()
                        val orgResponse = result.data as Response<*>?
                        if ((orgResponse?.code() == 200) || (orgResponse?.code() == 409)) {
                            val intent = Intent(activity, OrganizationInfoDetails::class.java)
                            activity.startActivity(intent)
                            activity.finish()
                        } else {
                            // counter is pre-incremented and shared with the ERROR path. Counts 1
                            // to 3 resubmit formJson; from the fourth non-200 outcome on, the
                            // give-up toast shows instead.
                            if (++activity.counter <= 3) {
                                activity.viewModel.saveFormDetailsForReg(activity.formJson)
                            } else {
                                ToastUtils.showToast(
                                    activity,
                                    activity.getString(R.string.we_are_failed_to_validate_your_details_from_organisation_kindly_again_click_on_the_signup_link_and_provide_the_details)
                                )
                            }
                        }
                    }

                    Status.ERROR -> {
                        ViewUtils.dismissDialog()
                        // Errors use the same counter as a non-200 success. For example, two
                        // errors and one non-200 success exhaust the three resubmits.
                        if (++activity.counter <= 3) {
                            activity.viewModel.saveFormDetailsForReg(activity.formJson)
                        } else {
                            ToastUtils.showToast(
                                activity,
                                activity.getString(R.string.we_are_failed_to_validate_your_details_from_organisation_kindly_again_click_on_the_signup_link_and_provide_the_details)
                            )
                        }
                    }

                    // LOADING shows the progress dialog that SUCCESS and ERROR dismiss.
                    Status.LOADING -> {
                        ViewUtils.showProgressDialog(activity, false)
                    }
                }

            }

            // Home branch: after a 200, only the first post that isPendingItem reports is
            // refreshed.
            17 -> {
                val fragment = owner as HomeNewFragment
                val result = it as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {

                        val responseData = result.data as Response<*>?
                        if (responseData != null && responseData.code() == 200) {

                            // The scan runs over indices 0 to posts.size minus 1 and stops at the
                            // lowest pending index. With none pending, nothing is updated.
                            IntStream.range(0, fragment.posts.size)
                                .filter { fragment.isPendingItem(it) }
                                .findFirst()
                                .ifPresent { fragment.notifyItemUpdated(it) }

                        } else {
                            ToastUtils.showShortToast(
                                fragment.requireContext().applicationContext,
                                fragment.getString(R.string.facing_difficulty_msg)
                            )
                        }
                    }

                    // LOADING does nothing here; no progress UI is shown for this request.
                    Status.LOADING -> {

                    }

                    else -> {
                        // ERROR and any other status show the generic difficulty toast through the
                        // application context.
                        ToastUtils.showShortToast(
                            fragment.requireContext().applicationContext,
                            fragment.getString(R.string.facing_difficulty_msg)
                        )
                    }
                }
            }

            // Showcase branch: each 200 page is added to the showcase adapter, and the add option
            // is offered on the viewer's own profile.
            18 -> {
                val fragment = owner as HighLightsShowCases
                val result = it as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        val response = result.data as Response<ShowCaseResponse>?
                        if (response != null && response.code() == 200) {
                            ViewUtils.showIfNotNull(fragment.fragmentHighlightsShowcasesBinding.contentLayout)
                            fragment.loading = false
                            // lastPage is true when the page is full. With pageSize 10, 10 items
                            // give true and 6 give false.
                            fragment.lastPage = (response.body()?.items?.size ?: 0) >= fragment.pageSize


                            // The first page is added with false and clears initialLoad; every
                            // later page is added with true.
                            if (fragment.initialLoad) {
                                response.body()?.items?.let { fragment.showcaseAdapter().addItems(it, false) }
                                fragment.initialLoad = false
                            } else {
                                response.body()?.items?.let {
                                    fragment.showcaseAdapter().addItems(it, true)
                                }
                            }

                            // The add option is shown on a 200 only when lastPage is false and the
                            // current user's id equals profileUserId.
                            if (!fragment.lastPage && fragment.currentUser()?.id == fragment.profileUserId) {
                                fragment.showcaseAdapter().showAddOption()
                            }
                        } else {
                            // For a non-200 response: on the user's own profile with items shown,
                            // the add option appears. In every other case the content is hidden
                            // only if the adapter is empty.
                            if (!(fragment.showcaseAdapter().itemCount > 0 && fragment.currentUser()?.id == fragment.profileUserId)) {
                                if (fragment.showcaseAdapter().itemCount == 0) {
                                    ViewUtils.goneIfNotNull(fragment.fragmentHighlightsShowcasesBinding.contentLayout)
                                }
                            } else {
                                fragment.showcaseAdapter().showAddOption()
                            }
                        }
                    }
                    Status.ERROR -> {
                        // ERROR applies the same rule as a non-200 response: own profile with
                        // items shows the add option, and otherwise content hides only when
                        // nothing is shown.
                        if (!(fragment.showcaseAdapter().itemCount > 0 && fragment.currentUser()?.id == fragment.profileUserId)) {
                            if (fragment.showcaseAdapter().itemCount == 0) {
                                ViewUtils.goneIfNotNull(fragment.fragmentHighlightsShowcasesBinding.contentLayout)
                            }
                        } else {
                            fragment.showcaseAdapter().showAddOption()
                        }
                    }
                    else -> {}
                }

            }

            // Notification branch: OnLoading drives the pull-to-refresh spinner from its status
            // flag.
            19 -> {
                val activity = owner as NotificationActivity
                when (val resource = it as LoadState<*>) {
                    is LoadState.OnLoading -> {
                        activity.binding.swipeRefreshView.isRefreshing = resource.status
                    }
                    is LoadState.OnSuccess<*> -> {
                        val items = resource.data as Collection<Nothing>
                        // An empty success keeps the previous notifications. A non-empty one
                        // replaces them all and redraws the whole list.
                        if (items.isNotEmpty()) {
                            activity.notifications.clear()
                            activity.notifications.addAll(items)
                            activity.adapter.value.notifyDataSetChanged()
                        }
                    }
                    is LoadState.OnFailed -> {
                        // Failures show the state's message as a toast.
                        AppUtils.showToast(activity, resource.message)
                    }
                }
            }

            // Calendar branch: each success replaces the meetings, updates empty-state views and
            // the date marker, and builds a fresh adapter.
            20 -> {
                val fragment = owner as CalendarMeetingsFragment
                when (val resource = it as LoadState<*>) {
                    is LoadState.OnLoading -> {
                        fragment.calendarBinding.swipeRefresh.isRefreshing = resource.status
                    }
                    is LoadState.OnSuccess -> {
                        val meetings = resource.data as Collection<Nothing>
                        // With meetings, the no-invitations group hides. With none, it shows only
                        // while the calendar group is not visible.
                        if (meetings.isNotEmpty()) {
                            fragment.calendarBinding.noInvitationsGroup.gone()
                        } else {
                            if (fragment.calendarBinding.calendarGroup.visibility != View.VISIBLE) {
                                fragment.calendarBinding.noInvitationsGroup.visible()
                            }
                        }
                        // With no selected date, the day decoration and the schedule-button check
                        // are skipped; the meetings list is still replaced below.
                        fragment.selectedDate?.let { date ->
                            val timestamp = date.toLong()

                            if (meetings.isNotEmpty()) {
                                // The selected day gets an EventDecorator only when it has
                                // meetings; days without meetings get no decorator here.
                                val day = DateTimeHelper.calendarOf(fragment.selectedDate).toCalendarDay()
                                fragment.calendarBinding.calendarView.addDecorators(
                                    EventDecorator(
                                        fragment.activity,
                                        hashSetOf(day)
                                    )
                                )
                            }
                            // The schedule button shows when the selected timestamp is at or after
                            // the time from DateTimeHelper.calendarOf(null), and hides otherwise.
                            if (timestamp >= DateTimeHelper.calendarOf(null).timeInMillis) {
                                fragment.calendarBinding.scheduleMeeting.visible()
                            } else {
                                fragment.calendarBinding.scheduleMeeting.gone()
                            }

                        }
                        // The meeting list is replaced and a new CalendarMeetingAdapter is built
                        // and attached on every success, instead of notifying the old one.
                        fragment.meetings().clear()
                        fragment.meetings().addAll(meetings)
                        fragment.meetingAdapter = CalendarMeetingAdapter(
                            fragment.meetings(),
                            fragment.meetingConfig,
                            CalendarMeetingActionListener(fragment)
                        )
                        fragment.calendarBinding.meetingsList.adapter = fragment.meetingAdapter
                    }
                    is LoadState.OnFailed -> {
                        // The failure toast needs the fragment's activity, so it is skipped while
                        // the fragment is detached.
                        fragment.activity?.let { activity ->
                            AppUtils.showToast(activity, resource.message)
                        }
                    }
                }
            }

            else -> {
                // Fallback branch for every other kind: only OnFailed is handled, and loading or
                // success states are ignored.
                val fragment = owner as RoomFragment
                val state = it as LoadState<*>
                if (state is LoadState.OnFailed) {
                    // Show a Toast with the error message
                    fragment.activity?.let { activity -> AppUtils.showToast(activity, state.message) }
                    // Each failure is also logged through loggerViewModel with the user and
                    // meeting data, a fixed failure tag and the state's message.
                    fragment.loggerViewModel.logFailures(
                        fragment.userData,
                        fragment.meetingData,
                        "OBSERVED_FROM_TRANSCRIPTION_API_FAILURE",
                        state.message
                    )
                }
            }
        }

    }
}
