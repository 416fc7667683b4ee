/*
 * Replays a past round table and lets its owner edit the key moments. onCreate wires the controls
 * and lists, observes the details, episodes and more-like-this LiveData, then asks
 * RoundTableViewModel for the round table named by "R_ID"; without that extra it shows a toast and
 * closes. Once roundTable is set, updateRoundTableViews shows its texts and, when it has a key
 * moment id, loadKeyMoments fetches the chapters through RoundTableEndPoint. Key moment editing
 * keeps three things in step by row index: the keyMoments list, the tags on each row's views, and
 * itemErrors. refreshDisplay reads all three to enable saving. The activity owns the player, the
 * progress timer and the follow request queue, and releases them in onDestroy after
 * sendExitRecording has read the player's position.
 */
package com.jalrivan.app.roundtable.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppState
import app.model4.Chapter
import app.model4.KeyMomentChapter
import app.model4.KeyMomentRequest
import app.model4.KeyMomentResponse2
import com.jalrivan.app.profile.adapter.ProfileActionClickListener
import app.model4.Session
import app.room.event.Resource
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.gson.JsonObject
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.QuerySnapshot
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.Adapter.ViewerListAdapter
import com.jalrivan.app.roundtable.RoundTableActionListener
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.roundtable.viewmodel.PastRtViewModel
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.prinoria.viewmodel.RoundTableViewModel
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import org.json.JSONObject
import retrofit2.Call
import app.util.SpecialEffectsUtils
import app.poll.PollAdapter
import app.category.RoundTableData
import android.content.Intent
import app.media.RoundtableAction
import app.roundtable.ui.VideoAdapter
import app.roundtable.ui.KeyMomentAdapter
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.allhomevideos.fragment.ResultObserver
import com.jalrivan.app.profile.ProfileActivity
import com.luseen.autolinklibrary.AutoLinkMode
import app.util5.AppUtils
import app.follow2.AuthJsonRequestNo204
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.Volley

/**
 * Plays the recording of a past round table (extra "R_ID"), with its viewers, panel, polls and
 * key moments.
 */
class PlayRTRecordings : HiltActivity(), RoundTableActionListener {

    /**
     * Holds the paged same-owner episodes and the topic-based "more like this" lists, which
     * onCreate observes.
     */
    @get:JvmName("lazyViewModel")
    private val viewModel: PastRtViewModel by viewModels()
    /**
     * Fetches the single round table's details (getSingleRtDetails), which onCreate both requests
     * and observes.
     */
    private val roundTableViewModel: RoundTableViewModel by viewModels()

    @JvmField var player: ExoPlayer? = null
    @JvmField var roundTable: LibRoundTableData? = null
    @JvmField var post: Post? = null
    @JvmField var clPost: Post? = null
    /**
     * Built once in onCreate with the app's SSL socket factory; every network method here returns
     * early or skips its call while it is null.
     */
    @JvmField var roundTableEndPoint: RoundTableEndPoint? = null
    @JvmField var playerStateListener: PlaybackStateListener? = null
    /**
     * Counts down the watch time; sendExitRecording derives the watched seconds from
     * timerDurationMs minus remainingTime, and onDestroy cancels it.
     */
    @JvmField var progressTimer: CountDownTimer? = null

    @JvmField var isLoadingRoundTable = false
    @JvmField var ivNonOwnerOption: ImageView? = null
    @JvmField var moreOptionsView: View? = null
    @JvmField var viewersSubMenu: View? = null
    @JvmField var startTimeView: TextView? = null
    @JvmField var startTimeEdit: EditText? = null

    @JvmField var visitorCount = 0
    @JvmField var selfDislike = 0
    /**
     * Used as the "limit" of each topic page request (buildTopicQueryParams), so pages come ten at
     * a time unless changed.
     */
    @JvmField var pageSize = 10
    @JvmField var isLoading = false
    @JvmField var isPaginating = false
    @JvmField var hasMoreItems = true
    @JvmField var moreLikeThisList: List<RoundTableData> = ArrayList()
    @JvmField var topicName = ""
    /**
     * The round table id from "PENDING_RT_ID", or "" when the extra is absent; openPendingItem
     * opens it when it differs from the one shown.
     */
    @JvmField var pendingRtId = ""
    @JvmField var videoUrl = ""
    @JvmField var userHandle = ""
    @JvmField var moderatorName = ""
    /** The recorded round table that likes on this screen are tracked against. */
    val analyticsSource: LibRoundTableData? get() = roundTable

