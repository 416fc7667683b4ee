/*
 * Shows the episodes of one round table as a paged list and turns row taps into sharing, a details
 * view, joining or playback. onCreate reads the owner and round-table ids from the RT_DATA extra,
 * hooks two view-model LiveData streams to observers that are handed this activity, builds the
 * adapter with its action callback, attaches the scroll pager and asks for the first page at
 * offset 0. Later pages use the adapter's item count as the offset. The paging flags are public,
 * so code holding the activity can read and update them.
 */
package com.jalrivan.app.roundtable

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonObject
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.dialog.RoundTableDetailsDialog
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.viewmodel.PastRtViewModel
import com.jalrivan.app.utils.InfiniteScrollUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.allhomevideos.viewmodels.RtListingViewModel
import app.binding.ListScreenBinding
import app.core.AppState
import app.core.BaseActivity
import app.rt.request.RtActionRequest
import app.category.RoundTableData
import app.util3.AppHelper
import helpers.ActionHelper
import app.util3.Analytics
import app.roundtable.ui.VideoAdapter
import domain.model.LibRoundTableData
import app.media.RoundtableAction
import com.jalrivan.app.utils.ToastUtils

class AllEpisodesRTActivity : BaseActivity() {

    lateinit var activityAllEpisodesBinding: ListScreenBinding
    private val roundTableViewModel by viewModels<PastRtViewModel>()
    private val ixdeDexViewModel by viewModels<RtListingViewModel>()
    lateinit var rtEpisodesListingAdapter: VideoAdapter
    val episodes: ArrayList<RoundTableData> = ArrayList()
    /**
     * Blocks a second page request while one is in flight. Only the page callback sets it (to
     * true); clearing it is left to code outside this class.
     */
    var isLoading = false
    /**
     * Must be true before the pager will ask for more. It starts false and this class never sets
     * it.
     */
    var hasNextPage = false
    private var isRequested = false

    /**
     * isRequested under the name ResultObserver (kind 5) reads: true once a next page was
     * requested, so the rows that come back are appended; before that the first page replaces them.
     */
    val isFirstLoad get() = isRequested
    /**
     * Stays null unless the launching intent carries RT_DATA.
     */
    private var roundTableData  : LibRoundTableData ?=null

    companion object {
        val DEFAULT_POSITION = 0;
    }


    /**
     * Sent as the limit of every page query, so each request asks for 10 rows.
     */
    val pageLimit = 10
    var userModel = UserAccount()
    /**
     * Set to SHARE or JOIN just before the matching action request is posted; it starts empty.
     */
    var lastAction: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityAllEpisodesBinding = DataBindingUtil.setContentView(this, R.layout.activity_all_episodes)

        // Replaces the default account with the stored one; its newUser flag and username drive
        // the endpoint choice and the participant check below.
        userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount

