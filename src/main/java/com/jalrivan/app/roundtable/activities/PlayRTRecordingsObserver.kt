/*
 * Observes screen data for a recorded RoundTable and drives a PlayRTRecordings screen from it,
 * with kind choosing how each emitted value is read. With kind 0 the value is a Resource of
 * LibRoundTableData: on success the observer fills the screen's fields, requests the first page of
 * episodes and related round tables, then either plays the recorded video in ExoPlayer and sends a
 * viewer-count call five seconds later, or shows the no-recording state. With any other kind the
 * value is a StatusResult wrapping a Retrofit response; on status 200 it closes the screen and
 * opens RoundTableActivity. All shared state lives on the recordings instance, so the observer
 * keeps none of its own.
 */
package com.jalrivan.app.roundtable.activities

import app.util3.Analytics
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.gson.JsonObject
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.ActionResponse
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import com.jalrivan.app.utils.ToastUtils
import domain.model.LibRoundTableData
import app.model4.RtId
import app.room.event.Resource
import retrofit2.Call
import retrofit2.Response
import com.google.android.exoplayer2.Player
import app.util5.AppUtils

/**
 * Beyond the two constructor values it keeps no state, so one instance serves one screen and one
 * kind of source.
 */
class PlayRTRecordingsObserver(
    private val recordings: PlayRTRecordings,
    private val kind: Int
) : Observer<Any?> {

    /**
     * The casts assume kind 0 is only registered on a Resource<LibRoundTableData> source and other
     * kinds on a StatusResult source; a null or mismatched value throws here.
     */
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val liveRoundEvent = data as Resource<LibRoundTableData>
                when (liveRoundEvent) {
                    is Resource.OnSuccess -> {
                        recordings.setLoadingIndicator(false)
                        recordings.isLoadingRoundTable = false
                        recordings.roundTable = liveRoundEvent.data
                        // The !! requires a logged-in user whose newUser flag is set; if either is
                        // null, the success branch throws here.
                        val isNewUser = recordings.getLoggedInUser()?.newUser!!
                        // isRtOwner starts true, so new users and users whose id matches the
                        // owner's userId get the option icon hidden at the next check. Only a
                        // non-new user with a different id sees it.
                        var isRtOwner = true
                        if (!isNewUser) {
                            if (recordings.getLoggedInUser()?.id != recordings.roundTable?.libRtOwnerData?.userId) {
                                recordings.ivNonOwnerOption?.visibility = View.VISIBLE
                                isRtOwner = false
                            }
                        }
                        if (isRtOwner) recordings.ivNonOwnerOption?.visibility = View.GONE
                        val eventResponseModel = recordings.roundTable
                        // Both counts fall back to 0 when the round table or the field is null.
                        recordings.visitorCount = eventResponseModel?.viewsCount ?: 0
                        recordings.selfDislike = eventResponseModel?.selfDislike ?: 0
                        recordings.updateReactionCounts()
                        recordings.updateRoundTableViews()
                        // This is a separate owner test from isRtOwner above, made through the
                        // screen's own method.
                        if (recordings.isOwnerOfRt()) {
                            PrefsHelper.putBoolean("KEY_IS_RT_FROM_OWNER_LIST_CLICKED", true)
                            // The logo above the description is hidden once either flag is true.
                            // For example, description clicked true and dialog seen false still
                            // hides it. The logo above the add key button depends only on the
                            // dialog flag.
                            if (PrefsHelper.getBoolean("KEY_IS_RT_DESCRIPTION_CLICKED_BY_OWNER", false)
                                || PrefsHelper.getBoolean("KEY_IS_RT_ADD_MOMENTS_INFO_DIALOG_SEEN", false)
                            )
                                AppUtils.goneIfNotNull(recordings.findCachedViewById(R.id.ivNewRtLogoAboveDescription) as ImageView)
                            else
                                AppUtils.showIfNotNull(recordings.findCachedViewById(R.id.ivNewRtLogoAboveDescription) as ImageView)

                            if (PrefsHelper.getBoolean("KEY_IS_RT_ADD_MOMENTS_INFO_DIALOG_SEEN", false))
                                AppUtils.goneIfNotNull(recordings.findCachedViewById(R.id.ivNewRtLogoAboveAddKeyButton) as ImageView)
                            else
                                AppUtils.showIfNotNull(recordings.findCachedViewById(R.id.ivNewRtLogoAboveAddKeyButton) as ImageView)
                        }

                        Analytics.logEvent(mapOf("rt_id" to eventResponseModel?.id, "rt_name" to eventResponseModel?.name), "View", recordings, "")
                        val eventResponseModel1 = recordings.roundTable
                        // First page of episodes: offset 0 with pageSize as the limit.
                        val mQueryParams = JsonObject()
                        mQueryParams.addProperty("owner_id", eventResponseModel1?.libRtOwnerData?.userId)
                        mQueryParams.addProperty("rt_id", recordings.roundTable?.id)
                        mQueryParams.addProperty("limit", recordings.pageSize)
                        mQueryParams.addProperty("offset", 0)
                        recordings.getViewModel().getEpisodesForRtDataFromServer(mQueryParams)
                        // From here a null round table throws. The earlier safe calls only
                        // tolerated it up to this point.
                        val topics = eventResponseModel!!.topicsData
                        // Only the first topic's name drives the related-round-table request. Any
                        // exception is printed and dropped so player setup still runs.
                        try {
                            if (topics != null && topics.isNotEmpty()) {
                                if (topics[0]?.name != null && topics[0]?.name?.isNotEmpty() == true) {
                                    recordings.topicName = topics[0]?.name.toString()
                                    val mQueryParams = recordings.buildTopicQueryParams(0, recordings.topicName)
                                    recordings.getViewModel().getMoreLikeThisRtDataFromServer(mQueryParams)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The pending item is opened with the freshly loaded data, then cleared so
                        // a later emission does not open it again.
                        if (recordings.pendingRtId.isNotEmpty()) {
                            recordings.openPendingItem(eventResponseModel)
                            recordings.resetPendingItem()
                        }
                        (recordings.findCachedViewById(R.id.viewers_count) as TextView).text = recordings.getString(R.string.participants) + " - " +
                                (eventResponseModel.joinCount!! + eventResponseModel.otherCount)
                        // The participants label just above sums joinCount and otherCount, e.g. 3
                        // and 2 show 5. The others label is shown only when otherCount is
                        // positive; otherwise its visibility is left unchanged.
                        if (eventResponseModel.otherCount > 0) {
                            (recordings.findCachedViewById(R.id.tvOthers) as TextView).visibility = View.VISIBLE
                            (recordings.findCachedViewById(R.id.tvOthers) as TextView).text =
                                recordings.resources.getQuantityString(R.plurals.other_viewer_count,
                                    eventResponseModel.otherCount, eventResponseModel.otherCount)
                        }
                        // An empty recordedVideoUrl means no recording, which leads to the
                        // portrait no-recording branch below.
                        if (eventResponseModel.recordedVideoUrl.isNotEmpty()) {
                            recordings.videoUrl = eventResponseModel.recordedVideoUrl
                            // The listener is set before initializePlayer so the new player can
                            // use it. The player calls below are skipped if player is still null.
                            recordings.playerStateListener = PlaybackStateListener(recordings)

                            recordings.initializePlayer()
                            val videoUrl = recordings.videoUrl
                            try {
                                // The indicator is turned on here and turned off 500 ms later by
                                // the posted task below.
                                recordings.setLoadingIndicator(true)
                                recordings.getPlayerView().findViewById<ImageButton>(R.id.exo_play)
                                    ?.setOnClickListener { recordings.onPlayClicked() }
                                recordings.getPlayerView().findViewById<ImageButton>(R.id.exo_pause)
                                    ?.setOnClickListener { recordings.onPauseClicked() }
                                val uri = Uri.parse(videoUrl)
                                val path = uri.path
                                // Only the path is tested, so a query string is ignored. For
                                // example, .../master.m3u8?token=x counts as HLS, while
                                // .../video.mp4?f=m3u8 plays as a progressive file.
                                if (path != null && path.contains("m3u8")) {
                                    // Only HLS streams offer a quality selector
                                    recordings.getPlayerView().findViewById<ImageButton>(R.id.exo_quality)
                                        ?.visibility = View.VISIBLE
                                    val dataSourceFactory = DefaultDataSource.Factory(recordings)
                                    val source = HlsMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(MediaItem.fromUri(uri))
                                    // Repeat is off so playback stops at the end of the recording.
                                    recordings.player?.setRepeatMode(Player.REPEAT_MODE_OFF)
                                    recordings.player?.setMediaSource(source)
                                } else {
                                    recordings.getPlayerView().findViewById<ImageButton>(R.id.exo_quality)
                                        ?.visibility = View.GONE
                                    val dataSourceFactory = DefaultDataSource.Factory(recordings)
                                    val source = ProgressiveMediaSource.Factory(dataSourceFactory)
                                        .createMediaSource(MediaItem.fromUri(uri))
                                    recordings.player?.setRepeatMode(Player.REPEAT_MODE_OFF)
                                    recordings.player?.setMediaSource(source)
                                }
                                // Prepare runs after the source is set. The view is attached and
                                // the controls and event listener are added only after that.
                                recordings.player?.prepare()
                                recordings.getPlayerView().setPlayer(recordings.player)
                                recordings.setupPlayerControls()
                                recordings.player?.let { it.addListener(PlayerEventListener(recordings)) }
                                // myLooper()!! needs the current thread to have a Looper, as the
                                // main thread does when LiveData delivers.
                                Handler(Looper.myLooper()!!).postDelayed({ recordings.setLoadingIndicator(false) }, 500L)
                                // Stays null when the screen has no endpoint, and null is still
                                // passed on to sendViewerCount.
                                var viewerCountRequest: Call<Any>? = null
                                val user = recordings.getLoggedInUser()
                                // A null user or a non-new user gets the regular viewer-count
                                // call; a new user gets the anonymous one. A non-null user with a
                                // null newUser flag throws here.
                                if (user == null || !user.newUser!!) {
                                    val endPoint = recordings.roundTableEndPoint
                                    if (endPoint != null) {
                                        // The stored access token is sent with a Bearer prefix.
                                        val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
                                        viewerCountRequest = endPoint.modifyViewerCount(token, RtId(recordings.roundTable?.id ?: ""))
                                    }
                                } else {
                                    val endPoint = recordings.roundTableEndPoint
                                    if (endPoint != null) {
                                        val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
                                        viewerCountRequest = endPoint.modifyViewerCountToAnonymous(token, RtId(recordings.roundTable?.id ?: ""))
                                    }
                                }
                                // The call is built now but sent through sendViewerCount only
                                // after 5 seconds of viewing.
                                Handler().postDelayed({ recordings.sendViewerCount(viewerCountRequest) }, 5000L)
                            } catch (e: Exception) {
                                // Any exception during player setup closes the screen instead of
                                // leaving a half-built player.
                                recordings.finish()
                            }
                        } else {
                            // The no-recording state forces portrait, hides the play button, shows
                            // the no-record text and clicks downicon2 so its own handler runs.
                            recordings.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            (recordings.findCachedViewById(R.id.playBtnRecording) as ImageView).visibility = View.GONE
                            (recordings.findCachedViewById(R.id.txtNoRecord) as TextView).visibility = View.VISIBLE
                            (recordings.findCachedViewById(R.id.downicon2) as ImageView).performClick()
                        }
                    }
                    is Resource.OnFailed -> {
                        // Failure hides the indicator and shows a generic error toast.
                        recordings.setLoadingIndicator(false)
                        ToastUtils.showToast(recordings, recordings.getString(R.string.facing_difficulty_rt))
                    }
                    is Resource.OnLoading -> {
                    }
                    else -> {
                        // Any other Resource state is treated like a failure.
                        recordings.setLoadingIndicator(false)
                        ToastUtils.showToast(recordings, recordings.getString(R.string.facing_difficulty_rt))
                    }
                }
            }
            else -> {
                // Every kind except 0 is read as a StatusResult.
                val result = data as StatusResult<*>

                when (result.status) {
                    StatusResult.Status.SUCCESS -> {
                        // The progress dialog is dismissed before the response is inspected.
                        AppUtils.dismissDialog()

                        // The cast is unchecked. Success needs a non-null response and body with
                        // status exactly 200; anything else, including a null body, goes to the
                        // message branch.
                        val resultPlayOrPublish = result.data as Response<ActionResponse>?

                        if (resultPlayOrPublish != null && resultPlayOrPublish.body() != null && resultPlayOrPublish.body()?.status != null && resultPlayOrPublish.body()?.status == 200) {
                            // Exit result 0 is set and finish is called first; finish does not
                            // stop the lines after it, so RoundTableActivity is still started.
                            recordings.setExitResult(0)
                            recordings.finish()

                            val intent = Intent(recordings, RoundTableActivity::class.java)
                            // The id comes from the first data item's rt_id, falling back to its
                            // round_table_details _id. An empty data list throws.
                            val rtId = resultPlayOrPublish.body()?.data?.get(0)?.rt_id ?: resultPlayOrPublish.body()?.data?.get(0)?.round_table_details?._id
                            intent.putExtra("R_ID", rtId)
                            recordings.startActivity(intent)
                        } else {
                            // Only this exact server message maps to the moderator text; any other
                            // message falls back to the not-found text.
                            if (resultPlayOrPublish !=null && resultPlayOrPublish.body()?.message != null && resultPlayOrPublish.body()?.message == "Moderator has not confirmed this RoundTable yet.") {
                                ToastUtils.showMessage(recordings, recordings.getString(R.string.moderator_has_not_confirmed_this_round_table_yet))
                            } else {
                                ToastUtils.showMessage(recordings, recordings.getString(R.string.sorry_we_couldnt_find_this_rt))
                            }
                        }
                    }

                    StatusResult.Status.LOADING -> {
                        // The progress dialog shown here is dismissed in the SUCCESS and error branches.
                        AppUtils.showProgressDialog(recordings, false)
                    }

                    else -> {
                        // Any other status only dismisses the dialog and shows no message.
                        AppUtils.dismissDialog()
                    }
                }
            }
        }
    }
}
