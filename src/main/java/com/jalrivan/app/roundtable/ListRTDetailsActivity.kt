/*
 * Shows one round table's details and the actions open to the current viewer. onCreate reads the
 * id from the "ROUNDT_ID" extra or a deep link's "id" parameter and starts a details fetch through
 * the view model, observed by recordingObserver. bindRoundTableDetails turns the loaded data into
 * views according to status code (1, 2 or other), visibility, and whether the viewer is the owner
 * or a co-owner moderator. It also builds the speaker list for the adapter and roundTableJson,
 * which the edit actions hand on. It reads both its argument and the roundTable field, so the
 * field must be set first. onClick routes taps to reminder, access, join or play, edit, delete,
 * share and profile actions. The recorded-media player is paused in onPause and released in
 * onDestroy.
 */
package com.jalrivan.app.roundtable

import app.roundtable.ui.SpeakerAdapter
import app.util3.Analytics
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.ClickHandler
import com.jalrivan.app.allhomevideos.adapter.MultiActionClickListener
import com.jalrivan.app.api.home.WebviewActivityNew
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.chipview.Chip2
import com.jalrivan.app.chipview.Chip3
import com.jalrivan.app.chipview.ChipAdapter
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.roundtable.activities.PlayRTRecordings
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.roundtable.dialog.KeyMomentInfoDialog
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import com.prinoria.viewmodel.RoundTableViewModel
import app.utils.CommonUtils
import app.dispatch2.AnalyticsTracker
import app.dispatch2.SwitchObserver
import app.model4.Speaker2
import extensions.hide
import extensions.show
import app.util3.AppHelper
import helpers.RoundTableEvents
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import org.json.JSONArray
import org.json.JSONObject
import app.rt.request.RtActionRequest
import app.core.AppState
import layout.ViewLocator
import java.util.ArrayList
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.TimeUnit
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import domain.model.LibRtPanelistData

class ListRTDetailsActivity : ListDetailsHiltActivity(), View.OnClickListener, SpeakerAdapter.SpeakerCallback {