        if(intent != null && intent.extras != null && intent.hasExtra("RT_DATA")){
            // API 33 and later use the typed getParcelableExtra overload; older versions use the
            // generic form.
            roundTableData = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("RT_DATA", LibRoundTableData::class.java)
            } else {
                intent.getParcelableExtra<LibRoundTableData>("RT_DATA")
            }
            // Missing data leaves both ids as empty strings, and queries then send them empty.
            ownerId = roundTableData?.libRtOwnerData?.userId ?: ""
            roundTableId = roundTableData?.id ?: ""
        }

        roundTableViewModel.episodesLiveData.observe(this@AllEpisodesRTActivity, ResultObserver(this@AllEpisodesRTActivity, 5))
        ixdeDexViewModel.rtActionResults.observe(this@AllEpisodesRTActivity, ObserverDispatcher(this@AllEpisodesRTActivity, 2))

        rtEpisodesListingAdapter = VideoAdapter { event, item, adapterPosition ->
            when (event) {
                RoundtableAction.SHARE -> {
                    lastAction = "SHARE"
                    // New users post to the anonymous endpoint, others to the regular one; the
                    // join branch uses the same choice.
                    val url = if (!userModel.newUser) "https://round-table.api.example/round-table/v2/rt-action" else "https://round-table.api.example/round-table/v2/anonymous/rt-action"
                    val body = RtActionRequest(item.id, "SHARE", AppHelper.createDeviceInfo("", false))
                    ixdeDexViewModel.performRTActionRequest(url, body)
                    ActionHelper.logItemAction("Share", item, this)
                }

                RoundtableAction.NAVIGATE_TO_DETAILS -> {
                    var isParticipant = false

                    // Owners and co-owner moderators get the full details screen
                    isParticipant = item.owner?.username.equals(
                        userModel.username, ignoreCase = false
                    ) || (item.moderator?.username.equals(
                        userModel.username, ignoreCase = false
                    ) && item.moderator?.mType.equals("co-owner", ignoreCase = false))

                    // The username match is case-sensitive, and a moderator counts only when mType
                    // is exactly co-owner. Participants open ListRTDetailsActivity with position 0
                    // and the row id; anyone else gets the details dialog for that id.
                    if (isParticipant) {
                        val intent = Intent(this@AllEpisodesRTActivity, ListRTDetailsActivity::class.java)
                        intent.putExtra("data", DEFAULT_POSITION)
                        intent.putExtra("ROUNDT_ID", item.id )
                        this@AllEpisodesRTActivity.startActivity(intent);
                    }
                    else{
                        val roundTableDetailsDialog = RoundTableDetailsDialog(item.id)
                        roundTableDetailsDialog.show(supportFragmentManager, "tag")
                    }
                }

                RoundtableAction.ROUNDTABLE_PLAY, RoundtableAction.PLAY_VIDEO -> {
                    // Status 1 posts a JOIN action, status 2 opens the recording, and any other
                    // status does nothing.
                    if (item.rtStatus == 1 ) {
                        lastAction = "JOIN"
                        val url = if (!userModel.newUser) "https://round-table.api.example/round-table/v2/rt-action" else "https://round-table.api.example/round-table/v2/anonymous/rt-action"
                        val body = RtActionRequest(item.id, "JOIN", AppHelper.createDeviceInfo("", false))
                        ixdeDexViewModel.performRTActionRequest(url, body)
                    } else if (item.rtStatus == 2) {
                        // While a live round table is active, the user must accept a confirm
                        // dialog before the recording opens.
                        if (AppState.liveRoundTableActive) {
                            val errorMessage =
                                getString(R.string.playing_this_roundtable_will_make_you_to_leave_current_live_roundtable_are_you_sure_to_play_this_roundtable)
                            ToastUtils.showConfirmDialog(this@AllEpisodesRTActivity
                                ,errorMessage) { OPenRecording(item) }
                        }
                        else {
                            OPenRecording(item)
                        }
                    }
                }

                else -> {}
            }
        }
        activityAllEpisodesBinding.list.apply {
            adapter = rtEpisodesListingAdapter
        }


        // Pages only while dataFinished holds, that is while nothing is loading and another page
        // exists. The offset is the current row count, so after 10 rows the next query asks for
        // rows from offset 10. Setting isRequested marks results from here on as appended.
        InfiniteScrollUtils.attachPaginationListener(
            activityAllEpisodesBinding.list,
            dataFinished = {
                !isLoading && hasNextPage
            },
            nextPageCallback = {
                isLoading = true
                isRequested = true
                val body = buildEpisodesQuery(offset = rtEpisodesListingAdapter.itemCount)
                roundTableViewModel.getEpisodesForRtDataFromServer(body)
            }
        )


        // The first page uses offset 0 and leaves isRequested false, so its rows replace the list.
        val body = buildEpisodesQuery(offset = 0)
        roundTableViewModel.getEpisodesForRtDataFromServer(body)


        // The avatar image serves as the back control.
        activityAllEpisodesBinding.avatarImage.setOnClickListener {
            onBackPressed()
        }


    }


    /**
     * Passes the episode id as R_ID to PlayRTRecordings, then logs the past-play analytics event.
     */
    private fun OPenRecording(
        data: RoundTableData,
    ){
        val recordingRoundTableId = data.id
        val intent = Intent(this@AllEpisodesRTActivity, PlayRTRecordings::class.java)
        intent.putExtra("R_ID", recordingRoundTableId)
        startActivity(intent)
        Analytics.trackEvent("Roundtable_PastPlay", "Roundtable")
    }

    /**
     * Builds the paging body, for example offset 20 gives owner_id, rt_id, limit 10 and offset 20.
     */
    private fun buildEpisodesQuery(offset: Int): JsonObject {

        return JsonObject().apply {
            addProperty("owner_id", ownerId)
            addProperty("rt_id", roundTableId)
            addProperty("limit", pageLimit)
            addProperty("offset", offset)
        }

    }

    /**
     * Declared after onCreate but set at construction, so both ids exist before they are filled
     * in.
     */
    private var ownerId : String = ""
    private var roundTableId : String = ""
}
