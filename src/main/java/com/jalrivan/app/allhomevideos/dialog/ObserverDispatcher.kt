/*
 * Routes observed data for many unrelated screens through one Observer. Each instance holds a
 * screen object and an integer kind, and onChanged casts both the owner and the payload to the
 * types that kind expects before updating that screen. Most branches unwrap a StatusResult,
 * Resource or LoadState wrapper, then usually a Retrofit Response. They act fully only on a
 * success status; error paths mostly dismiss a dialog or show a toast. Nothing is stored here:
 * every branch reads and writes fields on the owner, so the owner's adapters, bindings and paging
 * flags must exist before the first emission arrives.
 */
package com.jalrivan.app.allhomevideos.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import transformations.ProfileTransformation

import com.bumptech.glide.load.engine.DiskCacheStrategy


import app.roundtable.ui.SpeakerAdapter

import com.bumptech.glide.Glide
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.ActionResponse as RecordingResponse
import com.jalrivan.app.api.post.LikePostResponse
import com.jalrivan.app.api.search.SearchData
import com.jalrivan.app.chipview.Chip2
import com.jalrivan.app.chipview.Chip3
import com.jalrivan.app.chipview.ChipAdapter
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.expandNetwork.SearchPeopleFragment
import com.jalrivan.app.roundtable.AllEpisodesRTActivity
import com.jalrivan.app.roundtable.OpenRoundTableLambda
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.roundtable.view.fragment.ParticipantFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableDetailsFragment
import com.jalrivan.app.roundtable.view.fragment.RoundTableFragment
import com.jalrivan.app.scrolls.activities.HashtagDetailsActivity
import com.jalrivan.app.scrolls.activities.LocationDetailsActivity
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.scrolls.bottomsheet.CommentBottomSheet2
import com.jalrivan.app.settings.broadcast.BroadcastAddDestinationActivity
import com.jalrivan.app.showcase.AddMediaActivity
import com.jalrivan.app.showcase.ShowcaseHighlightsApiResponse
import com.jalrivan.app.showcase.ShowcaseListActivity
import com.jalrivan.app.showcase.ShowcasePostModel
import com.jalrivan.app.useronboarding.customsignup.activity.CustomSignUpActivity
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult.Status
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.homenew.fragment.HomeFragment
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.jalrivan.meet.view.activity.MeetingActivity
import com.jalrivan.meet.view.activity.NotificationActivity
import com.jalrivan.meet.view.fragment.CalendarMeetingsFragment
import com.jalrivan.meet.view.fragment.RoomFragment

import app.model4.RoundtableResponse
import app.model4.Session
import app.model4.Speaker2

import app.room.event.Resource

import app.core.AppState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.util3.Analytics

import app.utils.CommonUtils

import app.category.RoundTableData
import app.category.RoundTablesResponse
import app.category.mapToTypeRTData

import retrofit2.Response

import app.hashtag.DataHashTagLocation
import app.hashtag.HashTagsLocationPage
import app.hashtag.ScrollsPage

import app.model5.RoomTokenResponse

import app.state.LoadState

import app.util5.AppUtils

import app.model7.SuggestedProfileForYouResponse