    /**
     * The same owner's other episodes (R.id.rvEpisodeRt) and the "more like this" round tables
     * (R.id.rvMoreLikeThisRt); their pages arrive through the episodes and more-like-this
     * observers. Tapping a row's thumbnail plays that recording.
     */
    val rtEpisodesListingAdapter: VideoAdapter by lazy { VideoAdapter(::onListingAction) }
    val rtMLTListingAdapter: VideoAdapter by lazy { VideoAdapter(::onListingAction) }

    /** A second list of the episodes, filled with the same pages when a screen shows one; none here. */
    @JvmField var secondaryEpisodesAdapter: VideoAdapter? = null

    /**
     * Only PLAY_VIDEO is acted on: it starts a new instance of this screen for the tapped item's
     * id, stacked on the current one. Every other action is ignored.
     */
    private fun onListingAction(action: RoundtableAction, item: RoundTableData, position: Int) {
        if (action == RoundtableAction.PLAY_VIDEO) {
            startActivity(Intent(this, PlayRTRecordings::class.java).putExtra("R_ID", item.id))
        }
    }

    /** The recorded round table's name, the label its recordings' delete events carry. */
    val recordingItems: String? get() = roundTable?.name
    /**
     * Set from the round table's name in updateRoundTableViews.
     */
    @JvmField var pageTitle = ""
    @JvmField var imageUrl: String? = null
    @JvmField var siteName: String? = null
    @JvmField var siteTitle: String? = null
    @JvmField var siteDescription: String? = null

    @JvmField var isVolumeBarVisible = false
    @JvmField var seekbarVisible = false
    @JvmField var timerRunning = false
    @JvmField var remainingTime = 0L
    /**
     * Starts at 1 and is sent with the exit report as the number of five-minute steps reached;
     * updateProgress takes such a step count.
     */
    @JvmField var nextStep = 1
    @JvmField var isDurationShown = false
    @JvmField var totalDurationMs = 0L
    /**
     * Full length of the watch timer in ms; a value of 0 leaves the progress bar untouched, which
     * also keeps updateProgress from dividing by zero.
     */
    @JvmField var timerDurationMs = 0L
    @JvmField var isPlaybackActive = false
    /** The recording's length (ms), as the player read it: start times past it are refused. */
    val videoDuration: Long get() = totalDurationMs
    @JvmField var autoPlay = true
    @JvmField var openedProfile = false

    @JvmField var selectedQualityIndex = 0
    /**
     * The quality and track the player actually uses, as opposed to the selected* index picked in
     * the menu; the isAuto* flags mark automatic selection.
     */
    @JvmField var appliedQualityIndex = 0
    @JvmField var isAutoQuality = true
    @JvmField var selectedTrackIndex = 0
    @JvmField var appliedTrackIndex = 0
    @JvmField var isAutoTrack = true

    @JvmField var isFollowing = false
    @JvmField var followersCount = 0
    @JvmField var eventCategory = "Roundtable"
    @JvmField var eventLabel = "Recording"

    /**
     * Backing lists handed to panelistAdapter and audienceAdapter in onCreate; the adapters show
     * whatever is added here after a notify.
     */
    @JvmField val panelists = ArrayList<Session>()
    @JvmField val audience = ArrayList<Session>()
    lateinit var panelistAdapter: ViewerListAdapter
    lateinit var audienceAdapter: ViewerListAdapter
    @JvmField val viewersPostList = ArrayList<Post>()
    @JvmField var viewersAdapter: RecyclerView.Adapter<*>? = null
    @JvmField var pollAdapter: PollAdapter? = null
    @JvmField var currentViewerPost: Post? = null

    /** Key moments being edited: one chapter per row of llDynamicAddKeyMoments, by the rows' tags. */
    @JvmField val keyMoments = ArrayList<KeyMomentChapter>()
    /**
     * Index of the last added key moment row; -1 until the first row is added.
     */
    @JvmField var keyMomentIndex = -1
    @JvmField var selectedRecordingId = ""
    @JvmField var recordingsAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Start time error per row index; an empty string means that row is valid. refreshKeyMoments
     * drops the entries of removed rows.
     */
    @JvmField val itemErrors = HashMap<Int, String>()