    /**
     * Created when the activity object is constructed. It is used for the reminder and access
     * requests, while the join path builds its own service instance.
     */
    val endPoint = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java)

    /**
     * Starts as an empty string and is replaced by the "ROUNDT_ID" extra or the deep-link "id"
     * parameter. The deep link wins when both are present.
     */
    var roundTableId: String? = ""
    /**
     * Set only when the round table has document data. The cl1 tap returns early while it is null.
     */
    var documentUrl: String? = null
    /**
     * Set only from a non-empty thumbnail. It goes into the header image and, depending on
     * streaming type, into the "image" or "imagePathinRecordingUpload" JSON keys.
     */
    var imageUrl: String? = null
    /**
     * Holds the "isFrom" extra. The value "embedded" makes back navigation open the dashboard.
     */
    var origin: String = ""
    val speakers: ArrayList<Speaker2> = ArrayList()
    var currentUser: UserAccount? = null
    var roundTable: LibRoundTableData? = null
    /**
     * Holds the "data" extra, and createIntent puts 0 there. The value 100 hides the edit and
     * reminder controls, sends back navigation to the dashboard and adds a delete-view analytics
     * event.
     */
    var statusCode: Int? = null
    /**
     * Rebuilt by every bindRoundTableDetails call. The edit actions store it in AppState and pass
     * it as a string extra.
     */
    var roundTableJson = JSONObject()
    var fromNotification: Boolean = false
    /**
     * True when the round table's moderator has the co-owner role, whoever the viewer is. It is
     * passed to SpeakerAdapter and picks the popup label in loadProfileImage.
     */
    var isCoOwner: Boolean = false
    var speakerAdapter: SpeakerAdapter? = null
    /**
     * Captured once, when the activity is constructed, and compared with the round table's start
     * time.
     */
    val now = Calendar.getInstance().getTime()
    /**
     * After binding, this is the same list object as rt.libRtPanelistData, not a copy.
     */
    var panelists: ArrayList<LibRtPanelistData> = ArrayList()

    val viewModel: RoundTableViewModel by viewModels()

    /**
     * Built on first use, which is fetchRoundTable, so currentUser must be read before that call.
     * newUser!! throws when no account is stored. Unlike requestData in JoinRequestRTActivity,
     * this prefers token and uses access only when token is null or blank.
     */
    val currentUserInfo by lazy {
        LoggedInUserData(
            currentUser?.newUser!!,
            currentUser?.id,
            currentUser?.name,
            currentUser?.username,
            if (currentUser?.token.isNullOrBlank()) currentUser?.access else currentUser?.token
        )
    }

    /**
     * Attached to roundTableLiveData in fetchRoundTable.
     */
    val recordingObserver = SwitchObserver(this, 3)

    /** The intents that open this screen, under the name the round-table lists use. */
    object RoundTableIntents {
        fun createIntent(context: Context?, rid: String): Intent = ListRTDetailsActivity.createIntent(context, rid)
    }

    /** The anonymous-join time store (rows of AnonymousJoinRtTable by round-table id). */
    private fun com.jalrivan.app.database.JalrivanDatabase.rtConfigDao(): app.storage.AnonymousJoinRtDao = anonymousJoinRtDao()

    /** The stored join time of round table [rtId], or null when none is kept. */
    private fun app.storage.AnonymousJoinRtDao.getRtConfig(rtId: String): app.storage.AnonymousJoinRtEntity? = findByRtId(rtId)

    companion object {
        // Used as the fallback when the "data" extra is read.
        const val defaultStatus = 0

        // Throws when Gson does not produce an array. A null list gives an empty array.
        fun toJsonArray(list: ArrayList<String>?, gson: Gson): JsonArray {
            // A null list is serialized as an empty ArrayList. The TypeToken gives Gson the
            // generic element type.
            val element = gson.toJsonTree(list ?: ArrayList<String>(), object : TypeToken<ArrayList<String?>?>() {}.type)
            if (element !is JsonArray) {
                throw Exception()
            }
            return element.asJsonArray
        }

        // Puts 0 under "data", so statusCode becomes 0 rather than 100, and the id under
        // "ROUNDT_ID", which onCreate uses to start the fetch.
        fun createIntent(context: Context?, rid: String): Intent {
            val intent = Intent(context, ListRTDetailsActivity::class.java)
            intent.putExtra("data", 0)
            intent.putExtra("ROUNDT_ID", rid)
            return intent
        }
    }

    /**
     * Wires every tappable view to onClick and hides the editing icons and category field that
     * this layout shares with the edit flow. It then reads the account and the extras. If both
     * "ROUNDT_ID" and a data URI are present, fetchRoundTable runs twice, and the second run uses
     * the deep-link id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rt_details)

        findViewById<Button>(R.id.button).setOnClickListener(this)
        findViewById<TextView>(R.id.edt_panelist).setOnClickListener(this)
        findViewById<TextView>(R.id.edtRt).setOnClickListener(this)
        findViewById<Button>(R.id.buttonjoinnow).setOnClickListener(this)
        findViewById<Button>(R.id.buttonrequestaccess).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl1).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_remove_rt).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_name_acc_rej).setOnClickListener(this)
        findViewById<TextView>(R.id.lbl_usernamespeaker).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iIconReadMoreDescription).setOnClickListener(this)
        findViewById<TextView>(R.id.tvReadMore).setOnClickListener(this)
        findViewById<ImageView>(R.id.ic_camera_edit).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_all_edit_time).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_upload_doc).visibility = View.GONE
        findViewById<TextInputLayout>(R.id.acTvSelectCatField).hide()
        findViewById<ConstraintLayout>(R.id.cat_outer_constraint).background = ContextCompat.getDrawable(this, R.drawable.krectangleround_textbox)
        findViewById<ConstraintLayout>(R.id.cat_outer_constraint).setPadding(resources.getDimensionPixelSize(R.dimen._6sdp), resources.getDimensionPixelSize(R.dimen._10sdp), 0, resources.getDimensionPixelSize(R.dimen._10sdp))
        findViewById<ImageView>(R.id.img_edit_tags).visibility = View.GONE
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        mToolbar?.setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.share).visibility = View.VISIBLE
        findViewById<TextView>(R.id.share).setOnClickListener(this)
        // This must come before fetchRoundTable, because currentUserInfo reads currentUser the
        // first time the fetch uses it.
        currentUser = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        if (intent.hasExtra("launchfromwhatRt")) {
            intent.getIntExtra("launchfromwhatRt", 0)
        }
        if (intent.hasExtra("isfromNotificationCard")) {
            fromNotification = intent.getBooleanExtra("isfromNotificationCard", false)
        }
        if (intent.hasExtra("isFrom")) {
            origin = intent.getStringExtra("isFrom")!!
        }
        if (intent.hasExtra("ROUNDT_ID")) {
            roundTableId = intent.getStringExtra("ROUNDT_ID")
            fetchRoundTable()
        }
        // For a deep link, the "id" query parameter replaces any id from the extras. If that
        // parameter is missing, roundTableId becomes null and no details request is sent.
        if (intent.data != null) {
            roundTableId = intent.data!!.getQueryParameter("id")
            fetchRoundTable()
        }
        if (intent.hasExtra("data")) {
            statusCode = intent.getIntExtra("data", defaultStatus)
        }
    }

    /**
     * Shows the progress bar, then asks for details only when an id is present. The observer is
     * registered either way, so a null id leaves the bar visible with no request pending.
     */
    fun fetchRoundTable() {
        findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.VISIBLE
        roundTableId?.let {
            viewModel.getSingleRtDetails(currentUserInfo, it)
        }
        viewModel.roundTableLiveData.observe(this, recordingObserver)
    }

    /**
     * Switches the layout to the recorded-media form used for streaming type 3. The player
     * container is shown, and the document, tag, live-recording and invitee views and the edit
     * icons are hidden.
     */
    fun updateRecordingViews() {
        findViewById<ConstraintLayout>(R.id.llRecordedVideo).show()
        findViewById<TextView>(R.id.ato).hide()
        findViewById<ConstraintLayout>(R.id.cl1).hide()
        findViewById<ConstraintLayout>(R.id.tag_outer_constraint).hide()
        findViewById<LottieAnimationView>(R.id.anim_liverec).hide()
        findViewById<ImageView>(R.id.iv_all_edit_time).hide()
        findViewById<ImageView>(R.id.iIconRecVideoInfo).hide()
        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<AppCompatImageView>(R.id.ivRecVideoEdit).hide()
        findViewById<TextView>(R.id.invitees).hide()
        findViewById<TextView>(R.id.invitees_count).hide()
    }

    /**
     * Returns true when the viewer is the moderator and that moderator's role is "co-owner", or
     * when the viewer is the owner. For example, a moderator whose role is "moderator" gets false
     * unless they are also the owner. toString turns a missing moderator username into the text
     * "null" before the comparison.
     */
    fun isCurrentUserCoOwner(): Boolean {
        if (roundTable?.libRtModeratorData?.username.toString() == currentUser?.username) {
            if (roundTable?.libRtModeratorData?.role == "co-owner") {
                return true
            }
        }
        return roundTable?.libRtOwnerData?.username == currentUser?.username
    }

    fun setupVideoPlayer(url: String) {
        // Both branches build a paused player at full volume, attach it to the recorded-video
        // view, keep the play and pause buttons in step with playback, and show the video
        // container in place of the placeholder. They differ only in the media source.
        val dataSourceFactory = DefaultDataSource.Factory(this)
        // HLS is chosen only when the URL, less any query string after it, ends in ".m3u8". Other
        // URLs, such as mp3 or mp4, use the default extractors.
        if (url.substringBefore('?').endsWith(".m3u8")) {
            val uri: Uri = Uri.parse(url)
            val mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                MediaItem.fromUri(uri)
            )
            // Decoder fallback lets the renderer try another decoder when the preferred one fails
            // to initialize.
            val renderersFactory = DefaultRenderersFactory(this)
                .setEnableDecoderFallback(true)
            val player: ExoPlayer = ExoPlayer.Builder(this, renderersFactory)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                .build()
            // The explicit media source set here is what plays. The builder's media source factory
            // is used only for items given as MediaItem.
            player.setMediaSource(mediaSource)
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).player = player
            player.prepare()
            // Prepared but not started, so nothing plays until the user presses play.
            player.setPlayWhenReady(false)
            player.volume = 1.0f
            // Swaps the play and pause buttons whenever playback starts or stops, and keeps the
            // screen on only while media is playing.
            player.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_play).visibility = View.GONE
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_pause).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).keepScreenOn = true
                    } else {
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_play).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_pause).visibility = View.GONE
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).keepScreenOn = false
                    }
                }
            })
            // The custom buttons drive the player directly.
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_play).setOnClickListener { player.play() }
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_pause).setOnClickListener { player.pause() }
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<LinearLayout>(R.id.videoContainerRec).show()
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<LinearLayout>(R.id.videoPlaceHolderContainerRec).hide()
        }
        else {
            // Progressive media is demuxed by the default extractors, which pick the container
            // format from the stream.
            val extractorsFactory = DefaultExtractorsFactory()
            val mediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
            val renderersFactory = DefaultRenderersFactory(this)
                .setEnableDecoderFallback(true)
            val player: ExoPlayer = ExoPlayer.Builder(this, renderersFactory)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                .build()
            player.setMediaSource(mediaSource)
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).player = player
            player.prepare()
            player.setPlayWhenReady(false)
            player.volume = 1.0f
            player.addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_play).visibility = View.GONE
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_pause).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).keepScreenOn = true
                    } else {
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_play).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_pause).visibility = View.GONE
                        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).keepScreenOn = false
                    }
                }
            })
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_play).setOnClickListener { player.play() }
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).findViewById<ImageButton>(R.id.exo_pause).setOnClickListener { player.pause() }
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<LinearLayout>(R.id.videoContainerRec).show()
            findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<LinearLayout>(R.id.videoPlaceHolderContainerRec).hide()
        }
    }

    /**
     * Fills the whole screen from rt, then rebuilds roundTableJson for the edit screens. The
     * status code selects the branch: 1 gives the ongoing badge and join or access controls, 2
     * gives past or cancelled with play and delete, and anything else gives upcoming with
     * reminder, access, edit and delete. The roundTable field is read near the end with !!, so it
     * must be non-null when this runs. panelists is made to alias rt.libRtPanelistData and is
     * pruned in place. speakers is appended to.
     */
    fun bindRoundTableDetails(rt: LibRoundTableData?) {

        // The event is recorded for the roundTable field, not for the rt argument.
        RoundTableEvents.track("View Details", roundTable, this)

        // An empty thumbnail leaves imageUrl as it was.
        if (!rt?.thumbnailUrl.isNullOrEmpty()) imageUrl =
            rt?.thumbnailUrl

        // With no document, the attachment label and row are hidden. Otherwise the link is built
        // from the owner's user id, the round table id and the first document's temporary file
        // name.
        if (rt?.documentData.isNullOrEmpty()) {
            findViewById<TextView>(R.id.ato).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl1).visibility = View.GONE
        } else {
            documentUrl = "https://cdn.roundtable-app.example/uploads/" + rt?.libRtOwnerData?.userId + "/roundtable/" + rt?.id + "/document/" + rt?.documentData?.get(0)?.metaData?.temporaryFileName
        }
        val roundTableOwnerImage = imageUrl
        Glide.with(applicationContext).load(roundTableOwnerImage)
            .placeholder(R.drawable.bg_rt_card_without_img)
            .into(findViewById<ImageView>(R.id.profile_dp))
        // rt!! throws for a null argument. Everything below uses rt without null checks.
        findViewById<TextView>(R.id.name).text = rt!!.name


        // An empty description leaves the read-more controls and the badge as the layout had them.
        if (rt.description.length > 0) {
            findViewById<AppCompatImageView>(R.id.iIconReadMoreDescription).visibility = if (rt.getRtStatusCode() == 2) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tvReadMore).show()
            findViewById<TextView>(R.id.txtDesc).show()
            findViewById<TextView>(R.id.bio).show()
            findViewById<TextView>(R.id.bio).text = rt.description
            // Line count is known only after layout, so the check waits for the next global
            // layout. It removes itself first, so it runs once. Descriptions longer than two lines
            // are cut to two with "read more" shown, and shorter ones hide the link.
            findViewById<TextView>(R.id.bio).viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<TextView>(R.id.bio).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (findViewById<TextView>(R.id.bio).lineCount > 2) {
                        findViewById<TextView>(R.id.tvReadMore).show()
                        findViewById<TextView>(R.id.bio).maxLines = 2
                    } else {
                        findViewById<TextView>(R.id.tvReadMore).hide()
                    }
                }
            })

            // The new badge appears only while the info dialog has not been seen, the viewer is
            // owner or co-owner, the round table is past (status 2) and the account is not a new
            // user. Tapping the info icon sets the preference that turns this off.
            if (!PrefsHelper.getBoolean(
                    "KEY_IS_RT_ADD_MOMENTS_INFO_DIALOG_SEEN",
                    false
                ) && isCurrentUserCoOwner() && rt.getRtStatusCode() == 2
            ) {
                if (currentUser != null && !currentUser!!.newUser) {
                    findViewById<ImageView>(R.id.ivNewRtLogo).show()
                } else {
                    findViewById<ImageView>(R.id.ivNewRtLogo).hide()
                }
            } else {
                findViewById<ImageView>(R.id.ivNewRtLogo).hide()
            }
        }



        // The invitee count and label are made visible for the owner, and for a moderator whose
        // role is co-owner.
        val owner = rt.libRtOwnerData.username.toString()
        if (owner == currentUser?.username) {
            findViewById<TextView>(R.id.invitees_count).visibility = View.VISIBLE
            findViewById<TextView>(R.id.invitees).visibility = View.VISIBLE
        } else {
            val moderator = rt.libRtModeratorData.username.toString()
            if (moderator == currentUser?.username) {
                if (rt.libRtModeratorData.role == "co-owner") {
                    findViewById<TextView>(R.id.invitees_count).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.invitees).visibility = View.VISIBLE
                }
            }
        }
        findViewById<TextView>(R.id.invitees_count).text =
            rt.inviteCount.toString()
        findViewById<TextView>(R.id.invitees_count).setOnClickListener(this)
        findViewById<TextView>(R.id.share).show()
        // Matches are exact and case-sensitive. A value outside these four leaves the label and
        // icon as they were. "secret" also hides the share control.
        when (rt.openToAll) {
            "public" -> {
                findViewById<TextView>(R.id.open_to).text = getString(R.string.publictxt)
                findViewById<ImageView>(R.id.img_open_to_det).setImageDrawable(
                    getApplicationContext().getDrawable(R.drawable.ic_resource_public)
                )
            }

            "secret" -> {
                findViewById<TextView>(R.id.open_to).text =
                    getString(R.string.confidential)
                findViewById<ImageView>(R.id.img_open_to_det).setImageDrawable(
                    getApplicationContext().getDrawable(R.drawable.ic_confidential)
                )
                findViewById<TextView>(R.id.share).hide()
            }

            "private" -> {
                findViewById<TextView>(R.id.open_to).text =
                    getString(R.string.privatetxt)
                findViewById<ImageView>(R.id.img_open_to_det).setImageDrawable(
                    getApplicationContext().getDrawable(R.drawable.ic_resource_private)
                )
            }

            "trial" -> {
                findViewById<TextView>(R.id.open_to).text = getString(R.string.lbltrial)
                findViewById<ImageView>(R.id.img_open_to_det).setImageDrawable(
                    getApplicationContext().getDrawable(R.drawable.ic_trial)
                )
            }
        }

        // Type 1 is audio. Type 3 is audio when the recording URL contains "mp3" and video
        // otherwise, including when it is empty. Every other type is video.
        when (rt.getStreamingType()) {
            1 -> setLabelAndIcon(
                findViewById(R.id.det_txt_chat), getString(R.string.audio), findViewById(R.id.det_img_chat), getDrawable(R.drawable.ic_audio_new)
            )
            3 -> if (rt.recordedVideoUrl.length > 0) {
                if (rt.recordedVideoUrl.contains("mp3")) {
                    setLabelAndIcon(
                        findViewById(R.id.det_txt_chat), getString(R.string.audio), findViewById(R.id.det_img_chat), getDrawable(R.drawable.ic_audio_new)
                    )
                } else {
                    setLabelAndIcon(
                        findViewById(R.id.det_txt_chat), getString(R.string.video), findViewById(R.id.det_img_chat), getDrawable(R.drawable.ic_video_new)
                    )
                }
            } else {
                setLabelAndIcon(
                    findViewById(R.id.det_txt_chat), getString(R.string.video), findViewById(R.id.det_img_chat), getDrawable(R.drawable.ic_video_new)
                )
            }
            else -> setLabelAndIcon(
                findViewById(R.id.det_txt_chat), getString(R.string.video), findViewById(R.id.det_img_chat), getDrawable(R.drawable.ic_video_new)
            )
        }

        val utcStart = rt.startTime.toString()
        val utcEnd = rt.endTime.toString()

        if (rt.documentData != null && rt.documentData!!.isNotEmpty()) {
            findViewById<TextView>(R.id.attachment_name).text =
                rt.documentData?.get(0)?.metaData?.originalFileName.toString()
        }
        // The date label uses the "dd MMM yy" pattern. The start and end labels use 12-hour time,
        // and the end label is replaced further down.
        findViewById<TextView>(R.id.dtt).text =
            CommonUtils.formatIsoDate(utcStart, "dd MMM yy")
        findViewById<TextView>(R.id.stt).text =
            CommonUtils.convertDateOrEmpty(utcStart, "hh:mm a")
        findViewById<TextView>(R.id.ett).text = CommonUtils.convertDateOrEmpty(utcEnd, "hh:mm a")
        // The tags section is shown to a co-owner moderator who is not the owner, and to the
        // owner. It is hidden for everyone else.
        if (rt.libRtOwnerData.username != currentUser?.username && rt.libRtModeratorData.username == currentUser?.username && rt.libRtModeratorData.role == "co-owner") {
            findViewById<ConstraintLayout>(R.id.tag_outer_constraint).visibility = View.VISIBLE
        } else {
            if (rt.libRtOwnerData.username == currentUser?.username) {
                findViewById<ConstraintLayout>(R.id.tag_outer_constraint).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.tag_outer_constraint).visibility = View.GONE
            }
        }
        // An anonymous owner's name row is hidden. The profile photo below is still requested with
        // the owner's username.
        if (rt.libRtOwnerData.stayAnonymous) {
            findViewById<ConstraintLayout>(R.id.clowner).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.clowner).visibility = View.VISIBLE
            val nameToDisplay = rt.libRtOwnerData.name
            findViewById<TextView>(R.id.lbl_name).text = nameToDisplay
            CommonUtils.ellipsizeText(findViewById<TextView>(R.id.lbl_name))
            findViewById<TextView>(R.id.lbl_usernamespeaker).text = "@" + rt.libRtOwnerData.username
            ImageUtils.setVerificationBadge(
                rt.libRtOwnerData.userType,
                findViewById<ImageView>(R.id.ivVerificationIcon)
            )
        }

        val profileUrl =
            "https://useronboarding.roundtable-app.example/user/profile-photo/" + rt.libRtOwnerData.username + "/medium"
        ImageUtils.loadProfileImageNoAnimation(applicationContext, profileUrl, findViewById(R.id.image_profile))
        // Status 1 is drawn as ongoing. A private round table the viewer was not invited to offers
        // request access, disabled with "request sent" once requested. A secret one without an
        // invitation hides join, and every other case shows it.
        if (rt.getRtStatusCode() == 1) {

            if (rt.openToAll == "private" && !rt.wasInvited) {
                findViewById<Button>(R.id.buttonrequestaccess).visibility = View.VISIBLE
                if (rt.isAccessRequested) {
                    findViewById<Button>(R.id.buttonrequestaccess).text =
                        getString(R.string.request_sent)
                    findViewById<Button>(R.id.buttonrequestaccess).isEnabled = false
                } else {
                    findViewById<Button>(R.id.buttonrequestaccess).text =
                        getString(R.string.request_access)
                    findViewById<Button>(R.id.buttonrequestaccess).isEnabled = true
                }
            } else if (rt.openToAll?.equals("secret", ignoreCase = true) == true && !rt.wasInvited) {
                findViewById<Button>(R.id.buttonjoinnow).visibility = View.GONE
            } else {
                findViewById<Button>(R.id.buttonjoinnow).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.rt_upg).visibility = View.GONE
            findViewById<TextView>(R.id.rt_ong).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rt_past).visibility = View.GONE
            if (rt.libRtOwnerData.username == currentUser?.username || rt.libRtModeratorData.username == currentUser?.username && rt.libRtModeratorData.role == "co-owner") {
                if (rt.getRtStatusCode() != 1) {
                    val rtstartDate = DateUtils.parseDateTime(rt.startTime)
                    if (now.compareTo(rtstartDate) < 0) {
                        findViewById<TextView>(R.id.edtRt).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.edt_panelist).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.edtRt).visibility = View.GONE
                        findViewById<TextView>(R.id.edt_panelist).visibility = View.GONE
                    }
                } else {
                    findViewById<TextView>(R.id.edtRt).visibility = View.GONE
                    findViewById<TextView>(R.id.edt_panelist).visibility = View.GONE
                }
            }
            // A round table that is recording gets the live-recording animation, looping without
            // end.
            if (rt.hasRecording()) {
                findViewById<LottieAnimationView>(R.id.anim_liverec).playAnimation()
                findViewById<LottieAnimationView>(R.id.anim_liverec).repeatCount = Animation.INFINITE
                if (rt.hasRecording()) {
                    findViewById<LottieAnimationView>(R.id.anim_liverec).visibility = View.VISIBLE
                } else {
                    findViewById<LottieAnimationView>(R.id.anim_liverec).visibility = View.GONE
                }
            }

        } else if (rt.getRtStatusCode() == 2) {
            findViewById<TextView>(R.id.rt_upg).visibility = View.GONE
            findViewById<TextView>(R.id.rt_ong).visibility = View.GONE
            findViewById<TextView>(R.id.rt_past).visibility = View.VISIBLE
            if ((rt.isCancelled == 1 || rt.joinCount == 0) && rt.getStreamingType() != 3) {
                findViewById<TextView>(R.id.rt_past).text = getString(R.string.cancelled_rt)
                findViewById<Button>(R.id.buttonjoinnow).visibility = View.GONE
                findViewById<TextView>(R.id.rt_past).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    )
                )
                findViewById<TextView>(R.id.rt_past).background.setTint(
                    ContextCompat.getColor(
                        this,
                        R.color.kred
                    )
                )
            } else {
                findViewById<TextView>(R.id.rt_past).text = resources?.getString(R.string.past)
                if (rt.openToAll?.equals("secret") != true) {
                    findViewById<Button>(R.id.buttonjoinnow).visibility = View.VISIBLE
                    findViewById<Button>(R.id.buttonjoinnow).setText(R.string.play)

                }
                findViewById<TextView>(R.id.rt_past).setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.klgrey
                    )
                )
            }
            if (rt.libRtOwnerData.username.toString() == currentUser?.username) {
                findViewById<TextView>(R.id.txt_Action).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.delete_constraint).visibility =
                    View.VISIBLE
            } else {

                findViewById<TextView>(R.id.txt_Action).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.delete_constraint).visibility = View.GONE
            }
        } else {
            // Any other status is drawn as upcoming. The access rules match the ongoing branch,
            // but here a secret round table without an invitation hides the reminder button
            // instead. The reminder button is disabled and dimmed to half opacity once a reminder
            // is set or the viewer is invited. The owner and a co-owner moderator get the edit and
            // delete controls.
            if (rt.hasRecording()) {
                findViewById<LottieAnimationView>(R.id.anim_liverec).visibility = View.VISIBLE
            } else {
                findViewById<LottieAnimationView>(R.id.anim_liverec).visibility = View.GONE
            }

            if (rt.openToAll == "private" && !rt.wasInvited) {
                findViewById<Button>(R.id.buttonrequestaccess).visibility = View.VISIBLE
                if (rt.isAccessRequested) {
                    findViewById<Button>(R.id.buttonrequestaccess).text =
                        getString(R.string.request_sent)
                    findViewById<Button>(R.id.buttonrequestaccess).isEnabled = false
                } else {
                    findViewById<Button>(R.id.buttonrequestaccess).text =
                        getString(R.string.request_access)
                    findViewById<Button>(R.id.buttonrequestaccess).isEnabled = true
                }
            } else if (rt.openToAll?.equals("secret", ignoreCase = true) == true && !rt.wasInvited) {
                findViewById<Button>(R.id.button).visibility = View.GONE
            } else {
                findViewById<Button>(R.id.button).visibility = View.VISIBLE
                if (rt.isRemainderSet || rt.wasInvited) {

                    findViewById<Button>(R.id.button).text =
                        getString(R.string.reminder_set)
                    findViewById<Button>(R.id.button).isEnabled = false
                    findViewById<Button>(R.id.button).alpha = 0.5f
                } else {
                    findViewById<Button>(R.id.button).text =
                        getString(R.string.set_reminder)
                    findViewById<Button>(R.id.button).isEnabled = true
                }
            }
            findViewById<TextView>(R.id.rt_upg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rt_ong).visibility = View.GONE
            findViewById<TextView>(R.id.rt_past).visibility = View.GONE
            if (rt.libRtOwnerData.username == currentUser?.username || rt.libRtModeratorData.username == currentUser?.username && rt.libRtModeratorData.role == "co-owner") {
                findViewById<TextView>(R.id.edtRt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.edt_panelist).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_Action).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.delete_constraint).visibility =
                    View.VISIBLE
            } else {
                findViewById<TextView>(R.id.edtRt).visibility = View.GONE
                findViewById<TextView>(R.id.edt_panelist).visibility = View.GONE
                findViewById<TextView>(R.id.txt_Action).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.delete_constraint).visibility = View.GONE
            }
        }
        // Status code 100 from the intent hides both edit links and the reminder button, whatever
        // the branches above chose.
        if (statusCode != null && statusCode == 100) {
            findViewById<TextView>(R.id.edtRt).visibility = View.GONE
            findViewById<TextView>(R.id.edt_panelist).visibility = View.GONE
            findViewById<Button>(R.id.button).visibility = View.GONE
        }
        // The join-request card appears only for the owner, only when at least one request is
        // pending, and never for a past round table.
        if (rt.requestVisitorCount > 0) {
            if (rt.libRtOwnerData.username.toString() == currentUser?.username && rt.getRtStatusCode() != 2) {
                findViewById<CardView>(R.id.join_reqconstraint).visibility = View.VISIBLE
                findViewById<TextView>(R.id.join_count_det).text =
                    rt.requestVisitorCount.toString()
            }
        }
        // An empty recording URL means no player is built, so the onPause and onDestroy safe calls
        // do nothing.
        if (rt.recordedVideoUrl.length > 0) {
            setupVideoPlayer(rt.recordedVideoUrl)
        }
        findViewById<TextView>(R.id.view_list_details).setOnClickListener(
            ClickHandler(4, this, rt, utcStart)
        )
        // The cast throws ClassCastException unless rt.libRtPanelistData is really an ArrayList. The list
        // is mutated below, so it must not be an immutable list.
        panelists = rt.libRtPanelistData as ArrayList<LibRtPanelistData>
        if (panelists.size > 0) {
            // Walks backwards so removeAt does not shift entries that have not been visited yet.
            // Entries with hasConfirmed == 2 are dropped. The `as` cast does not copy, so this
            // also removes them from rt.libRtPanelistData, and the JSON built later holds only the
            // remaining panelists.
            for (i in panelists.size - 1 downTo 0) {
                if (panelists.get(i).hasConfirmed == 2) {
                    panelists.removeAt(i)
                }
            }
        }
        // Only panelists whose panelistType is "Normal" (any case) and whose effective
        // confirmation is 1 become "Panelist" rows. The owner and a co-owner moderator see every
        // Normal panelist as confirmed, while other viewers see each panelist's own hasConfirmed.
        // For example, a Normal panelist with hasConfirmed 0 is listed for the owner but not for a
        // guest.
        var i = 0
        while (i < panelists.size) {
            val speaker = Speaker2()
            speaker.speakerName = panelists[i].name
            speaker.intro = panelists[i].panelistBio
            speaker.username = panelists[i].username
            val userType = panelists[i].userType.uppercase()
            speaker.userType = userType
            if (rt.libRtOwnerData.username != currentUser?.username && rt.libRtModeratorData.username == currentUser?.username && rt.libRtModeratorData.role == "co-owner") {
                speaker.has_confirmed = 1
            } else if (rt.libRtOwnerData.username == currentUser?.username) {
                speaker.has_confirmed = 1
            } else {
                speaker.has_confirmed = panelists[i].hasConfirmed
            }
            if (panelists[i].panelistType?.equals("Normal", ignoreCase = true) == true) {
                if (speaker.has_confirmed == 1) {
                    speaker.type = "Panelist"
                    speakers.add(speaker)
                }
            }
            i++
        }
        // For recordings, externalSpeakers holds one speaker: the first line is the name and the
        // second is the bio. Adding the speaker to panelists also grows rt.libRtPanelistData,
        // because the two are the same list, and makes panelists non-empty, so the "no panelist"
        // row below is skipped.
        if (!rt.externalSpeakers.isNullOrEmpty() && rt.getStreamingType() == 3) {
            val externalSpeaker = rt.externalSpeakers ?: ""
            val splitString = externalSpeaker.split("\n").toTypedArray()
            val speaker = Speaker2()
            // A leading "@" marks a username; it is stripped from the displayed name
            val externalSpeakerName: String = if (splitString.size > 0 && splitString[0].first().toString() == "@") {
                splitString[0].substring(1)
            } else {
                splitString[0]
            }
            // With a single line, the intro is empty.
            val externalSpeakerIntro = if (splitString.size > 1) splitString[1] else ""
            val panelist = LibRtPanelistData(
                externalSpeakerName,
                externalSpeakerName,
                "1",
                externalSpeakerIntro,
                1,
                "",
                ""
            )
            panelists.add(panelist)

            speaker.speakerName = externalSpeakerName
            speaker.username = ""
            speaker.intro = externalSpeakerIntro
            speaker.has_confirmed = 1
            speaker.type = getString(R.string.panelist)
            speaker.r_type = getRecordingType(rt.getStreamingType())
            speakers.add(speaker)
        }

        // Moderator section
        val moderatorProfileName = rt.libRtModeratorData.name
        // The moderator row follows the same confirmation rule as panelists. It is inserted at
        // index 0 after the placeholder checks, so it heads the list.
        val moderator = Speaker2()
        moderator.speakerName = moderatorProfileName
        moderator.username = rt.libRtModeratorData.username
        moderator.intro = rt.libRtModeratorData.intro
        moderator.userType = rt.libRtModeratorData.userType
        moderator.type = "Moderator"
        moderator.r_type = getRecordingType(rt.getStreamingType())
        if (rt.libRtOwnerData.username != currentUser?.username && rt.libRtModeratorData.username == currentUser?.username && rt.libRtModeratorData.role == "co-owner") {
            moderator.has_confirmed = 1
        } else if (rt.libRtOwnerData.username == currentUser?.username) {
            moderator.has_confirmed = 1
        } else {
            moderator.has_confirmed = rt.libRtModeratorData.hasConfirmed
        }
        // No panelists at all adds a "nopan" row with the no-panelist text. Panelists who are all
        // filtered out (unconfirmed or not Normal) add a "nopan" row with the
        // awaiting-confirmation text instead.
        if (panelists.size == 0) {
            val speakernopan = Speaker2()
            speakernopan.speakerName = "nopan"
            speakernopan.username = "nopan"
            speakernopan.intro = getString(R.string.no_panelist)
            speakernopan.type = "nopan"
            speakernopan.has_confirmed = 0
            speakers.add(speakernopan)
        } else if (speakers.size == 0) {
            val speakernopan = Speaker2()
            speakernopan.type = "nopan"
            speakernopan.intro = getString(R.string.confirmawait)
            speakers.add(speakernopan)
        }
        speakers.add(0, moderator)
        if (rt.libRtModeratorData.role.equals("co-owner")) {
            isCoOwner = true
        }

        // The adapter receives the owner's username, whether the moderator is a co-owner, and
        // whether the viewer is owner or co-owner.
        speakerAdapter = SpeakerAdapter(
            speakers,
            applicationContext,
            this@ListRTDetailsActivity,
            rt.libRtOwnerData.username,
            isCoOwner,
            isCurrentUserCoOwner()
        )
        findViewById<RecyclerView>(R.id.oft).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.oft).setLayoutManager(LinearLayoutManager(this.applicationContext))
        findViewById<RecyclerView>(R.id.oft).setAdapter(speakerAdapter)

        // Category
        if (!rt.tags.isNullOrEmpty()) {
            if ((rt.tags?.size ?: 0) > 0) {
                findViewById<TextView>(R.id.category).visibility = View.VISIBLE
                findViewById<TextView>(R.id.category).text = " - " + rt.tags?.get(0)
            } else {
                findViewById<TextView>(R.id.catNoData).visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.catNoData).visibility = View.VISIBLE
        }
        val chipAddedTags = findViewById<ChipView>(R.id.chipAddedTags)
        setupChipView(chipAddedTags)
        // Each topic name is trimmed and added as a chip. setChipList runs once per topic with the
        // growing list, so the last call shows them all.
        if (rt.topicsData != null && rt.topicsData!!.size > 0) {
            val tags: ArrayList<Chip2> = ArrayList()
            findViewById<ChipView>(R.id.chipAddedTags).visibility = View.VISIBLE
            if (rt.topicsData!!.size > 0) {
                for (i in 0 until rt.topicsData!!.size) {
                    val tag = rt.topicsData!![i].name.trim()
                    tags.add(Chip3(tag))
                    findViewById<ChipView>(R.id.chipAddedTags).setChipList(tags)
                }
            }
        } else {
            findViewById<TextView>(R.id.tagNoData).visibility = View.VISIBLE
        }
        //----------------Json creating for edit purpose start----------------------
        roundTableJson = JSONObject()
        // put replaces an existing key, so this value is overwritten further down by rt.id.
        roundTableJson.put("roundtable_id", roundTableId)
        roundTableJson.put("bio", rt.libRtModeratorData.intro)
        roundTableJson.put("host", rt.libRtModeratorData.username)
        roundTableJson.put("hostName", rt.libRtModeratorData.name)
        roundTableJson.put("hostID", rt.libRtModeratorData.id)
        roundTableJson.put("ModeratoruserType", rt.libRtModeratorData.userType.uppercase())
        // m_type is 1 for a co-owner moderator and 0 otherwise.
        if (rt.libRtModeratorData.role == "co-owner") {
            roundTableJson.put("m_type", 1)
        } else {
            roundTableJson.put("m_type", 0)
        }
        val gson = Gson()
        val panelistType = object : TypeToken<List<LibRtPanelistData?>?>() {}.type
        // Serializes the panelist list after the confirmation-2 entries were removed and, for
        // recordings, after the external speaker was added.
        val panelistTree = gson.toJsonTree(rt.libRtPanelistData, panelistType)
        if (!panelistTree.isJsonArray) {
            throw Exception()
        }
        val jsonArray: JsonArray = panelistTree.asJsonArray
        // Recordings carry their speaker in "external_speaker" instead, so "speakers_edit" is left
        // out for type 3.
        if (rt.getStreamingType() != 3) {
            roundTableJson.put("speakers_edit", jsonArray)
        }
        // getRecordingType throws for streaming type 0, so binding stops here for such a round
        // table.
        roundTableJson.put("r_type", getRecordingType(rt.getStreamingType()))
        roundTableJson.put("name", rt.name)
        roundTableJson.put("description", rt.description)
        roundTableJson.put(
            "date",
            CommonUtils.formatIsoDate(utcStart, "MM/dd/yyyy")
        )
        roundTableJson.put("roundtable_id", rt.id)
        roundTableJson.put("start_time", utcStart)
        roundTableJson.put("end_time", utcEnd)
        roundTableJson.put("isSelectedNow", false)
        // These optional keys read the roundTable field. The !! on it throws if the field was
        // never set.
        if (roundTable?.brandLogo != null) roundTableJson.put(
            "brand",
            roundTable?.brandLogo
        )
        if (roundTable!!.subBrandLogo != null) roundTableJson.put(
            "sub_brand",
            roundTable?.subBrandLogo
        )
        if (roundTable!!.orgLogo != null) roundTableJson.put(
            "organization",
            roundTable?.orgLogo
        )
        if (!roundTable?.intro.isNullOrEmpty()) {
            roundTableJson.put(
                "intro",
                Uri.parse(roundTable?.intro)
            )
        }
        if (!roundTable!!.outro.isNullOrEmpty()) {

            roundTableJson.put(
                "outro",
                Uri.parse(roundTable?.outro)
            )
        }

        // The duration is split into whole hours, the minutes left over and the seconds left over.
        // A start of 10:00:00 and an end of 11:30:15 give 5,415,000 ms, which is 1 hour, 90 − 60 =
        // 30 minutes and 5,415 − 5,400 = 15 seconds, so "01:30:15".
        val end = DateUtils.parseDateTime(rt.endTime)
        val start = DateUtils.parseDateTime(rt.startTime)
        val distance = end.time - start.time

        val hours = TimeUnit.MILLISECONDS.toHours(distance)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(distance) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(distance))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(distance) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(distance))
        val durationTxt: String = String.format("%02d:%02d:%02d", hours, minutes, seconds)

        roundTableJson.put("duration", durationTxt)

        roundTableJson.put("visibility", rt.openToAll)
        roundTableJson.put("anonymous", rt.libRtOwnerData.stayAnonymous)

        //Discussion tags
        val topicNames = rt.topicsData?.mapTo(ArrayList()) { it.name }
        val tagArray = toJsonArray(topicNames, gson)
        roundTableJson.put("tags", tagArray)
        roundTableJson.put("tags", JSONArray(topicNames))

        // Category
        val categoryArray = toJsonArray(rt.tags, gson)
        roundTableJson.put("category", categoryArray)
        roundTableJson.put("category", JSONArray(rt.tags))
        // org.json drops the key when the value is null, so a round table without a document has
        // no "doc" entry.
        roundTableJson.put("doc", documentUrl)
        if (rt.documentData != null && rt.documentData!!.isNotEmpty()) {
            if (rt.documentData?.size!! > 0) roundTableJson.put(
                "docName",
                rt.documentData?.get(0)?.metaData?.originalFileName ?: ""
            )
        }
        roundTableJson.put("following", rt.following)
        roundTableJson.put("followers", rt.followers)
        roundTableJson.put("past_rtid", toJsonArray(rt.pastRtid, gson))
        roundTableJson.put("ownerusername", rt.libRtOwnerData.username)
        roundTableJson.put("ownername", rt.libRtOwnerData.name)
        roundTableJson.put("start_recording", if (rt.hasRecording()) 1 else 0)

        // This replaces the end-time label set earlier with a length. The condition reduces to
        // hours == 0. Forty-five minutes thirty seconds shows "45m:30s", and ninety minutes shows
        // "01hr:30m".
        val remHrs = TimeUnit.MILLISECONDS.toHours(distance)
        val remMin = TimeUnit.MILLISECONDS.toMinutes(distance) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(distance))
        val remSeconds = TimeUnit.MILLISECONDS.toSeconds(distance) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(distance))
        if (remHrs == 0L && remMin == 0L || remHrs == 0L) {
            findViewById<TextView>(R.id.ett).text =
                String.format("%02d", remMin) + "m:" + String.format("%02d", remSeconds) + "s"
        } else {
            findViewById<TextView>(R.id.ett).text =
                String.format("%02d", remHrs) + "hr:" + String.format("%02d", remMin) + "m"
        }

        // A recording (type 3) switches to the recorded-media layout and stores its media path,
        // its type and the image under recording-specific keys. rec_media_type is "audio" when the
        // URL contains "mp3". Other types store the image under "image".
        if (rt.getStreamingType() == 3) {
            roundTableJson.put("external_speaker", rt.externalSpeakers)
            updateRecordingViews()
            val rec_media_type = if (rt.recordedVideoUrl.length > 0 && rt.recordedVideoUrl.contains("mp3")) "audio" else "video"
            roundTableJson.put("recVideoPathinRecordingUpload", rt.recordedVideoUrl)
            roundTableJson.put("rec_media_type", rec_media_type)
            roundTableJson.put("imagePathinRecordingUpload", imageUrl)
        } else {
            roundTableJson.put("image", imageUrl)
        }
        //------------------Json creating for edit purpose End---------------------
    }

    /**
     * Chips use the layout without a close button, so topics here cannot be removed.
     */
    fun setupChipView(chipView: ChipView) {
        chipView.setAdapter(ChipAdapter(applicationContext))
        chipView.setChipLayoutRes(R.layout.chip_without_close)
    }

    /**
     * Only result code 1 is handled. The extras are tested in a fixed order, and the first one
     * found decides the toast or dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1) {

            if (data!=null && data.hasExtra("isEnded")) {
                ToastUtils.show(this, getString(R.string.rt_ended))
            } else if (data!=null && data.hasExtra("isRtEndedByTimer")) {
                ToastUtils.show(this, getString(R.string.rt_end_by_time))
            } else if (data!=null && data.hasExtra("otherDeviceLogin")) {
                ToastUtils.show(this, getString(R.string.joined_from_another_device))

            } else if (data != null && data.hasExtra("isAnonymoususerJoined")) {
                val dialog = PreLoginDialog(this, "isAnonymoususerJoined", false)
                dialog.show()
            } else if (data!=null && data.hasExtra("iscancel")) {
                ToastUtils.show(this, "Moderator is not available, so this Round Table is cancelled")

            }
        }
    }

    /**
     * The superclass handling runs first. A screen opened from a notification calls it a second
     * time. Otherwise, status 100 or origin "embedded" opens the dashboard; since && binds tighter
     * than ||, either condition alone is enough.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (fromNotification) {
            super.onBackPressed()
        } else if (statusCode != null && statusCode == 100 || origin == "embedded"){
            startActivity(DashboardActivity.createIntentWithTabIndex(this))
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Marks the info dialog as seen, which stops the badge on later binds. The dialog's
            // callback hides the badge at once.
            R.id.iIconReadMoreDescription -> {
                PrefsHelper.putBoolean("KEY_IS_RT_ADD_MOMENTS_INFO_DIALOG_SEEN", true)
                roundTable?.let {
                    KeyMomentInfoDialog(this, it) {
                        findViewById<ImageView>(R.id.ivNewRtLogo).hide()
                    }.show()
                }
            }
            // Toggles on the link's current text: "read more" expands the description to unlimited
            // lines, and anything else collapses it back to two.
            R.id.tvReadMore -> {
                findViewById<TextView>(R.id.tvReadMore).paintFlags = Paint.UNDERLINE_TEXT_FLAG

                if (findViewById<TextView>(R.id.tvReadMore).text.toString().equals(getString(R.string.read_more), ignoreCase = true)) {
                    findViewById<TextView>(R.id.bio).text = roundTable?.description
                    findViewById<TextView>(R.id.bio).maxLines = Integer.MAX_VALUE
                    findViewById<TextView>(R.id.tvReadMore).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.klgrey
                        )
                    )
                    findViewById<TextView>(R.id.tvReadMore).text = getString(R.string.read_less)
                } else {
                    findViewById<TextView>(R.id.bio).maxLines = 2
                    findViewById<TextView>(R.id.bio).text = roundTable?.description
                    findViewById<TextView>(R.id.tvReadMore).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.kred
                        )
                    )
                    findViewById<TextView>(R.id.tvReadMore).text = getString(R.string.read_more)
                }
            }
            // New (anonymous) users are sent to the pre-login dialog instead. Others see the
            // progress bar and a reminder request, handled by AccessRequestCallback with true,
            // where request access passes false.
            R.id.button -> {
                if (currentUser?.newUser == true) {
                    val dialog = PreLoginDialog(this, "SetReminderClick", false)
                    dialog.show()
                    return
                }
                findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.VISIBLE
                val call = endPoint.setReminderRT("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), roundTableId.toString())
                call?.enqueue(AccessRequestCallback(true, this))
            }
            // The edit JSON is put in AppState, with the reconfigure flag set, and also passed as
            // string extras.
            R.id.edt_panelist -> {
                AppState.roundTableJsonObj = roundTableJson
                AppState.reconfigureFlag = true
                val intent = Intent(this, ModerPanelRTActivity::class.java)
                intent.putExtra("jsoneditobj", roundTableJson.toString())
                intent.putExtra("jobjsend", roundTableJson.toString())
                intent.putExtra("editApicall", "1")
                intent.putExtra("redirectconfirm", "redirectconfirm")
                startActivity(intent)
            }
            // A recording (type 3) is edited through AddNewTitleRTActivity, and every other type
            // through RtTypeActivity.
            R.id.edtRt -> {
                AppState.roundTableJsonObj = roundTableJson
                AppState.reconfigureFlag = true
                var intent: Intent?=null
                intent = if (roundTable != null && roundTable?.getStreamingType() == 3) {
                    Intent(this, AddNewTitleRTActivity::class.java)
                } else {
                    Intent(this, RtTypeActivity::class.java)
                }
                intent.putExtra("jsoneditobj", roundTableJson.toString())
                intent.putExtra("editApicall", "1")
                startActivity(intent)
            }
            // Status 1 joins live, and any other status opens the recordings player with the round
            // table id. roundTableId!! throws when no id was received.
            R.id.buttonjoinnow -> {
                if ((roundTable?.getRtStatusCode() ?: 0) == 1) {
                    findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.VISIBLE
                    val rtId = roundTableId!!
                    val rtConfigObj = JalrivanApplication.getInstance().database.rtConfigDao().getRtConfig(rtId)
                    // A stored anonymous-join row whose timeLeft is not above zero blocks the
                    // join. A new user then gets the pre-login dialog, and the method returns
                    // without a request. currentUser?.newUser!! throws when no account is stored.
                    if (rtConfigObj != null && !(rtConfigObj.timeLeft > 0f)) {
                        findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.GONE
                        if (currentUser?.newUser!!) {
                            val dialog = PreLoginDialog(this, "isAnonymoususerJoined", false)
                            dialog.show()
                        }
                        return
                    }
                    val point = AnalyticsTracker.createService(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), RoundTableEndPoint::class.java)
                    var call = point.callRtAction(
                        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                        RtActionRequest(
                            rtId,
                            "JOIN",
                            AppHelper.createDeviceInfo("", false)
                        )
                    )

                    // New users join through the anonymous endpoint, whose device info is built
                    // with true. The regular request built above is then not sent.
                    if (currentUser?.newUser!!) {
                        call = point.callRtAnonymousAction(
                            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                            RtActionRequest(rtId, "JOIN", AppHelper.createDeviceInfo("", true))
                        )
                    }
                    call.enqueue(ListRTJoinCallback(this, rtConfigObj))
                } else {
                    val intent = Intent(applicationContext, PlayRTRecordings::class.java)
                    intent.putExtra("R_ID", roundTable?.id)
                    startActivity(intent)

                }
            }
            // Opens the document in the in-app web view. FLAG_ACTIVITY_NEW_TASK is set on the
            // intent.
            R.id.cl1 -> {
                if (documentUrl == null) return
                val intent = Intent(applicationContext, WebviewActivityNew::class.java)
                intent.putExtra("url", documentUrl)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            // Sends a "SEEK-INVITATION" request for this round table. New users get the pre-login
            // dialog instead.
            R.id.buttonrequestaccess -> {
                if (currentUser != null && currentUser!!.newUser) {
                    val dialog = PreLoginDialog(this, "RequestAccessClick", false)
                    dialog.show()
                    return
                }
                findViewById<View>(R.id.prgb_mediartconfirm).visibility = View.VISIBLE
                val `object` = JSONObject()
                `object`.put("roundtable_id", roundTableId.toString())
                `object`.put("type", "SEEK-INVITATION")
                val call = endPoint.requestAccessRT("Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), `object`.toString())
                call?.enqueue(AccessRequestCallback(false, this))
            }
            // Reuses the photo-source bottom sheet as a delete confirmation, relabeling its title
            // and both buttons.
            R.id.txt_name_acc_rej, R.id.img_remove_rt -> {
                if (statusCode!=null && statusCode==100) Analytics.track("View_Delete", "View Roundtable")
                val bottomSheetActionDialog = BottomSheetDialog(this)
                bottomSheetActionDialog.setContentView(R.layout.picfrom_gallery_bottom)
                val text_view = bottomSheetActionDialog.findViewById<View>(R.id.select)
                (text_view!! as TextView).setText(R.string.delete_rt_new)
                val b1 = bottomSheetActionDialog.findViewById<Button>(R.id.pic_Capture)
                Objects.requireNonNull(b1)
                b1!!.text = getString(R.string.yesdelete)
                val b2 = bottomSheetActionDialog.findViewById<Button>(R.id.pic_Gallery)
                b2!!.text = getString(R.string.no_dontdelete)
                b1.setOnClickListener(MultiActionClickListener(this, 9, bottomSheetActionDialog))
                b2.setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher(bottomSheetActionDialog, 19))
                bottomSheetActionDialog.show()
            }
            // Passes the loaded round table to the invitee list as the "rtDataModel" extra.
            R.id.invitees_count -> {
                val invites_sent_intent =
                    Intent(applicationContext, InviteesListActivity::class.java)
                invites_sent_intent.putExtra("rtDataModel", roundTable)
                startActivity(invites_sent_intent)
            }
            // The share link is built from the loaded round table's id. Before loading, the tap
            // does nothing.
            R.id.share -> {
                if (roundTable != null) {
                    val invitesLink = "https://www.roundtable-app.example/roundtable?id=${roundTable?.id}"
                    val shareFragment = ShareBottomSheetDialog.Factory.newInstance(invitesLink)
                    shareFragment.show(supportFragmentManager, "ModalBottomSheet")
                }
            }
            // Opens the owner's profile on tab 1.
            R.id.lbl_usernamespeaker -> {
                val userName = roundTable?.libRtOwnerData?.username
                val intent = Intent(this, ProfileActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("username", userName)
                intent.putExtra("tabType", 1)
                startActivity(intent)

            }
        }
    }

    /**
     * Only pauses the player. It is released in onDestroy.
     */
    override fun onPause() {
        super.onPause()
        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).player?.setPlayWhenReady(false)
    }

    override fun onDestroy() {
        // Release happens before super.onDestroy. The safe call skips this when no player was
        // built.
        findViewById<View>(R.id.ll_upload_RecordedVideo).findViewById<StyledPlayerView>(R.id.setVideoRec).player?.release()
        super.onDestroy()
    }

    /**
     * Shows the owner-rights menu for a speaker row. The label reads remove rights when the
     * moderator is a co-owner, and transfer owner rights otherwise. The popup is offset from the
     * anchor's screen bounds: 200 px left of its right edge and 800 px above its top, so bounds
     * with right 900 and top 1200 give x 700 and y 400.
     */
    override fun loadProfileImage(s1: ImageView, s2: String) {

        val popupView = LayoutInflater.from(this).inflate(R.layout.view_rt_owneroptionmenu, null)
        val width = LinearLayout.LayoutParams.WRAP_CONTENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        val popupWindow = PopupWindow(popupView, width, height)

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
        val txtOwnerRights = popupView.findViewById<TextView>(R.id.txt_owner_rights)
        if (isCoOwner) {
            txtOwnerRights.text = getString(R.string.remove_rights)
        } else {
            txtOwnerRights.text = getString(R.string.transfer_owner_rights)

        }
        txtOwnerRights.setOnClickListener(com.beldetro.pro.uikit.ui_components.groups.group_members.ClickDispatcher(this, 10, popupWindow))

        val rect = ViewLocator.locate(s1)
        val x = rect.right - 200
        val y = rect.top - 800
        popupWindow.showAtLocation(s1, Gravity.LEFT, x, y)
    }

    /**
     * Maps streaming type to the API name: 1 gives audio streaming, 2 gives video streaming, and
     * every other value except 0 gives recording-based (3 and 5 alike). 0 throws
     * NullPointerException.
     */
    fun getRecordingType(streamingType: Int): String {
        return when (streamingType) {
            0 -> throw NullPointerException()
            1 -> "AUDIO_STREAMING"
            2 -> "VIDEO_STREAMING"
            else -> "RECORDING_BASED"
        }
    }

    fun setLabelAndIcon(textView: TextView, text: String, imageView: ImageView, icon: Drawable?) {
        textView.text = text
        imageView.setImageDrawable(icon)
    }


    /**
     * Returns the activity's default factory, in the Function0 form that ViewModel lazy delegates
     * take.
     */
    class RTDetailsViewModelFactoryProvider(
        private val activity: ComponentActivity
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            return activity.defaultViewModelProviderFactory
        }
    }

    /**
     * Returns the activity's own store, so view models obtained through it share the activity's
     * lifetime.
     */
    class RTDetailsViewModelStoreProvider(
        private val activity: ComponentActivity
    ) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            return activity.viewModelStore
        }
    }

    /**
     * Uses the supplied producer when there is one, and the activity's default creation extras
     * otherwise.
     */
    class RTDetailsCreationExtrasProvider(
        private val activity: ComponentActivity,
        private val extrasProducer: (() -> CreationExtras)? = null
    ) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras {
            return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        }
    }

    /**
     * Subclassing TypeToken records the full generic type List<LibRtPanelistData>, which Gson
     * needs in order to serialize or parse a typed list.
     */
    class RTDetailsListType : TypeToken<List<LibRtPanelistData>>()
}