// Observer shared by several screens; `kind` selects which screen's handler runs for `owner`.
class ObserverDispatcher(
    @JvmField val owner: Any,
    @JvmField val kind: Int
) : Observer<Any?> {
    /**
     * Runs once per emission, on whatever thread delivers it. Each branch starts with unchecked
     * casts, so the creator must pair kind with the matching owner and observed type; a mismatch
     * throws ClassCastException before any UI work. Kinds 0 to 18 are matched explicitly, and
     * every other value goes to the RoomFragment mute-all branch.
     */
    override fun onChanged(payload: Any?) {
        when (kind) {
            // Kind 0 fills the round table details dialog. Only a SUCCESS with HTTP 200 fills it,
            // from the first round table in the body. A 253 and other codes dismiss the dialog
            // with a toast, and 401 dismisses it and opens PreLoginDialog. ERROR and every other
            // status, LOADING included, also dismiss it with the generic toast.
            0 -> {
                // Round table details loaded for the details dialog
                val receiver = owner as RoundTableDetailsDialog
                // result.data is cast unchecked to a nullable Response; null data skips both HTTP
                // checks below and ends in the final else, which dismisses.
                val result = payload as StatusResult<*>
                when (result.status) {
                    Status.SUCCESS -> {
                        // The progress bar is handled on every SUCCESS emission before the HTTP
                        // code is read, so this happens even on the paths that then dismiss the
                        // dialog.
                        AppUtils.goneIfNotNull(receiver.binding.progressBar)
                        val response = result.data as Response<RoundtableResponse>?
                        if (response != null && response.isSuccessful) {
                            // isSuccessful accepts any code from 200 to 299, but only exactly 200
                            // fills the dialog. For example, 253 gets its own toast, while 201 or
                            // 204 fall to the generic facing_difficulty_rt error.
                            if (response.code() == 200) {
                                receiver.setContentVisibility(View.VISIBLE)
                                // With a 200 and an empty or null data list, the content is made
                                // visible but nothing below runs, so every field keeps its layout
                                // default.
                                val roundTable = response.body()?.data?.firstOrNull()
                                if (roundTable != null) {
                                    // The rest of this branch reads through
                                    // receiver.roundTableDetails rather than the local value, and
                                    // openDocument and openOwnerProfile run later from click
                                    // listeners, so this field must be set first.
                                    receiver.roundTableDetails = roundTable
                                    // The title is the round table's name (the details carry no start for the schedule).
                                    receiver.binding.title.text = roundTable.name
                                    // The event is logged only while the dialog still has a
                                    // context. Values go through toString(), so a null id or name
                                    // is sent as the text "null".
                                    val tc: Context? = receiver.context
                                    if (tc != null) {
                                        val map: HashMap<String, String> = HashMap()
                                        map["RoundTableID"] = (roundTable.id).toString()
                                        map["Name"] = (roundTable.name).toString()
                                        map["Audience Interaction"] = "0"
                                        map["Component"] = "RoundTable"
                                        Analytics.logEvent(map, "View Details", tc)
                                    }
                                    // A null description and an empty one are treated the same:
                                    // both hide the description view instead of showing blank
                                    // text.
                                    if (!receiver.roundTableDetails?.description.isNullOrEmpty()) {
                                        receiver.binding.tvDescription.setText(receiver.roundTableDetails?.description)
                                    } else {
                                        receiver.binding.tvDescription.setVisibility(View.GONE)
                                    }
                                    val chipView: ChipView = receiver.binding.chipAddedCategories
                                    // The adapter and chip layout are set on the chip view before
                                    // any chip list is given to it.
                                    chipView.setAdapter(ChipAdapter(receiver.context))
                                    chipView.setChipLayoutRes(R.layout.chip_without_close)

                                    // create list of chip data and set them to chip view
                                    if (!receiver.roundTableDetails?.category.isNullOrEmpty()) {
                                        val labels: ArrayList<Chip2> = ArrayList()
                                        receiver.binding.chipAddedCategories.setVisibility(View.VISIBLE)

                                        if (receiver.roundTableDetails?.category?.isNotEmpty() == true) {
                                            // Each category becomes a Chip3 of its trimmed string.
                                            // The growing list is passed to setChipList after
                                            // every addition, so the last call carries all of
                                            // them; for three categories it is called three times,
                                            // with 1, 2 and then 3 chips.
                                            for (index in 0 until receiver.roundTableDetails?.category!!.size) {
                                                // add labels
                                                labels.add(Chip3(receiver.roundTableDetails?.category!![index].toString().trim()))

                                                // set data to the chip view
                                                receiver.binding.chipAddedCategories.setChipList(labels)
                                            }
                                        }
                                    } else {
                                        // With no categories, the whole categoriesLayout is
                                        // hidden, not just the chip view.
                                        receiver.binding.categoriesLayout.setVisibility(View.GONE)
                                    }
                                    // Only the first docMedia entry is used. Its URL is built from
                                    // the owner's userId, the round table id and that entry's temp
                                    // filename, and a null part is written into the string as
                                    // "null".
                                    if (!receiver.roundTableDetails?.docMedia.isNullOrEmpty()) {
                                        val userId = receiver.roundTableDetails?.owner?.userId
                                        val roundTableId = receiver.roundTableDetails?.id
                                        val tempFilename = receiver.roundTableDetails?.docMedia?.get(0)?.metadata?.tempFilename
                                        val doc = "https://public-cdn.example/uploads/$userId/roundtable/$roundTableId/document/$tempFilename"
                                        // openDocument, wired to the click listener below, needs
                                        // documentUrl to hold the URL built just above.
                                        receiver.documentUrl = doc

                                        // The label shows the first entry's original filename; a
                                        // missing name displays as "null" because of toString().
                                        val docName = receiver.roundTableDetails?.docMedia?.get(0)?.metadata?.orignalFilename
                                        receiver.binding.tvDocName.setText(docName.toString())

                                        receiver.binding.documentView.setOnClickListener {
                                            receiver.openDocument()
                                        }
                                    } else {
                                        // Without documents, both the label and the clickable
                                        // document row are removed, so there is no listener left
                                        // to open a missing URL.
                                        AppUtils.goneIfNotNull(receiver.binding.documentLabel)
                                        AppUtils.goneIfNotNull(receiver.binding.documentView)
                                    }
                                    // A null anonymous flag counts as false, so the owner header
                                    // is shown. Only an explicit true hides it.
                                    val isAnonymous = if (receiver.roundTableDetails?.owner?.anonymous != null) receiver.roundTableDetails?.owner?.anonymous else false
                                    if (isAnonymous == false) {
                                        receiver.binding.llUserHeader.visibility = View.VISIBLE
                                        receiver.binding.lblName.setText(receiver.roundTableDetails?.owner?.name)
                                        CommonUtils.ellipsizeText(receiver.binding.lblName)
                                        ImageUtils.setVerificationBadge(receiver.roundTableDetails?.owner?.userType, receiver.binding.ivVerified)
                                        // The handle is shown with an "@" prefix, so a null
                                        // username reads "@null".
                                        receiver.binding.tvUsername.setText("@" + receiver.roundTableDetails?.owner?.username)
                                    } else {
                                        receiver.binding.llUserHeader.visibility = View.GONE
                                    }
                                    // The profile photo URL is built from the owner's username
                                    // with a "/medium" suffix. It is loaded even when the
                                    // anonymous header is hidden.
                                    val profileImgUrl = "https://useronboarding.example/user/profile-photo/" + receiver.roundTableDetails?.owner?.username + "/medium"
                                    ImageUtils.loadProfileImage(receiver.context, profileImgUrl, receiver.binding.ivProfile)
                                    receiver.binding.tvUsername.setOnClickListener {
                                        receiver.openOwnerProfile()
                                    }
                                    // This is a cast, not a copy, so the removals below also
                                    // change the speakers list held in roundTableDetails.
                                    receiver.items = receiver.roundTableDetails?.speakers as ArrayList<Session>
                                    // drop speakers whose confirmation state is 2
                                    if (receiver.items.size > 0) {
                                        run {
                                            // The list is walked from the end so removeAt does not
                                            // shift entries still waiting to be checked. For
                                            // confirmation states [2, 1, 2], index 2 is removed,
                                            // index 1 kept and index 0 removed, leaving [1].
                                            var i = receiver.items.size - 1
                                            while (i >= 0) {
                                                val hasConfirmed = receiver.items[i].has_confirmed
                                                if (hasConfirmed != null && hasConfirmed == 2) {
                                                    receiver.items.removeAt(i)
                                                }
                                                i--
                                            }
                                        }
                                    }
                                    // Rows are appended to receiver.speakerList, which this branch
                                    // never clears, so a second successful emission adds to the
                                    // rows already there.
                                    val sizeofspeaker = receiver.items.size
                                    val dataItems = receiver.speakerList
                                    for (i in 0 until sizeofspeaker) {
                                        run {
                                            val model = Speaker2()
                                            model.setSpeakerName(receiver.items[i].name)
                                            model.setIntro(receiver.items[i].bio)
                                            model.setuserName(receiver.items[i].username)
                                            model.sethas_confirmed(receiver.items[i].has_confirmed)
                                            model.setuserType(receiver.items[i].userType)
                                            // Only entries whose type equals "Normal" (any case)
                                            // and whose has_confirmed is exactly 1 become
                                            // "Panelist" rows. A Normal entry with 0, or an entry
                                            // of any other type, adds nothing.
                                            if (receiver.items[i].type.equals(
                                                    "Normal",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                val confirmed = model.gethas_confirmed()
                                                if (confirmed != null && confirmed == 1) {
                                                    model.settype("Panelist")
                                                    dataItems.add(model)
                                                }
                                            }
                                        }
                                    }
                                    // The moderator row is built from the moderator fields, with
                                    // type "Moderator". It is inserted at index 0 further down, so
                                    // it always leads the list.
                                    val model0 = Speaker2()
                                    model0.setSpeakerName(receiver.roundTableDetails?.moderator?.name)
                                    model0.setuserName(receiver.roundTableDetails?.moderator?.username)
                                    model0.setIntro(receiver.roundTableDetails?.moderator?.bio)
                                    model0.settype("Moderator")
                                    model0.sethas_confirmed(receiver.roundTableDetails?.moderator?.hasConfirmed)
                                    model0.setuserType(receiver.roundTableDetails?.moderator?.userType)
                                    // The comparison is case-sensitive, so only "co-owner" exactly
                                    // sets the flag. Nothing here sets it back to false. The flag
                                    // is passed to SpeakerAdapter below.
                                    if (receiver.roundTableDetails?.moderator?.mType.equals("co-owner", ignoreCase = false)) {
                                        receiver.isCoOwner = true
                                    }

                                    // Choosing the placeholder: if no speakers remain after
                                    // filtering, a "nopan" row with no_panelist text is added. If
                                    // speakers remain but none qualified, for example one Normal
                                    // speaker with state 0, a "nopan" row with confirmawait text
                                    // is added instead.
                                    if (receiver.items.size == 0) {
                                        val model2 = Speaker2()
                                        model2.setSpeakerName("nopan")
                                        model2.setuserName("nopan")
                                        model2.setIntro(receiver.context?.getString(R.string.no_panelist))
                                        model2.settype("nopan")
                                        model2.sethas_confirmed(0)
                                        model2.setuserType("")
                                        dataItems.add(model2)
                                    } else if (dataItems.size == 0) {
                                        val model1 = Speaker2()
                                        model1.settype("nopan")
                                        model1.setIntro(receiver.context?.getString(R.string.confirmawait))
                                        dataItems.add(model1)
                                    }
                                    // The moderator is added after the placeholder choice, so the
                                    // final order is the moderator followed by panelist rows or a
                                    // single placeholder.
                                    dataItems.add(0, model0)

                                    // The adapter is created only while a context exists. Without
                                    // one, speakerAdapter becomes null and the RecyclerView
                                    // receives a null adapter.
                                    receiver.speakerAdapter = receiver.context?.let { SpeakerAdapter(dataItems, it, null, "", receiver.isCoOwner, false) }
                                    receiver.binding.rvSpeakers.setHasFixedSize(true)
                                    receiver.binding.rvSpeakers.layoutManager =
                                        LinearLayoutManager(receiver.context, LinearLayoutManager.VERTICAL, false)
                                    receiver.binding.rvSpeakers.adapter = receiver.speakerAdapter
                                }
                            } else if (response.code() == 253) {
                                // For code 253, the dialog is dismissed first, then the toast is
                                // shown through the fragment with the difficulty_acccount_api
                                // string.
                                receiver.dismiss()
                                ToastUtils.showToastInFragment(receiver, receiver.getString(R.string.difficulty_acccount_api))
                            } else {
                                receiver.dismiss()
                                ToastUtils.showError(receiver.context, receiver.context?.getString(R.string.facing_difficulty_rt))
                            }
                        } else if (response != null && response.code() == 401) {
                            // This branch is reached only when isSuccessful was false, so a 401
                            // falls here. The PreLoginDialog needs a live context, so it is
                            // skipped after detachment.
                            receiver.dismiss()
                            if (receiver.context != null) {
                                PreLoginDialog(receiver.context as Context, "401ErrorCode", true).show()
                            }
                        } else {
                            receiver.dismiss()
                            ToastUtils.showError(receiver.context, receiver.context?.getString(R.string.facing_difficulty_rt))
                        }
                    }
                    Status.ERROR -> {
                        receiver.dismiss()
                        ToastUtils.showError(receiver.context, receiver.context?.getString(R.string.facing_difficulty_rt))
                    }
                    else -> {
                        receiver.dismiss()
                        ToastUtils.showError(receiver.context, receiver.context?.getString(R.string.facing_difficulty_rt))
                    }
                }
            }
            // Kind 1 shows people search results. The adapter is emptied and refreshed first. It
            // is refilled only when the results are non-empty and a query is still set; otherwise
            // both the people and trends lists are emptied and toggleEmptyState(false) runs.
            1 -> {
                // People search results
                val receiver5 = owner as SearchPeopleFragment
                val result = payload as SearchData

                val adapter = receiver5.peopleAdapter
                adapter.items.clear()
                adapter.notifyDataSetChanged()

                // Results that arrive after the query was cleared are dropped. For example, five
                // matches with an empty searchQuery still give the empty state.
                if (!result.data.isEmpty() && !receiver5.searchQuery.isNullOrEmpty()) {
                    receiver5.toggleEmptyState(true)
                    val b = receiver5.peopleAdapter
                    val dataList = result.data

                    b.items.clear()
                    b.items.addAll(dataList)
                    b.notifyDataSetChanged()
                    // searchedPeople is pointed at the same list object that was just copied into
                    // the adapter.
                    receiver5.searchedPeople = result.data
                } else {
                    val b = receiver5.peopleAdapter
                    b.items.clear()
                    b.notifyDataSetChanged()
                    val trends = receiver5.trendsAdapter
                    trends.items.clear()
                    trends.notifyDataSetChanged()
                    receiver5.toggleEmptyState(false)
                }
            }
            // Kind 2 handles an episode lookup. What happens on success depends on lastAction,
            // which the activity must set to "JOIN" or "SHARE" before the request. LOADING shows
            // the toolbar loader and SUCCESS hides it; ERROR is not handled here.
            2 -> {
                // Episode lookup for joining or sharing
                val acceptReceivedResponse2 = owner as AllEpisodesRTActivity
                val result = payload as StatusResult<*>
                val f = result.status
                if (f == Status.SUCCESS) {
                    acceptReceivedResponse2.activityAllEpisodesBinding.toolbarInclude.loader.hide()
                    val response = result.data as Response<RecordingResponse>?
                    val body = response?.body()
                    // The check uses the status field inside the body, not the HTTP code. A null
                    // body gives a null status and a null message, so it ends at the not-found
                    // toast.
                    if (body?.status == 200) {
                        if (acceptReceivedResponse2.lastAction == "JOIN") {
                            // While a live round table is active, the user must first confirm a
                            // dialog, and OpenRoundTableLambda receives the whole result to act on
                            // once confirmed. Otherwise RoundTableActivity starts at once.
                            if (AppState.isLiveRoundTableActive) {
                                ToastUtils.showConfirmationDialog(
                                    acceptReceivedResponse2,
                                    acceptReceivedResponse2.getString(R.string.playing_this_roundtable_will_make_you_to_leave_current_live_roundtable_are_you_sure_to_play_this_roundtable),
                                    OpenRoundTableLambda(acceptReceivedResponse2, result as StatusResult<Response<RecordingResponse>>)
                                )
                            } else {
                                // The extra holds the first data item's rt_id. A null body, data
                                // list or id gives an empty string.
                                val rtId = body?.data?.get(0)?.rt_id ?: ""
                                val intent = Intent(acceptReceivedResponse2, RoundTableActivity::class.java)
                                intent.putExtra("R_ID", rtId)
                                acceptReceivedResponse2.startActivity(intent)
                            }
                        } else if (acceptReceivedResponse2.lastAction == "SHARE") {
                            // The share link is the first item's url, with share parameters added
                            // for "Recommended" and the user's newUser value; a null url becomes
                            // the text "null".
                            val shareUrl = body?.data?.get(0)?.url.toString()
                            ShareBottomSheetDialog.Factory.newInstance(
                                AppUtils.addShareParams(
                                    shareUrl,
                                    "Recommended", acceptReceivedResponse2.userModel.newUser
                                )
                            ).show(
                                acceptReceivedResponse2.supportFragmentManager,
                                "ModalBottomSheet"
                            )
                        }
                    } else if (body?.message == "Moderator has not confirmed this RoundTable yet.") {
                        ToastUtils.showToast(
                            acceptReceivedResponse2,
                            acceptReceivedResponse2.getString(R.string.moderator_has_not_confirmed_this_round_table_yet)
                        )
                    } else {
                        ToastUtils.showToast(
                            acceptReceivedResponse2,
                            acceptReceivedResponse2.getString(R.string.sorry_we_couldnt_find_this_rt)
                        )
                    }
                } else if (f == Status.LOADING) {
                    acceptReceivedResponse2.activityAllEpisodesBinding.toolbarInclude.loader.show()
                }
            }
            // Kind 3 pages "more like this" round tables. SUCCESS removes the loading row before
            // the response is checked, so the row also goes away after a failed request. LOADING
            // adds one placeholder row.
            3 -> {
                // "More like this" round tables for a recording
                val iVar = owner as PlayRTRecordings
                val eVar = payload as StatusResult<*>
                val f2 = eVar.status
                if (f2 == Status.SUCCESS) {
                    iVar.rtMLTListingAdapter.removeLoader()
                    val response = eVar.data as Response<RoundTablesResponse>?
                    if (response != null && response.isSuccessful && response.code() == 200) {
                        val body = response.body()
                        // An empty or missing data list leaves isLoading, hasMoreItems and the
                        // section's visibility as they were.
                        if (body != null && body.data != null && body.data?.isEmpty() == false) {
                            iVar.isLoading = false
                            // A full page means more pages may follow. With pageSize 10, a page of
                            // 10 sets hasMoreItems true and a page of 7 sets it false.
                            iVar.hasMoreItems = (body.data?.size ?: ArrayList<RoundTableData>().size) >= iVar.pageSize
                            val list = body.data ?: ArrayList()
                            // moreLikeThisList keeps only the latest page, not all pages loaded so
                            // far.
                            iVar.moreLikeThisList = list
                            // The adapter's second argument is false while paginating and true on
                            // a fresh load.
                            if (iVar.isPaginating) {
                                iVar.rtMLTListingAdapter.setItems(list, false)
                            } else {
                                iVar.rtMLTListingAdapter.setItems(list, true)
                            }
                            // The list and its title view follow the same flag, so the heading
                            // never shows without items.
                            val hasItems = iVar.moreLikeThisList.isNotEmpty()
                            (iVar.findCachedViewById(R.id.rvMoreLikeThisRt) as RecyclerView).visibility =
                                if (hasItems) View.VISIBLE else View.GONE
                            (iVar.findCachedViewById(R.id.tvMoreLikeThisRt) as AppCompatTextView).visibility =
                                if (hasItems) View.VISIBLE else View.GONE
                        }
                    }
                } else if (f2 == Status.LOADING) {
                    val ff = iVar.rtMLTListingAdapter
                    // placeholder row shown while the next page loads
                    val loaderItem = RoundTableData()
                    // The placeholder is a RoundTableData whose id is "-1", so it is not mistaken
                    // for a real round table.
                    loaderItem.id = "-1"
                    // isLoaderAdded stops repeated LOADING emissions from stacking several
                    // placeholders. removeLoader on SUCCESS is the step expected to clear it.
                    if (!ff.isLoaderAdded) {
                        ff.isLoaderAdded = true
                        ff.addLoadingItem(loaderItem)
                    }
                }
            }
            // Kind 4 fills the details fragment's listing, and only OnSuccess is handled. The
            // adapter and layout manager are attached only while moreLikeThisView has no adapter,
            // normally on the first success; later successes only replace the items.
            4 -> {
                // Round tables listed in the details fragment
                val scopePlugin = owner as RoundTableDetailsFragment
                val result = payload as Resource<*>
                if (result is Resource.OnSuccess<*>) {
                    val group = scopePlugin.binding?.moreLikeThisGroup
                    if (group != null) {
                        AppUtils.showIfHidden(group)
                    }
                    val moreLikeThisView = scopePlugin.binding?.moreLikeThisView
                    if (moreLikeThisView?.adapter == null) {
                        scopePlugin.binding?.moreLikeThisView?.adapter = scopePlugin.secondaryPresenter
                        val view = scopePlugin.binding?.moreLikeThisView
                        if (view != null) {
                            // The layout manager comes from getLMForInnerListing with
                            // requireActivity(), which throws if the fragment is no longer
                            // attached to an activity.
                            view.layoutManager =
                                scopePlugin.getLMForInnerListing(
                                    scopePlugin.requireActivity(), 0.6
                                )
                        }
                    }
                    // Resource data is cast unchecked to a list of RoundTableInfo and converted
                    // with mapToTypeRTData, then set on secondaryPresenter with true.
                    val typeRTdataList = (result.data as List<domain.model.RoundTableInfo>).mapToTypeRTData()
                    scopePlugin.secondaryPresenter.setItems(typeRTdataList, true)
                }
            }
            // Kind 5 records a typing state update. The pair's first value is the key and the
            // second is the value, so a later update for the same key overwrites the earlier one.
            // typingUsers is cast unchecked to a map of any keys and values.
            5 -> {
                // Typing state update for a participant
                val receiver = owner as ParticipantFragment
                val onoff = payload as Resource<*>
                if (onoff is Resource.OnSuccess<*>) {
                    val map = receiver.typingUsers as MutableMap<Any?, Any?>
                    val pair = onoff.data as Pair<*, *>
                    map.put(pair.first, pair.second)
                }
            }
            // Kind 6 passes each successful participant list first to the participant fragment,
            // then to participantsCallback if one is set. Both receive the same list object.
            6 -> {
                // Participant list update
                val receiver = owner as RoundTableFragment
                val ts = payload as Resource<*>
                if (ts is Resource.OnSuccess<*>) {
                    val participants = ts.data as List<*>
                    receiver.participantFragment.updateList(participants)
                    val callback = receiver.participantsCallback
                    if (callback != null) {
                        callback.onParticipantsUpdated(participants)
                    }
                }
            }
            // Kind 7 loads the hashtag page. SUCCESS with HTTP 200 fills the header, the
            // first-post image and the post list; any other code shows a toast. An ERROR whose
            // message contains "204" shows the error view in place of the list.
            7 -> {
                // Hashtag page details
                val activity = owner as HashtagDetailsActivity
                val checkStatus = payload as StatusResult<*>
                val f = checkStatus.status
                if (f == Status.SUCCESS) {
                    AppUtils.dismissDialog()
                    val response = checkStatus.data as Response<HashTagsLocationPage>?
                    if (response != null && response.isSuccessful && response.code() == 200) {
                        val responseBody = response.body()
                        val list = responseBody?.data?.videos
                        if (list != null) {
                            list.size
                        }
                        // A missing body or data is replaced by DataHashTagLocation(null), so the
                        // reads of activity.loadState below work on a non-null object.
                        activity.loadState = responseBody?.data
                            ?: DataHashTagLocation(null)
                        AppUtils.showIfNotNull(activity.binding.clUserInfoMain)
                        activity.binding.rvTopPosts.adapter = activity.adapter
                        // The header's total video count is turned into an Int and formatted with
                        // formatCount.
                        activity.binding.tvVideoCounts.setText(com.jalrivan.app.utils.AppUtils.formatCount(
                            (activity.loadState.totalVideoCount)!!.toInt()))
                        // The first video's thumbnail is used. If the video list is null or empty,
                        // the URL stays "" and Glide shows the userprofile placeholder.
                        var imageUrl: String? = ""
                        if (activity.loadState.videos.isNullOrEmpty() == false) {
                            imageUrl = activity.loadState.videos?.get(0)?.thumbnailUrl
                        }
                        val imageView = activity.binding.ivHashTagFirstPost
                        // Any exception thrown while starting the Glide load is caught and
                        // ignored, so the follow button and the post list are still updated.
                        try {
                            Glide.with(activity).load(imageUrl).placeholder(R.drawable.userprofile)
                                .transform(ProfileTransformation(imageView.context))
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
                        } catch (e: Exception) {
                        }
                        // The follow button is updated only when isHashtagFollowed is true; false
                        // or null leaves it untouched.
                        if (activity.loadState.isHashtagFollowed == true) {
                            activity.updateFollowButton()
                        }
                        val posts = activity.loadState.videos
                        // A null video list is submitted as an empty list.
                        activity.adapter.submitList(posts ?: ArrayList())
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                    }
                } else if (f == Status.ERROR) {
                    AppUtils.dismissDialog()
                    val message = checkStatus.message
                    // The "204" test is a substring match on the error message. For example, "HTTP
                    // 204" hides rvTopPosts and shows errorMessage, while any other message shows
                    // a toast.
                    if (message != null && message.contains("204", false)) {
                        AppUtils.goneIfNotNull(activity.binding.rvTopPosts)
                        AppUtils.showIfNotNull(activity.binding.errorMessage)
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                    }
                }
            }
            // Kind 8 handles a location follow request. Both 200 and 208 count as success and
            // update the follow button. Other success codes change nothing, and ERROR shows a
            // toast.
            8 -> {
                // Location page follow result
                val activity = owner as LocationDetailsActivity
                val checkStatus = payload as StatusResult<*>
                val f2 = checkStatus.status
                if (f2 == Status.SUCCESS) {
                    val response = checkStatus.data as Response<*>?
                    if (response != null && response.isSuccessful &&
                        (response.code() == 200 || response.code() == 208))
                    {
                        activity.updateFollowButton()
                    }
                } else if (f2 == Status.ERROR) {
                    ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api))
                }
            }
            // Kind 9 loads the scrolls page. On SUCCESS the empty view is hidden and hasLoaded is
            // set to true. The first page is prefixed with the pinned scrolls, and the adapter is
            // told whether this is page 0.
            9 -> {
                // Scrolls page loaded
                val activity = owner as ScrollsActivity
                val checkStatus = payload as StatusResult<*>
                val f = checkStatus.status
                if (f == Status.SUCCESS) {
                    AppUtils.dismissDialog()
                    activity.binding.emptyView.setVisibility(View.GONE)
                    activity.hasLoaded = true
                    val pinned = activity.pinnedScrolls
                    // the first page starts with the pinned scrolls
                    if (pinned.isNotEmpty() && activity.currentPage == 0) {
                        val response = (checkStatus.data as Response<ScrollsPage>?)

                        val responseBody = response?.body()
                        if (responseBody != null) {
                            // Retrofit's body() returns the same object each time, so the pinned
                            // items inserted here are present when the body is read again below.
                            responseBody.items?.addAll(0, pinned[0].items)
                        }
                    }
                    val response = (checkStatus.data as Response<ScrollsPage>?)
                    val responseBody = response?.body()
                    if (responseBody != null) {
                        responseBody.items?.let {
                            // The second argument is true only on page 0.
                            activity.scrollsAdapter.addItems(it, (activity.currentPage == 0))
                        }
                    }

                    // rvScrolls is made visible only when the page has items. An empty page leaves
                    // its visibility unchanged.
                    if (response?.body()?.items.isNullOrEmpty() == false)
                    {
                        AppUtils.showIfNotNull(activity.binding.rvScrolls)
                    }
                } else if (f == Status.ERROR) {
                    // On ERROR, hasLoaded is reset. The empty view appears only if the adapter has
                    // no items, so earlier pages stay on screen after a failed later page.
                    activity.hasLoaded = false
                    AppUtils.dismissDialog()
                    if (activity.scrollsAdapter.itemCount == 0) {
                        activity.binding.emptyView.setVisibility(View.VISIBLE)
                    }
                }
            }
            // Kind 10 copies like and dislike counts onto the comment at commentIndex. An index
            // past the last item updates no model, yet notifyItemChanged is still called with that
            // index.
            10 -> {
                // Comment like/dislike counts
                val bVar = owner as CommentBottomSheet2
                val dVar = payload as LikePostResponse
                val likeData = dVar.payload
                if (likeData != null) {
                    val adapter = bVar.commentAdapter
                    val index = bVar.commentIndex
                    // For example, with 4 items an index of 4 gives null and 3 gives the last
                    // comment.
                    val getDataForTheComment = if (index > adapter.itemCount - 1) null else adapter.modelList[index]
                    if (getDataForTheComment != null) {
                        getDataForTheComment.setLike(likeData.likes)
                        getDataForTheComment.setLikeSelf(likeData.selfLikes)
                        getDataForTheComment.setDislike(likeData.dislikes)
                        getDataForTheComment.setDislikeSelf(likeData.selfDislikes)
                    }

                    // The "LIKEDISLIKE" payload is passed to notifyItemChanged, so the adapter can
                    // rebind that row partially instead of in full.
                    bVar.commentAdapter.notifyItemChanged(bVar.commentIndex, "LIKEDISLIKE")
                }
            }
            // Kind 11 saves a broadcast destination. Any successful response returns RESULT_OK
            // with an empty Intent and finishes the activity. An unsuccessful response, and any
            // status other than SUCCESS (LOADING included), dismisses the dialog and shows the
            // difficulty toast.
            11 -> {
                // Broadcast destination saved
                val receiver = owner as BroadcastAddDestinationActivity
                val dataToBroadCastValue = payload as StatusResult<*>
                val x = dataToBroadCastValue.status
                if (x == Status.SUCCESS) {
                    AppUtils.dismissDialog()
                    val response: Response<*>? = dataToBroadCastValue.data as Response<*>?
                    if (response != null && response.isSuccessful) {
                        receiver.setResult(Activity.RESULT_OK, Intent())
                        receiver.finish()
                    } else {
                        ToastUtils.showToast(receiver, receiver.getString(R.string.difficulty_acccount_api))
                    }
                } else {
                    AppUtils.dismissDialog()
                    ToastUtils.showToast(receiver, receiver.getString(R.string.difficulty_acccount_api))
                }
            }
            12 -> {
                // Showcase media added
                val activity = owner as AddMediaActivity
                // The payload is only cast, which checks its type; its contents are not read. The
                // submit button is re-enabled, the REFRESHPROFILEPAGE flag is stored and the
                // activity finishes.
                payload as ShowcaseHighlightsApiResponse
                activity.binding.submitButton.isEnabled = true
                PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                println("Post added successfully: null")
                activity.finish()
            }
            // Kind 13 pages the showcase list. A page loaded at offset 0 replaces the items; any
            // other offset appends. For example, ten posts at offset 0 give ten rows, and ten more
            // at a later offset give twenty. Any non-empty page keeps hasNextPage true, and the
            // first empty page sets it false.
            13 -> {
                // Showcase list page loaded
                val receiver = owner as ShowcaseListActivity
                val showcasePostModel = payload as ShowcasePostModel
                val isEmpty = showcasePostModel.data.isEmpty()
                if (!isEmpty) {
                    AppUtils.dismissDialog()
                    receiver.hasNextPage = true
                    val showcaseListAdapter = receiver.showcaseListAdapter
                    val list = showcasePostModel.data
                    val clearFirst = receiver.offset == 0
                    if (clearFirst) {
                        showcaseListAdapter.items.clear()
                    }
                    showcaseListAdapter.items.addAll(list)
                    showcaseListAdapter.notifyDataSetChanged()
                } else {
                    receiver.hasNextPage = false
                    AppUtils.dismissDialog()
                }
            }
            // Kind 14 handles a sign-up submission. A 200 starts OTP delivery to the phone or
            // email, 252 resends the stored sign-up payload and 281 fetches maintenance data. Any
            // other code toasts the response message if it has one. LOADING shows a progress
            // dialog and ERROR dismisses it.
            14 -> {
                // Sign-up submitted
                val receiver = owner as CustomSignUpActivity
                val signUpResult = payload as StatusResult<*>
                when (signUpResult.status) {
                    Status.SUCCESS -> {
                        AppUtils.dismissDialog()
                        val response: Response<*>? = signUpResult.data as Response<*>?
                        if (response != null && response.code() == 200) {
                            AppUtils.dismissDialog()
                            if (receiver.isPhoneInput) {
                                val viewModel = receiver.viewModel
                                val phone = receiver.contactInput
                                val countryCode = receiver.countryCode
                                // The matching OTP result is set to empty before the request
                                // launches, so it no longer holds an earlier result while the new
                                // one is pending.
                                viewModel.phoneOtpResult.value = StatusResult.Factory.empty()
                                // The send runs on Dispatchers.IO in the view model's scope. The
                                // view model's handler is added to the context to catch exceptions
                                // from the send.
                                viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.phoneOtpHandler) {
                                    viewModel.sendOtpOnPhone(phone, countryCode, "REGISTER")
                                }
                            } else {
                                val viewModel = receiver.viewModel
                                val email = receiver.contactInput
                                viewModel.emailOtpResult.value = StatusResult.Factory.empty()
                                viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.emailOtpHandler) {
                                    viewModel.sendOtpOnEmail(email, "REGISTER")
                                }
                            }
                        } else if (response != null && response.code() == 252) {
                            receiver.viewModel.resendSignUp(receiver.signUpPayload)
                        } else if (response != null && response.code() == 281) {
                            receiver.fetchMaintenanceData()
                        } else {
                            // When the message is empty no toast appears, but the progress dialog
                            // was already dismissed at the top of SUCCESS.
                            if (response != null && !response.message().isNullOrEmpty()) {
                                AppUtils.dismissDialog()
                                ToastUtils.showError(receiver, response.message())
                            }
                        }
                    }
                    Status.ERROR -> {
                        AppUtils.dismissDialog()
                    }
                    Status.LOADING -> {
                        AppUtils.showProgressDialog(receiver, false)
                    }
                    else -> {
                    }
                }
            }
            // Kind 15 inserts a suggested-profiles card into the home feed. The card is placed at
            // min(3, posts.size): ten posts give position 3, two give 2 and none give 0.
            // checkProfileCompletion runs exactly once on every path.
            15 -> {
                // Suggested profiles inserted into the home feed
                val receiver = owner as HomeNewFragment
                val subscriptionInfoResult = payload as StatusResult<*>
                if (subscriptionInfoResult.status == Status.SUCCESS) {
                    val response = (subscriptionInfoResult.data as Response<SuggestedProfileForYouResponse>?)
                    if (response != null && response.isSuccessful && response.code() == 200) {
                        val responseBody = response.body()
                        if (responseBody != null) {
                            if (responseBody.data != null && responseBody.data?.isEmpty() == false) {
                                // The card is a Post of type "PROFILE_SUGGESTIONS" that carries
                                // the whole response.
                                val post = Post()
                                post.setSuggestedProfileForYouResponse(responseBody)
                                post.setType("PROFILE_SUGGESTIONS")
                                // shown after at most the first three feed items
                                val position = minOf(3, receiver.posts.size)
                                receiver.posts.add(position, post)
                                receiver.recyclerView?.adapter?.notifyItemInserted(position)
                                receiver.checkProfileCompletion()
                                // Returning here skips the checkProfileCompletion call below,
                                // which is meant for paths where no card was inserted, so the
                                // check is not run twice.
                                return
                            }
                        }
                    }
                    receiver.checkProfileCompletion()
                } else {
                    receiver.checkProfileCompletion()
                }
            }
            // Kind 16 applies updated like counts to a home feed post. The post is found among
            // forYouItems by postId and updated, stored into the adapter at lastPosition, and the
            // like is tracked. ERROR shows a toast and other statuses are ignored.
            16 -> {
                // Post like/dislike counts in the home feed
                val xVar = owner as HomeFragment
                val pVar = payload as StatusResult<*>
                when (pVar.status) {
                    Status.SUCCESS -> {
                        val res = pVar.data as Response<LikePostResponse>?
                        if (res != null && res.isSuccessful) {
                            val body1 = res.body()
                            if (body1 != null) {
                                val pxLike2 = body1.data
                                if (pxLike2 != null) {
                                    val q = xVar.forYouItems.firstOrNull { it.id == pxLike2.postId }
                                    if (q != null) {
                                        q.setLike(pxLike2.likes)
                                    }
                                    // Null self-like, dislike and self-dislike counts are stored
                                    // as 0, while likes is passed through unchanged.
                                    q?.setLikeSelf(pxLike2.selfLikes ?: 0)
                                    q?.setDislike(pxLike2.dislikes ?: 0)
                                    q?.setDislikeSelf(pxLike2.selfDislikes ?: 0)
                                    if (q != null) {
                                        val g0 = xVar.forYouAdapter
                                        val g1 = xVar.lastPosition
                                        // lastPosition -1 skips the adapter update. Otherwise the
                                        // adapter entry at lastPosition is replaced by the found
                                        // post, so lastPosition must point at that same post.
                                        if (g1 != -1) {
                                            g0.items[g1] = q
                                            g0.notifyItemChanged(g1, "like")
                                        }
                                    }
                                    if (q != null) {
                                        // A null selfLikes is tracked as the text "null".
                                        xVar.trackPostClick(q, "Like", pxLike2.selfLikes.toString())
                                    }
                                    // Returning here ends onChanged once the like data has been
                                    // handled.
                                    return
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        val message = xVar.activity?.getString(R.string.difficulty_acccount_api)
                        ToastUtils.showToastInFragment(xVar, message)
                    }
                    else -> {
                    }
                }
            }
            17 -> {
                // Room token for joining a meeting from notifications
                val receiver = owner as NotificationActivity
                val roomTokenResponses = payload as LoadState<*>
                // Kind 17 joins a meeting from notifications. Loading shows progress, and failure
                // shows the message as a toast. Success copies the room token into
                // emptyState.value, launches MeetingActivity with that object and userData, and
                // then clears the object's fields.
                if (roomTokenResponses is LoadState.OnLoading) {
                    receiver.showLoading(roomTokenResponses.status)
                } else if (roomTokenResponses is LoadState.OnSuccess<*>) {
                    receiver.emptyState.value.applyRoomTokenResponse(roomTokenResponses.data as RoomTokenResponse)
                    AppUtils.launchActivity(
                        receiver, MeetingActivity::class.java, bundleOf(
                            "local_meeting_data" to receiver.emptyState.value,
                            "user_data" to receiver.userData
                        )
                    )
                    // reset the shared meeting data once the meeting is launched
                    val ud = receiver.emptyState.value
                    // The fields are cleared only after launchActivity has been called with the
                    // same object, so the bundle is built before the reset.
                    ud.meetingToken = null
                    ud.roomName = null
                    ud.inviteLink = null
                    ud.roomId = null
                    ud.hostUsername = null
                    ud.passcode = null
                } else if (roomTokenResponses is LoadState.OnFailed) {
                    AppUtils.showToast(receiver, roomTokenResponses.message)
                }
            }
            // Kind 18 works like kind 17 but uses sharedViewLocalMeet. The launch and the failure
            // toast need the fragment to still be attached to an activity, but the meeting fields
            // are cleared even when it is not.
            18 -> {
                // Room token for joining a meeting from the calendar
                val receiver = owner as CalendarMeetingsFragment
                val roomTokenResponses = payload as LoadState<*>
                if (roomTokenResponses is LoadState.OnLoading) {
                    receiver.showLoading(roomTokenResponses.status)
                } else if (roomTokenResponses is LoadState.OnSuccess<*>) {
                    receiver.sharedViewLocalMeet.applyRoomToken(roomTokenResponses.data as RoomTokenResponse)
                    val activity = receiver.activity
                    if (activity != null) {
                        AppUtils.launchActivity(
                            activity, MeetingActivity::class.java, bundleOf(
                                "local_meeting_data" to receiver.sharedViewLocalMeet,
                                "user_data" to receiver.userData
                            )
                        )
                    }
                    // reset the shared meeting data once the meeting is launched
                    val ud = receiver.sharedViewLocalMeet
                    ud.roomToken = null
                    ud.roomName = null
                    ud.serverUrl = null
                    ud.meetingId = null
                    ud.hostName = null
                    ud.participantName = null
                } else if (roomTokenResponses is LoadState.OnFailed) {
                    val activity = receiver.activity
                    if (activity != null) {
                        AppUtils.showToast(activity, roomTokenResponses.message)
                    }
                }
            }
            else -> {
                // Mute-all request result
                val kpVar = owner as RoomFragment
                // Reached by any kind outside 0 to 18. OnSuccess shows the msg_mute_all toast,
                // OnFailed shows the error message, and any other state is ignored.
                val roomTokenResponses = payload as LoadState<*>
                if (roomTokenResponses is LoadState.OnSuccess<*>) {
                    val activity = kpVar.activity
                    if (activity != null) {
                        AppUtils.showToast(
                            activity, kpVar.getString(
                                R.string.msg_mute_all
                            )
                        )
                    }
                } else if (roomTokenResponses is LoadState.OnFailed) {
                    val activity = kpVar.activity
                    if (activity != null) {
                        AppUtils.showToast(activity, roomTokenResponses.message)
                    }
                    // The failure is logged with userData, meetingData and the tag
                    // "OBSERVED_FROM_MUTE_ALL_API_FAILURE". This runs even after the fragment has
                    // left its activity, when the toast above was skipped.
                    kpVar.loggerViewModel.logFailures(
                        kpVar.userData, kpVar.meetingData, "OBSERVED_FROM_MUTE_ALL_API_FAILURE",
                        roomTokenResponses.message
                    )
                }
            }
        }
    }
}