    /**
     * Null lookups are stored too, but getOrPut treats a null value as absent, so a view missing
     * from the layout is looked up again on each call.
     */
    private val cachedViews = HashMap<Int, View?>()

    /**
     * Created on the first follow request and reused; onDestroy stops it and drops it.
     */
    private var followQueue: com.android.volley.RequestQueue? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_rt_recordings)
        // Read before anything else so that openPendingItem can compare it with the loaded round
        // table.
        pendingRtId = intent.getStringExtra("PENDING_RT_ID") ?: ""
        roundTableEndPoint = SpecialEffectsUtils.createApiService(
            BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java
        ) as RoundTableEndPoint
        ivNonOwnerOption = findViewById(R.id.ivNonOwnerOption)
        moreOptionsView = findViewById(R.id.ivNonOwnerOption)
        // The click handlers are shared listener classes told apart by the index they are given.
        moreOptionsView?.setOnClickListener(OptionsClickListener(this, 0))
        findViewById<View>(R.id.exo_quality)?.setOnClickListener(OptionsClickListener(this, 1))
        findViewById<View>(R.id.playBtnRecording).setOnClickListener(PlayButtonClickListener(this, 0))
        findViewById<View>(R.id.iv_volumecontroller_exp).setOnClickListener(PlayerControlClickListener(this, 1))
        findViewById<View>(R.id.iv_volumecontroller_col).setOnClickListener(SeekBarToggleClickListener(this, 0))
        findViewById<View>(R.id.downicon2).setOnClickListener(PlayerControlClickListener(this, 0))
        findViewById<View>(R.id.send_button).setOnClickListener(SendOrProfileClickListener(this, 0))
        findViewById<View>(R.id.btnSaveKeyMoments).setOnClickListener { saveKeyMoments() }
        findViewById<View>(R.id.btnAddKeyMoment).setOnClickListener { addKeyMomentRow(KeyMomentChapter()) }
        findViewById<View>(R.id.ivEditKeyMoment).setOnClickListener {
            AppUtils.goneIfNotNull(findViewById(R.id.ccDisplayKeyMoments))
            AppUtils.showIfNotNull(findViewById(R.id.ccAddKeyMoment))
        }
        // The description's click: its "new" badge (PlayRTRecordingsObserver reads the key) goes, as on the details page.
        findViewById<View>(R.id.llRtDescription).setOnClickListener {
            PrefsHelper.putBoolean("KEY_IS_RT_DESCRIPTION_CLICKED_BY_OWNER", true)
            AppUtils.goneIfNotNull(findViewById(R.id.ivNewRtLogoAboveDescription))
        }
        findViewById<SeekBar>(R.id.seekBar_col).setOnSeekBarChangeListener(VolumeSeekBarListener(this))
        // The volume bar starts from AppState.volumeProgress, the same value refreshVolumeBar
        // restores.
        findViewById<SeekBar>(R.id.seekBar_col).progress = AppState.volumeProgress

        panelistAdapter = ViewerListAdapter(this, panelists, "panelistList", this)
        audienceAdapter = ViewerListAdapter(this, audience, "audienceList", this)
        findViewById<RecyclerView>(R.id.panelist_list).apply {
            layoutManager = LinearLayoutManager(this@PlayRTRecordings)
            adapter = panelistAdapter
        }
        findViewById<RecyclerView>(R.id.audience_list).apply {
            layoutManager = LinearLayoutManager(this@PlayRTRecordings)
            adapter = audienceAdapter
        }
        findViewById<RecyclerView>(R.id.rvEpisodeRt).apply {
            layoutManager = LinearLayoutManager(this@PlayRTRecordings, LinearLayoutManager.HORIZONTAL, false)
            adapter = rtEpisodesListingAdapter
        }
        findViewById<RecyclerView>(R.id.rvMoreLikeThisRt).apply {
            layoutManager = LinearLayoutManager(this@PlayRTRecordings, LinearLayoutManager.HORIZONTAL, false)
            adapter = rtMLTListingAdapter
        }

        // The recorded round table's details (get-single-roundtable), not a live join.
        roundTableViewModel.roundTableLiveData.observe(this, PlayRTRecordingsObserver(this, 0))
        // Same-owner episodes and topic-based "more like this" lists, asked for once the round
        // table is loaded.
        viewModel.episodesLiveData.observe(this, ResultObserver(this, 8))
        // Registered before the details request below, so no reply can arrive without an observer.
        viewModel.moreLikeThisLiveData.observe(this, ObserverDispatcher(this, 3))
        val rtId = intent.getStringExtra("R_ID")
        if (rtId != null) {
            // Marks the details request as in flight and shows the spinner until the reply is
            // handled.
            isLoadingRoundTable = true
            setLoadingIndicator(true)
            // The request carries the signed-in user (or an empty LoggedInUserData for a guest)
            // with the round table id.
            roundTableViewModel.getSingleRtDetails(loggedInUserData(), rtId)
        } else {
            ToastUtils.showToast(this, getString(R.string.sorry_we_couldnt_find_this_rt))
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops when the screen leaves the foreground; it does not resume by itself,
        // because onPlayClicked sets playWhenReady again.
        player?.setPlayWhenReady(false)
    }

    override fun onDestroy() {
        // Only a real exit is reported, not a configuration change. The report must come before
        // player.release below, since it reads the player's current position.
        if (isFinishing) sendExitRecording()
        progressTimer?.cancel()
        playerStateListener?.disable()
        followQueue?.stop()
        followQueue = null
        player?.release()
        player = null
        super.onDestroy()
    }

    private fun loggedInUserData(): LoggedInUserData {
        // No stored account gives the default LoggedInUserData; otherwise the token falls back to
        // the access value when it is null or blank.
        val account = getLoggedInUser() ?: return LoggedInUserData()
        return LoggedInUserData(
            account.newUser, account.id, account.name, account.username,
            if (account.token.isNullOrBlank()) account.access else account.token
        )
    }

    fun getLoggedInUser(): UserAccount? = UserModelLoader.invoke()

    fun getCurrentUser(): UserAccount? = getLoggedInUser()

    fun getViewModel(): PastRtViewModel = viewModel

    fun getPlayerView(): StyledPlayerView = findViewById(R.id.player_view)

    /** Looks a view up once and keeps it, as the synthetic view cache did. */
    fun findCachedViewById(id: Int): View? {
        // Looks a view up once and keeps it for later calls.
        return cachedViews.getOrPut(id) { findViewById(id) }
    }

    fun setLoadingIndicator(show: Boolean) {
        findViewById<ProgressBar>(R.id.loading_indicator)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun isOwnerOfRt(): Boolean {
        // A guest or missing account is never the owner; otherwise the user id must equal the
        // owner's userId.
        val user = getLoggedInUser() ?: return false
        return user.id == roundTable?.libRtOwnerData?.userId
    }

    fun updateReactionCounts() {
        val rt = roundTable ?: return
        findViewById<TextView>(R.id.tvLikeCount)?.text = rt.likeCount.toString()
        findViewById<TextView>(R.id.tvDislikeCount)?.text = rt.dislikeCount.toString()
    }

    fun updateRoundTableViews() {
        val rt = roundTable ?: return
        findViewById<TextView>(R.id.tvRtTitle)?.text = rt.name
        findViewById<TextView>(R.id.tvRtDescription)?.text = rt.description
        // userHandle is overwritten with the moderator's username here; showUserActions later
        // replaces it with the tapped viewer's handle.
        userHandle = rt.libRtModeratorData.username
        pageTitle = rt.name
        // Only the owner gets the add-key-moment panel, and chapters are fetched only when the
        // round table already has a key moment id.
        if (isOwnerOfRt()) AppUtils.showIfNotNull(findViewById(R.id.ccAddKeyMoment))
        if (rt.keyMomentId.isNotEmpty()) loadKeyMoments(rt)
    }

    /** A row of llDynamicAddKeyMoments for [chapter] (item_add_key_moment), tagged with its index into keyMoments. */
    fun addKeyMomentRow(chapter: KeyMomentChapter) {
        // The chapter goes into the list before its row is inflated, so size - 1 below is the new
        // row's index.
        keyMoments.add(chapter)
        // The row's binding class differs by layout variant (layout-ta binds EditTitleBinding): its views are looked up.
        val row = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.item_add_key_moment, findViewById(R.id.llDynamicAddKeyMoments), true).root
        val ivDelete = row.findViewById<ImageView>(R.id.ivDelete)
        val edtTime = row.findViewById<EditText>(R.id.edtTime)
        val edtTitle = row.findViewById<EditText>(R.id.edtTitle)
        val txtErrorMessage = row.findViewById<TextView>(R.id.txtErrorMessage)
        keyMomentIndex = keyMoments.size - 1
        // All four views of the row carry the same index, so a watcher or the delete listener can
        // find the chapter and error entry it belongs to.
        for (v in listOf(edtTime, edtTitle, ivDelete, txtErrorMessage)) v.tag = keyMomentIndex
        edtTime.setText(chapter.startTime)
        edtTitle.setText(chapter.title)
        // The row's text watchers edit the chapter at this index as the user types; the start time
        // watcher also reports errors to txtErrorMessage.
        edtTime.addTextChangedListener(StartTimeTextWatcher(edtTime, this, txtErrorMessage))
        edtTitle.addTextChangedListener(TitleTextWatcher(edtTitle, this))
        ivDelete.setOnClickListener(ProfileActionClickListener(4 /* ID_DELETE_KEY_MOMENT */, this, ivDelete, row))
        updateKeyMomentsUi()
        // A new empty row has no title or start time, so the save button is disabled until the row
        // is filled in.
        refreshDisplay()
    }

    /** The round table's saved key moments: shown, and their rows ready for the owner's edit. */
    private fun loadKeyMoments(rt: LibRoundTableData) {
        val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
        roundTableEndPoint?.getKeyMoment("round-table/v1/get-rt-key-moments/" + rt.id, token)?.enqueue(object : retrofit2.Callback<KeyMomentResponse2> {
            override fun onResponse(call: Call<KeyMomentResponse2>, response: retrofit2.Response<KeyMomentResponse2>) {
                // A missing body, an empty data list or a null chapter list ends here, with
                // nothing shown.
                val chapters = response.body()?.data?.firstOrNull()?.chapter ?: return
                // Rows are filled only while none exist, so a second load does not add duplicates.
                // Each row edits a copy, so changes do not touch the chapter objects passed to the
                // display list below.
                if (keyMoments.isEmpty()) chapters.forEach { addKeyMomentRow(it.copy()) }
                AppUtils.showIfNotNull(findViewById(R.id.ccDisplayKeyMoments))
                AppUtils.goneIfNotNull(findViewById(R.id.ccAddKeyMoment))
                // Only the owner gets the edit icon, which swaps the display back to the add
                // panel.
                if (isOwnerOfRt()) AppUtils.showIfNotNull(findViewById(R.id.ivEditKeyMoment))
                showKeyMomentChapter(chapters)
            }
            // A failed fetch is ignored; the screen keeps whatever it showed before.
            override fun onFailure(call: Call<KeyMomentResponse2>, t: Throwable) {}
        })
    }

    /** Paging parameters of the topic-based list, from offset [offset]. */
    fun buildTopicQueryParams(offset: Int, topic: String): JsonObject {
        // For example, offset 20 with pageSize 10 asks for topic items 20 to 29, excluding nothing
        // but what the server does with "rt_id".
        val params = JsonObject()
        params.addProperty("topic", topic)
        params.addProperty("rt_id", roundTable?.id)
        params.addProperty("limit", pageSize)
        params.addProperty("offset", offset)
        return params
    }

    fun openPendingItem(rt: LibRoundTableData) {
        // Opens the pending round table in a new instance of this screen, unless it is the one
        // just loaded.
        if (pendingRtId != rt.id) {
            val intent = android.content.Intent(this, PlayRTRecordings::class.java)
            intent.putExtra("R_ID", pendingRtId)
            startActivity(intent)
        }
    }

    fun resetPendingItem() {
        pendingRtId = ""
    }

    fun initializePlayer() {
        // The player is built once and reused; repeated calls only re-enable the state listener.
        if (player == null) {
            player = ExoPlayer.Builder(this).build()
        }
        playerStateListener?.enable()
    }

    fun onPlayClicked() {
        // The overlay play button is hidden for good once playback is asked for.
        findViewById<ImageView>(R.id.playBtnRecording)?.visibility = View.GONE
        player?.setPlayWhenReady(true)
    }

    fun onPauseClicked() {
        player?.setPlayWhenReady(false)
    }

    fun setupPlayerControls() {
        getPlayerView().setControllerAutoShow(true)
        getPlayerView().findViewById<View>(R.id.exo_fullscreen)?.setOnClickListener {
            // The full-screen button toggles between landscape and portrait; any orientation other
            // than landscape becomes landscape.
            requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /** Sends the viewer-count request; its reply only needs to arrive. */
    fun sendViewerCount(request: Call<Any>?) {
        // Any reply or failure is dropped by EmptyCallback.
        request?.enqueue(EmptyCallback())
    }

    /**
     * Tells the server, as the viewer leaves a recording that played, where the video stood
     * (seconds), how long it was watched (the progress timer's elapsed seconds) and how many
     * five-minute steps were reached; a guest goes through the anonymous route.
     */
    fun sendExitRecording() {
        // Nothing is reported without a round table, an endpoint, or a video URL.
        val rt = roundTable ?: return
        val endPoint = roundTableEndPoint ?: return
        if (videoUrl.isEmpty()) return
        val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
        // Position in whole seconds, truncated: 125,900 ms becomes 125. Without a player it
        // reports 0.
        val lastVideoTime = ((player?.currentPosition ?: 0L) / 1000).toInt()
        // With timerDurationMs 1,800,000 and remainingTime 1,200,000 this gives 600 watched
        // seconds; a remainingTime of 0 reports 0.
        val watched = if (remainingTime > 0) ((timerDurationMs - remainingTime) / 1000).toInt() else 0
        val deviceInfo = app.util3.AppHelper.createDeviceInfo("", false)
        // Only a user whose newUser flag is true takes the anonymous route; a signed-in user, or
        // no stored user at all, takes exitPastRt.
        val call = if (getLoggedInUser()?.newUser == true)
            endPoint.exitPastRtAsAnonymous(token, rt.id, lastVideoTime, watched, nextStep, "EXIT", deviceInfo)
        else
            endPoint.exitPastRt(token, rt.id, lastVideoTime, watched, nextStep, "EXIT", deviceInfo)
        call.enqueue(EmptyCallback())
    }

    fun setExitResult(code: Int) {
        setResult(code)
    }

    fun refreshVolumeBar() {
        val bar = findViewById<SeekBar>(R.id.seekBar_col)
        bar.progress = AppState.volumeProgress
        seekbarVisible = true
        // Each call starts a new HideSeekbarTimer, which hides the bar again.
        HideSeekbarTimer(this).start()
    }

    /** Marks the passed five-minute step on the progress bar. */
    fun updateProgress(step: Int) {
        val bar = findViewById<ProgressBar>(R.id.watch_progress) ?: return
        if (timerDurationMs > 0) {
            // Each step is 300,000 ms (five minutes). For example, step 2 of a 1,800,000 ms timer
            // gives 2 * 300000 * 100 / 1800000 = 33 percent, capped at 100.
            bar.progress = ((step * 300000L * 100) / timerDurationMs).toInt().coerceAtMost(100)
        }
    }

    fun onLandscape() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // In landscape the expanded viewers window is hidden; onPortrait shows it again.
        AppUtils.goneIfNotNull(findViewById(R.id.viewers_window_expanded))
    }

    fun onPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        AppUtils.showIfNotNull(findViewById(R.id.viewers_window_expanded))
    }

    /** Lists the chapters of the key moment (KeyMomentAdapter's rows); a tapped one plays from its start. */
    fun showKeyMomentChapter(chapters: List<KeyMomentChapter>) {
        findViewById<RecyclerView>(R.id.rvKeyMoments).apply {
            layoutManager = LinearLayoutManager(this@PlayRTRecordings)
            // Each call builds a new adapter with the given chapters; tapping a chapter is handled
            // by OnItemClickOfPreviewReference.
            adapter = KeyMomentAdapter(OnItemClickOfPreviewReference(this@PlayRTRecordings), roundTable).apply { setItems(chapters, false) }
        }
    }

    fun showUserActions(handle: String, position: Int, listType: String, viewer: Session?) {
        // Anchored to the viewers submenu when it exists, else to the player view.
        val popup = PopupMenu(this, viewersSubMenu ?: getPlayerView())
        // A single item whose title follows isFollowing; the listener gets the same flag, so it
        // knows which way to switch.
        popup.menu.add(0, 0, position, getString(if (isFollowing) R.string.unfollow else R.string.follow))
        popup.setOnMenuItemClickListener(FollowMenuItemListener(this, isFollowing, popup))
        userHandle = handle
        popup.show()
    }

    fun showFollowMenu(following: Boolean) {
        isFollowing = following
        // Sets the follow state first, then reopens the menu for the last handle used.
        showUserActions(userHandle, 0, "", null)
    }

    fun sendFollowRequest(body: JSONObject) {
        // The request type travels in a Ref so that RecordingsResponseCallback reads the same
        // holder that is filled here.
        val type = kotlin.jvm.internal.Ref.ObjectRef<String>()
        type.element = body.optString("type")
        val listener = RecordingsResponseCallback(this, type)
        // The request hands its reply to the listener itself, so the success listener has no work.
        val request = AuthJsonRequestNo204(body, listener,
            "https://users.example/" + "user/follow-friends/", Response.Listener<JSONObject> { },
            Response.ErrorListener { error -> listener.onError(error.message ?: "") })
        // Allows up to 120 seconds for the reply, with no retries.
        request.retryPolicy = DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // Requests made after onDestroy would build a new queue, since the field is cleared there.
        val queue = followQueue ?: Volley.newRequestQueue(this).also { followQueue = it }
        queue.add(request)
    }

    fun updateFollowButton() {
        findViewById<Button>(R.id.btnFollow)?.setText(if (isFollowing) R.string.following else R.string.follow)
    }

    fun updateFollowersText() {
        findViewById<TextView>(R.id.tvFollowersCount)?.text = followersCount.toString()
    }

    fun createMessageDialog(message: String): AlertDialog {
        return AlertDialog.Builder(this).setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    fun setCurrentViewerPost(viewerPost: Post) {
        currentViewerPost = viewerPost
    }

    fun showViewerInteraction(viewerPost: Post) {
        findViewById<TextView>(R.id.tvViewerMessage)?.text = viewerPost.getText()
    }

    /** Asks before casting a vote for option [optionIndex] of [pollPost]. */
    fun handlePollClick(optionIndex: Int, requestCode: Int, pollPost: Post) {
        // A guest, or no stored user (newUser null), gets the pre-login dialog instead of a vote.
        if (getLoggedInUser()?.newUser != false) {
            com.jalrivan.app.roundtable.dialog.PreLoginDialog(this, "AvailableForRegUser", false).show()
            return
        }
        // The vote is cast only on "yes", through PollOptionClickListener with the post and option
        // index.
        AlertDialog.Builder(this)
            .setMessage(R.string.are_you_sure)
            .setPositiveButton(R.string.yes, PollOptionClickListener(this, pollPost, optionIndex))
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Saves the edited chapters: a round table without a key moment yet creates one, otherwise its
     * key moment is updated; the reply shows the saved key moment.
     */
    fun saveKeyMoments() {
        val rt = roundTable ?: return
        val endPoint = roundTableEndPoint ?: return
        val token = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
        // Chapters are sent in row order, each with the start time and title typed in its row.
        val request = KeyMomentRequest(rt.id, ArrayList(keyMoments.map { Chapter(it.startTime, it.title) }))
        // An empty keyMomentId means none exists yet, so one is created; otherwise the existing
        // one is updated by its id.
        val call = if (rt.keyMomentId.isEmpty()) endPoint.createKeyMoment(token, request)
            else endPoint.updateKeyMoment(token, rt.keyMomentId, request)
        call.enqueue(KeyMomentsCallback(this))
    }

    fun refreshDisplay() {
        // For example, two rows with times and titles and no recorded errors enable the button;
        // any empty field, any error or no rows at all disables it.
        findViewById<View>(R.id.btnSaveKeyMoments)?.isEnabled =
            keyMoments.isNotEmpty() && itemErrors.values.all { it.isEmpty() } &&
                keyMoments.all { !it.title.isNullOrEmpty() && !it.startTime.isNullOrEmpty() }
    }

    fun setItemError(index: Int, error: String) {
        itemErrors[index] = error
        // startTimeView shows only the latest error reported, whichever row it came from.
        startTimeView?.text = error
        startTimeView?.visibility = if (error.isEmpty()) View.GONE else View.VISIBLE
        refreshDisplay()
    }

    /**
     * A checked start time: the chapters keep the rows' order (each row's tag is its index into
     * keyMoments, so sorting them here sent later edits to another chapter); the server orders them.
     */
    fun updateStartTimes() {
        refreshDisplay()
    }

    /** Drops the errors of rows that no longer exist and re-checks the rest. */
    fun refreshKeyMoments() {
        // With three rows removed down to two, the errors stored at indexes 2 and above are
        // dropped.
        itemErrors.keys.retainAll { it < keyMoments.size }
        refreshDisplay()
    }

    /** The add-key-moment panel shows while there are rows to edit, the key moment display otherwise. */
    fun updateKeyMomentsUi() {
        // Only the save button's visibility changes here: hidden while there are no rows.
        if (keyMoments.isEmpty()) {
            AppUtils.goneIfNotNull(findViewById(R.id.btnSaveKeyMoments))
        } else {
            AppUtils.showIfNotNull(findViewById(R.id.btnSaveKeyMoments))
        }
    }

    /** Links in the description: web links open in the browser, mentions open the profile. */
    fun onAutoLinkClick(mode: AutoLinkMode, matchedText: String) {
        val text = matchedText.trim()
        when (mode) {
            AutoLinkMode.MODE_URL -> {
                val url = if (text.startsWith("http")) text else "https://$text"
                startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
            }
            AutoLinkMode.MODE_MENTION -> {
                // Records that a profile was opened, then opens the mentioned user's profile
                // (without "@") on tab 1.
                openedProfile = true
                startActivity(ProfileActivity.ProfileIntents.createIntentWithTab(this, text.removePrefix("@"), 1))
            }
            else -> {}
        }
    }

    fun refreshRecordings() {
        recordingsAdapterRefresh()
    }

    private fun recordingsAdapterRefresh() {
        // Redraws every row of the viewers list, whatever changed.
        viewersAdapter?.notifyDataSetChanged()
    }

    /** One added or modified message document goes through the viewers list as a snapshot of its own. */
    fun handleDocumentChange(change: DocumentChange) {
        // Wrapping the change keeps a single code path for full snapshots and single documents.
        ViewersSnapshotListener(this).onEvent(QuerySnapshot(listOf(change.document), listOf(change)), null)
    }

    fun resetPosition(position: Long) {
        // The position is in milliseconds, the unit ExoPlayer's seekTo takes.
        player?.seekTo(position)
    }

    override fun onStatusChanged(rtId: String?, status: String?) {
        // Status messages for other round tables are ignored.
        if (rtId == roundTable?.id && status != null) ToastUtils.showToast(this, status)
    }

    override fun onJoinResult(rtStatus: String?, rtRole: Int, rtId: String?, mSession: Session?) {
        // The role is passed as the menu position and the status as the list type.
        if (mSession != null) showUserActions(mSession.username, rtRole, rtStatus ?: "", mSession)
    }

    override fun onFailure2(msg: String?) {
        ToastUtils.showToast(this, msg)
    }

    companion object {
        /**
         * Zero, the value for no flags.
         */
        const val NO_FLAGS = 0

        /** "mm:ss" or "hh:mm:ss" to seconds; anything unreadable is 0. */
        @JvmStatic
        fun parseTimeToSeconds(time: String): Int {
            // Each part multiplies the running total by 60: "01:02:03" gives ((1 * 60) + 2) * 60 +
            // 3 = 3723, and "1:30" gives 90. A single number counts as seconds, and an empty or
            // non-numeric part gives 0.
            var seconds = 0
            for (part in time.trim().split(":")) {
                val value = part.toIntOrNull() ?: return 0
                seconds = seconds * 60 + value
            }
            return seconds
        }

        @JvmStatic
        fun updateFollowButton(recordings: PlayRTRecordings) {
            recordings.updateFollowButton()
        }

        /** A 200 reply toggles the like on the shown post and updates its count. */
        @JvmStatic
        fun applyLikeUpdate(code: Int, recordings: PlayRTRecordings, response: String) {
            // Nothing happens when no post is shown.
            val post = recordings.post ?: return
            if (code == 200) {
                // The like is toggled: a liked post becomes unliked and the round table's count
                // drops by one, otherwise both go up.
                val liked = post.getLikeSelf() == 1
                post.setLikeSelf(if (liked) 0 else 1)
                recordings.roundTable?.let { it.likeCount += if (liked) -1 else 1 }
                recordings.updateReactionCounts()
            } else {
                // The error message is read from the reply's JSON "message"; unreadable JSON or an
                // empty message shows the generic difficulty text.
                val message = runCatching { JSONObject(response).optString("message") }.getOrNull()
                ToastUtils.showToast(recordings, if (message.isNullOrEmpty()) recordings.getString(R.string.facing_difficulty_rt) else message)
            }
        }
    }
}
