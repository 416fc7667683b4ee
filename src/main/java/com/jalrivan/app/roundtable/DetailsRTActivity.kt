/*
 * Shows a round table for review before it is created or updated, and handles edits to its date,
 * time, duration, tags, category, visibility, logos, intro and outro videos, cover image and
 * document. The "jobjsend" extra becomes editJson. parseEditJson fills the screen and the speaker
 * list from editJson together with the shared AppState.obj, and every edit goes back through
 * updateEditJson, which rewrites editJson and copies the key into AppState.obj. Proceed sends a
 * streaming round table through submitRoundTable, which creates or edits depending on editApiCall,
 * or a recording-based one through uploadRecording; each leads to AwesomeRTActivity on success.
 * Picked images, logos, documents and trimmed videos come back through onActivityResult, which
 * sends each one to uploadDocument or uploadMedia according to its request code.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.utils.AlertUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.AppState
import app.core.BaseActivity
import app.util3.Analytics
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.RetrofitFactory
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.api.login.UserModel
import com.jalrivan.app.api.post.PostAttachment as MediaPostImage
import android.webkit.MimeTypeMap
import com.jalrivan.app.buzz.TrimmerActivity
import com.jalrivan.app.chipview.Chip
import com.jalrivan.app.chipview.ChipView
import com.jalrivan.app.chipview.ChipViewAdapter
import com.jalrivan.app.dashboard.DashboardActivity
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.roundtable.dialog.ProgressLoadingDialog
import com.jalrivan.app.roundtable.viewmodel.RoundTableViewModel
import com.jalrivan.app.settings.viewmodel.SettingsViewModel
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.profile.ShareBottomSheetDialog
import databinding.ActivityRtDetailsBinding
import databinding.LayoutUploadAnimationBinding
import dateutil.DateUtils
import dateutil.ServerDateFormatter
import app.media.ImageCompressor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layout.ViewLocator
import log.Logger
import media.UploadMediaResponse
import app.model4.Roundtable
import app.model4.RoundTableResponse
import app.model4.EventTime
import app.model4.Speaker2
import model.StatusResponse
import app.model4.RtUploadResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import recording.RecordingRtResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.roundtable.ui.SpeakerAdapter
import app.util5.AppUtils
import extensions.gone
import extensions.toggleVisibility
import extensions.visible
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import android.widget.DatePicker
import kotlin.jvm.internal.Ref

class DetailsRTActivity : BaseActivity(), View.OnClickListener,
    SpeakerAdapter.SpeakerCallback {
    /**
     * Preview players for the outro, the recording and (below) the intro. loadVideo builds them,
     * pauseAllPlayers pauses them, and onDestroy releases them.
     */
    var outroPlayer: ExoPlayer? = null
    var recordingPlayer: ExoPlayer? = null
    /**
     * The "speakers" array from editJson. It is passed to AwesomeRTActivity as "jobjspeaker" and
     * sent as the moderator's speakers in uploadRecording.
     */
    var speakersArray: JSONArray? = null
    /**
     * Server path of the attached document. It comes from editJson's "doc" key, or from a
     * successful document upload.
     */
    var docPath: String? = null
    var imageUrl: String? = null
    /**
     * Logo parts built by submitRoundTable from the local files in pendingFileMap, one per slot.
     */
    var orgLogoPart: MultipartBody.Part? = null
    var roundTableId: String? = null
    var subBrandLogoPart: MultipartBody.Part? = null
    var brandLogoPart: MultipartBody.Part? = null
    /**
     * Signed-in user from prefs. It supplies the owner's name, username and badge when editJson
     * has no owner name.
     */
    var loginUser: UserModel? = null
    /**
     * True when AppState.obj has "m_type" 1. It is passed to the speaker adapter and selects the
     * text of the owner-rights popup.
     */
    var isModerator = false
    /**
     * Start time on a 12-hour clock, together with minute12 and amPm. parseEditJson and
     * updateStartTime set these fields.
     */
    var hour12 = 0
    /**
     * Cover image part for uploadRecording. It is set only when the cover is a local file path
     * rather than an http or https address.
     */
    var pendingImagePart: MultipartBody.Part? = null
    var minute12 = 0
    /**
     * True when r_type is "RECORDING_BASED". It makes Proceed call uploadRecording instead of
     * submitRoundTable, and onCreate then hides the optional sections.
     */
    var isRecordingBased = false
    lateinit var settingsViewModel: SettingsViewModel
    /**
     * Hours, minutes and (for recordings) seconds of the duration, split from editJson's
     * "duration" value. The time dialog can change hours and minutes.
     */
    var durationHours = 0
    var speakerAdapter: SpeakerAdapter? = null
    var durationMinutes = 0
    var durationSeconds = 0
    lateinit var binding: ActivityRtDetailsBinding
    /**
     * From "isSelectedNow": a round table that starts now shows the "now" label, and the time
     * dialog hides its date and start-time edit buttons.
     */
    var isStarted = false
    /**
     * Host username from editJson. It heads the speaker list and is passed on trimmed.
     */
    var host: String? = null
    var imageFile: Uri? = null
    var pendingGalleryUri: Uri? = null
    var hostName: String? = null
    /**
     * Bytes of the picked document, read in onActivityResult. showUploadConfirmation wraps them
     * into docPart.
     */
    var fileBytes: ByteArray? = null
    var docUri: Uri? = null
    var docRealPath: String? = null
    /**
     * The "file" part that the next uploadDocument call sends. It is cleared after a reply with
     * status 200.
     */
    var docPart: MultipartBody.Part? = null
    var pendingDocName: String? = null
    var noDocFlag = false
    var introPlayer: ExoPlayer? = null
    var bio = ""
    val speakers = ArrayList<Speaker2>()
    /**
     * The raw "jsoneditobj" extra, forwarded to AwesomeRTActivity after an edit.
     */
    var editJsonObj = ""
    /**
     * Non-empty means edit mode. It sets the Update label, selects the edit endpoints, and adds
     * the moderator block to a recording upload.
     */
    var editApiCall = ""
    var ownerUsername = ""
    var ownerName = ""
    var roundTableName = ""

    //DateTime variables
    var amPm = ""
    var day = ""
    var month = ""
    var year = ""
    /**
     * The round table JSON under review. updateEditJson rewrites it for every change, and
     * submitRoundTable sends it.
     */
    var editJson = ""
    /**
     * Start date and time as currently edited. parseEditJson fills it, and the date and time
     * pickers change it in place.
     */
    var startCalendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
    var endCalendar: Calendar = Calendar.getInstance(Locale.ENGLISH)
    /**
     * showEditTimeDialog sets this to the startCalendar object itself, not to a copy.
     */
    var pickerCalendar: Calendar = Calendar.getInstance(Locale.ENGLISH)

    /**
     * Activity request code for the camera cover. pickDocRequest has the same value but is used
     * only as a permission request code, so the two are handled in different callbacks.
     */
    val cameraRequest = 101
    /**
     * Request code of the document picker opened by pickDocument.
     */
    val docPermRequest = 852
    /**
     * Permission request code. Once the permission is granted, the photo picker opens under
     * docPickRequest.
     */
    val galleryPermRequest = 786
    val pickDocRequest = 101
    var docName = ""
    var imagePath = ""
    /**
     * The chosen category as a JSONArray. Picking from the list replaces it with a one-element
     * array.
     */
    var categories = JSONArray()
    /**
     * Category names read from the "RT_CATEGORIES" pref.
     */
    var categoryList = ArrayList<String>()
    /**
     * Holds Chip objects, which are written and read through casts to ArrayList<Chip>.
     */
    var chipList = ArrayList<String>()
    /**
     * Tag chips being edited. After parsing it is the same list object as chipList, so adding or
     * removing a chip changes both.
     */
    var newTagList = ArrayList<String>()
    /**
     * Spinner entries built by showEditTimeDialog. They are public because HourSelectionListener
     * and MinuteSelectionListener read them.
     */
    var hourOptions = ArrayList<String>()
    var minuteOptions = ArrayList<String>()
    /**
     * Which media slot loadVideo and the trimmer result fill: "intro", "outro" or
     * "recVideoPathinRecordingUpload".
     */
    var introKey = "intro"
    /**
     * Logo slot chosen in showPicPickerSheet. uploadLogo reads it to name the part and the
     * AppState.obj key.
     */
    var brandCat = "brand"
    val docPickRequest = 853
    val galleryImageRequest = 854
    val galleryVideoRequest = 855
    /**
     * Local logo file paths by slot, read by submitRoundTable.
     */
    val pendingFileMap = HashMap<String, String>()
    /**
     * Latest video Uri for each slot. loadVideo and the trimmer result write it, and
     * submitRoundTable copies every entry into AppState.obj.
     */
    val pendingUriMap = HashMap<String, Uri>()
    /**
     * Request code of the intro/outro gallery. Its result arrives with result code 200.
     */
    val recordRequest = 851
    /**
     * Request code of the gallery for the recorded media. Its result also arrives with result code
     * 200.
     */
    val recordingGalleryRequest = 856
    val extraVideoPathKey = "EXTRA_VIDEO_PATH"
    var rtType = ""
    var description = ""
    var recordingSource = ""
    /**
     * Taken from AppState.obj. The first line is the speaker's name, possibly with a leading "@",
     * and the second line is the bio.
     */
    var externalSpeaker = ""
    /**
     * Options asking for email and the YouTube scope, built on first use.
     */
    val googleSignInOptions: GoogleSignInOptions by lazy {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope("https://www.googleapis.com/auth/youtube"))
            .build()
    }
    val googleSignInClient by lazy {
        GoogleSignIn.getClient(this, googleSignInOptions)
    }
    /**
     * Runs the recording edit. Its editRecordingResponse is observed in observeViewModel.
     */
    val roundTableViewModel: RoundTableViewModel by viewModels()
    /**
     * Destinations sent with a recording. "Google" is added when the YouTube option is on.
     */
    val broadcastDestinations = ArrayList<String>()
    /**
     * Server-formatted start time. uploadRecording sets it before openAwesomeRt reads it.
     */
    var startTimeText = ""
    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity starts. A successful sign-in reopens the broadcast dialog in
     * its linked state.
     */
    val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showBroadcastLinkDialog(true)
        }
    }

    /**
     * Builds the screen from AppState.obj and the "jobjsend" extra. Order matters here. The
     * observers are attached before any request can be sent. parseEditJson runs before the speaker
     * adapter is created, because it sets ownerUsername and isModerator, which the adapter
     * receives. hideOptionalViews runs last, so it overrides visibility set during parsing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rt_details)
        observeViewModel()

        // AppState.obj is shared state filled by earlier round-table screens and read throughout
        // this one.
        val jsonHomeSend = AppState.obj
        if (jsonHomeSend != null && jsonHomeSend.has("r_type")) {
            // Only these exact spellings log a screen; any other r_type logs nothing.
            if (AppState.obj.get("r_type") == "Audio_streaming") {
                Analytics.logScreen("Roundtable_AReview", "Roundtable:New")
            } else if (AppState.obj.get("r_type") == "video_streaming") {
                Analytics.logScreen("Roundtable_VReview", "Roundtable:New")
            }
        }
        binding.llBranding.visible()

        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        observeSettings()

        // A saved logo replaces the tile's label and shows an edit icon. In both branches the tile
        // stays visible so that it can be tapped.
        if (AppState.obj.has("brand") && AppState.obj.optString("brand").isNotEmpty()) {
            Glide.with(applicationContext).load(AppState.obj["brand"])
                .into(binding.layoutBrand.ivLogo as AppCompatImageView)
            (binding.layoutBrand.tvLabel as TextView).gone()
            (binding.layoutBrand.ivEditLogo as AppCompatImageView).visible()
            binding.layoutBrand.root.visible()
        } else {
            binding.layoutBrand.root.visible()
        }

        if (AppState.obj.has("sub_brand") && AppState.obj.optString("sub_brand").isNotEmpty()) {
            Glide.with(applicationContext).load(AppState.obj["sub_brand"])
                .into(binding.layoutSubBrand.ivLogo as AppCompatImageView)
            (binding.layoutSubBrand.tvLabel as TextView).gone()
            (binding.layoutSubBrand.ivEditLogo as AppCompatImageView).visible()
            binding.layoutSubBrand.root.visible()
        } else {
            binding.layoutSubBrand.root.visible()
        }

        if (AppState.obj.has("organization") && AppState.obj.optString("organization").isNotEmpty()) {
            Glide.with(applicationContext).load(AppState.obj["organization"])
                .into(binding.layoutOrganization.ivLogo as AppCompatImageView)
            (binding.layoutOrganization.tvLabel as TextView).gone()
            (binding.layoutOrganization.ivEditLogo as AppCompatImageView).visible()
            binding.layoutOrganization.root.visible()
        } else {
            binding.layoutOrganization.root.visible()
        }

        binding.llIntroOutro.visible()
        // When both keys exist, the outro loads second, so introKey ends as "outro".
        if (AppState.obj.has("intro")) {
            introKey = "intro"
            // The cast needs a Uri here, not a String path. submitRoundTable stores intro and
            // outro values as Uri objects in AppState.obj.
            val uri = AppState.obj["intro"] as Uri
            loadVideo(uri, true)
        }
        if (AppState.obj.has("outro")) {
            introKey = "outro"
            val uri = AppState.obj["outro"] as Uri
            loadVideo(uri, true)
        }
        // Read before parseEditJson runs, because parsing falls back to this user for the owner.
        loginUser = PrefsHelper.getObject(UserModel::class.java, "KEY_USER_MODEL") as UserModel?
        binding.layoutBrand.root.setOnClickListener { showPicPickerSheet("brand") }
        binding.layoutSubBrand.root.setOnClickListener { showPicPickerSheet("sub_brand") }
        binding.layoutOrganization.root.setOnClickListener { showPicPickerSheet("organization") }
        // The upload icon, the tile and the edit icon of each video slot all open the same gallery
        // flow for that slot.
        binding.layoutIntro.ivUpload.setOnClickListener { checkPermissionAndOpenGallery("intro") }
        binding.layoutOutro.ivUpload.setOnClickListener { checkPermissionAndOpenGallery("outro") }
        binding.layoutIntro.root.setOnClickListener { checkPermissionAndOpenGallery("intro") }
        binding.layoutOutro.root.setOnClickListener { checkPermissionAndOpenGallery("outro") }
        binding.layoutIntro.ivEdit.setOnClickListener { checkPermissionAndOpenGallery("intro") }
        binding.layoutOutro.ivEdit.setOnClickListener { checkPermissionAndOpenGallery("outro") }
        // Tapping a preview switches between play and pause.
        binding.layoutIntro.playerView.setOnClickListener {
            introPlayer?.let { it.playWhenReady = !it.playWhenReady }
        }
        binding.layoutOutro.playerView.setOnClickListener {
            outroPlayer?.let { it.playWhenReady = !it.playWhenReady }
        }

        (binding.llUploadRecordedVideo.recPlayerView as StyledPlayerView).findViewById<ImageButton>(R.id.exo_play)
            .setOnClickListener { recordingPlayer?.playWhenReady = true }

        // Each upload animation hides itself when it finishes.
        val animBroadcast = binding.llMediaUploadAnimationImage.lottieUploadMedia as LottieAnimationView
        animBroadcast.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animBroadcast.gone()
            }
        })

        val animVerifiedAccept =
            (binding.llUploadRecordedVideo.uploadAnimationRec as LayoutUploadAnimationBinding).lottieUploadMedia as LottieAnimationView
        animVerifiedAccept.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animVerifiedAccept.gone()
            }
        })

        binding.imgRemoveRt.setOnClickListener(this)
        binding.txtNameAccRej.setOnClickListener(this)
        binding.btnCancelRt.setOnClickListener(this)
        binding.share.setOnClickListener(this)
        binding.ivUploadDoc.setOnClickListener(this)
        binding.icCameraEdit.setOnClickListener(this)
        binding.imgEditTags.setOnClickListener(this)
        binding.btnAddTag.setOnClickListener(this)
        binding.btnUpdateTag.setOnClickListener(this)
        binding.ivAllEditTime.setOnClickListener(this)
        binding.llUploadRecordedVideo.ivRecVideoEdit.setOnClickListener(this)
        binding.iIconRecVideoInfo.setOnClickListener(this)

        // A missing extra becomes the text "null". JSONObject rejects that with a JSONException,
        // which parseEditJson catches, leaving the screen unfilled.
        editJson = intent.getStringExtra("jobjsend").toString()
        if (intent.hasExtra("editApicall")) {
            editApiCall = intent.getStringExtra("editApicall")!!
        }

        // Review mode: back and time-edit buttons are shown, live controls and "start now" are
        // hidden.
        binding.btnBack.visibility = View.VISIBLE
        binding.btnEditTime.visibility = View.VISIBLE
        binding.llLiveOptions.visibility = View.GONE
        binding.llReviewOptions.visibility = View.VISIBLE
        binding.btnStartNow.visibility = View.GONE

        parseEditJson()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.hide()
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        toolbar?.setPadding(50, 0, 0, 0)
        (binding.toolbarLayout.tvAction as TextView).visibility = View.GONE
        (binding.toolbarLayout.tvAction as TextView).setOnClickListener(this)
        (binding.toolbarLayout.tvTitle as TextView).text = getString(R.string.reviewrt)

        // A non-empty editApiCall means this screen updates an existing round table.
        if (editApiCall.isNotEmpty()) {
            binding.btnProceed.text = getString(R.string.update)
        } else {
            binding.btnProceed.text = getString(R.string.proceed)
        }

        // Menu titles map to the stored values "public", "private", "secret" and "trial". Only the
        // label changes here; the icon keeps whatever parseEditJson set.
        binding.llVisibility.setOnClickListener {
            val popupMenu = PopupMenu(this, binding.llVisibility)
            popupMenu.menu.add(getString(R.string.publictxt))
            popupMenu.menu.add(getString(R.string.privatetxt))
            popupMenu.menu.add(getString(R.string.confidential))
            popupMenu.menu.add(getString(R.string.lbltrial))
            popupMenu.setOnMenuItemClickListener {
                binding.tvVisibility.text = it.title
                when (it.title.toString()) {
                    getString(R.string.publictxt) -> updateEditJson("public", "visibility")
                    getString(R.string.privatetxt) -> updateEditJson("private", "visibility")
                    getString(R.string.confidential) -> updateEditJson("secret", "visibility")
                    getString(R.string.lbltrial) -> updateEditJson("trial", "visibility")
                }
                false
            }
            popupMenu.show()
        }
        binding.btnBack.setOnClickListener { finish() }
        binding.btnEditTime.setOnClickListener { showEditTimeDialog(true) }
        // isRecordingBased was set by parseEditJson above.
        binding.btnProceed.setOnClickListener {
            if (isRecordingBased) {
                uploadRecording()
            } else {
                submitRoundTable()
            }
        }

        // Created after parseEditJson so that it receives the parsed owner and moderator flag.
        speakerAdapter = SpeakerAdapter(
            speakers,
            applicationContext,
            this,
            ownerUsername,
            isModerator,
            true
        )
        binding.rvSpeakers.setHasFixedSize(true)
        binding.rvSpeakers.layoutManager = LinearLayoutManager(this)
        binding.rvSpeakers.adapter = speakerAdapter

        if (isRecordingBased) {
            hideOptionalViews()
        }
    }

    /**
     * Recording-based round tables show only the combined time-edit icon. Branding, intro/outro,
     * time details, visibility, tags and start-recording are hidden.
     */
    fun hideOptionalViews() {
        binding.llBranding.gone()
        binding.llIntroOutro.gone()
        binding.ivAllEditTime.visible()
        binding.llTimeDetails.gone()
        binding.llVisibility.gone()
        binding.llTags.gone()
        binding.llStartRecording.gone()
    }

    /**
     * Reads the category names, stored as a JSON string array, and turns the field into a
     * read-only drop-down.
     */
    fun loadCategories() {
        val type = object : TypeToken<ArrayList<String>>() {}.type
        categoryList = Gson().fromJson(PrefsHelper.getString("RT_CATEGORIES"), type)
        val categoryView: AutoCompleteTextView = binding.actvCategory
        categoryView.setOnClickListener {
            categoryView.setAdapter(
                ArrayAdapter(this, android.R.layout.simple_list_item_1, categoryList)
            )
            categoryView.showDropDown()
        }
        // An input type of 0 keeps the keyboard closed, so the field accepts only picks from the
        // list.
        categoryView.inputType = 0
        // Runs the click listener above straight away, which sets the adapter and opens the
        // drop-down as soon as categories load.
        categoryView.performClick()
        categoryView.setDropDownBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.krectangleround_textbox)
        )
        categoryView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selected = parent.getItemAtPosition(position).toString()
                categories = JSONArray()
                // Trimming drops leading and trailing characters up to and including the space
                // character.
                categories.put(selected.trim { it <= ' ' })
                updateEditJson(categories, "category")
            }
    }

    /** Puts the screen in [mode] ("Edit" after a save): a non-empty mode is the edit flow, as "editApicall" sets it. */
    fun updateMode(mode: String) {
        editApiCall = mode
    }

    /** Re-reads the round table's details from its form (editJson) and redraws the speakers. */
    fun loadDetails() {
        speakers.clear()
        parseEditJson()
        speakerAdapter?.notifyDataSetChanged()
    }

    /** Whether the user has joined this round table, as the last join request answered. */
    var isJoined = false

    fun updateJoinStatus(joined: Boolean) {
        isJoined = joined
    }

    /**
     * Fills every section from editJson and AppState.obj. getString is used for name, r_type,
     * date, start_time, host, hostName and bio. A missing key among these ends parsing with the
     * caught JSONException, and the sections after it keep their earlier state.
     */
    private fun parseEditJson() {
        try {
            val obj = JSONObject(editJson)
            roundTableName = obj.getString("name")
            rtType = obj.getString("r_type")
            isRecordingBased = rtType == "RECORDING_BASED"
            description = obj.optString("description")

            //date
            val date = obj.getString("date")
            // The date is "MM/dd/yyyy", split on '/'. Calendar months are zero-based, so month 3
            // is stored as 2.
            val splitDate = date.split("/").toTypedArray()
            month = splitDate[0]
            day = splitDate[1]
            year = splitDate[2]
            startCalendar.set(Calendar.MONTH, month.toInt() - 1)
            startCalendar.set(Calendar.DATE, day.toInt())
            startCalendar.set(Calendar.YEAR, year.toInt())
            binding.tvDate.text = DateUtils.formatDate(date, "MM/dd/yyyy")

            //time
            val s = obj.getString("start_time")
            // t[0] is the start_time text before its first space. DateUtils.formatTime's result is
            // split on a space into the clock time and the AM/PM marker.
            val t = s.split(" ")
            val time = DateUtils.formatTime(t[0], "HH:mm aa").split(" ").toTypedArray()
            amPm = time[1]
            val timeSplit = time[0].split(":").toTypedArray()
            hour12 = timeSplit[0].toInt()
            minute12 = timeSplit[1].toInt()
            // HOUR_OF_DAY is first set to the raw hour, then moved by 12 when the marker disagrees
            // with it. Hour 14 with "AM" becomes 2, and hour 3 with "PM" becomes 15.
            startCalendar.set(Calendar.HOUR_OF_DAY, hour12)
            if (hour12 >= 12) {
                if (amPm.equals("AM", ignoreCase = true)) startCalendar.set(
                    Calendar.HOUR_OF_DAY,
                    hour12 - 12
                )
            }
            if (hour12 < 12) {
                if (amPm.equals("PM", ignoreCase = true)) startCalendar.set(
                    Calendar.HOUR_OF_DAY,
                    hour12 + 12
                )
            }
            startCalendar.set(Calendar.MINUTE, minute12)

            // A missing "isSelectedNow" counts as false, so the scheduled time and icon are shown.
            isStarted = obj.optBoolean("isSelectedNow")
            if (!isStarted) {
                binding.tvStartTime.text = DateUtils.formatTime(t[0], "hh:mm a")
                binding.ivScheduled.visible()
            } else {
                binding.tvStartTime.text = getString(R.string.now)
                binding.ivNow.visible()
            }

            // "duration" is "hh:mm", or "hh:mm:ss" for recordings. "01:30" gives 1 hour and 30
            // minutes.
            val durationSplit = obj["duration"].toString().split(":").toTypedArray()
            durationHours = durationSplit[0].toInt()
            durationMinutes = durationSplit[1].toInt()

            // The condition is true whenever durationHours is 0. A recording of "00:04:20" then
            // shows "04m:20s", and reads the third part as seconds. Every other case shows hours
            // and minutes, such as "01hr:30m".
            if (isRecordingBased && (durationHours == 0 && durationMinutes == 0 || durationHours == 0)) {
                durationSeconds = durationSplit[2].toInt()
                binding.tvDuration.text =
                    String.format(
                        "%02d",
                        durationMinutes
                    ) + "m:" + String.format(Locale.ENGLISH, "%02d", durationSeconds) + "s"
            } else {
                binding.tvDuration.text =
                    String.format(
                        "%02d",
                        durationHours
                    ) + "hr:" + String.format(Locale.ENGLISH, "%02d", durationMinutes) + "m"
            }

            val visibility = if (obj.has("visibility")) obj.getString("visibility") else ""
            if (obj.has("roundtable_code")) {
                obj.getString("roundtable_code")
            }
            // The recording's media key makes this the recording slot. In edit mode the value is
            // parsed as a Uri string and the edit icon is hidden; otherwise the value is a local
            // file path.
            if (AppState.obj.has("recVideoPathinRecordingUpload")) {
                introKey = "recVideoPathinRecordingUpload"
                if (editApiCall.isNotEmpty()) {
                    binding.llUploadRecordedVideo.ivRecVideoEdit.gone()
                    val uri = Uri.parse(AppState.obj["recVideoPathinRecordingUpload"].toString())
                    loadVideo(uri, false)
                } else {
                    val uri = Uri.fromFile(File(AppState.obj.getString("recVideoPathinRecordingUpload")))
                    loadVideo(uri, false)
                }
            }

            if (AppState.obj.has("imagePathinRecordingUpload")) {
                Glide.with(applicationContext)
                    .load(AppState.obj.getString("imagePathinRecordingUpload"))
                    .into(binding.ivRtImage)
            }

            // Owner fields from editJson. Both fall back to the signed-in user when no owner name
            // was given.
            ownerName = obj.optString("ownername")
            ownerUsername = obj.optString("ownerusername")

            if (ownerName.isEmpty()) {
                ownerUsername = loginUser?.getUsername().toString()
                ownerName = loginUser?.getName().toString()
            }

            // Only the first category is taken, trimmed into categories and shown in the field.
            if (obj.has("category")) {
                val jsonarray = obj.getJSONArray("category")
                if (jsonarray.length() > 0) {
                    categories.put(jsonarray.get(0).toString().trim { it <= ' ' })
                    binding.actvCategory.setText(jsonarray.get(0).toString())
                }
            }

            loadCategories()
            // The added-tags view shows chips without a close icon. The new-tag view lets the user
            // remove chips by tapping them.
            setupChips(binding.chipAddedTags, false)
            setupChips(binding.chipNewTag, true)
            binding.llTags.visibility = View.VISIBLE

            // Each tag becomes a trimmed Chip. Both views are given the same list on every pass.
            if (obj.has("tags")) {
                val jsontags = obj.getJSONArray("tags")
                if (jsontags.length() > 0) {
                    binding.chipAddedTags.visibility = View.VISIBLE
                    for (k in 0 until jsontags.length()) {
                        (chipList as ArrayList<Chip>).add(
                            Chip(jsontags.get(k).toString().trim { it <= ' ' })
                        )
                        binding.chipAddedTags.setChipList(chipList as ArrayList<Chip>)
                        binding.chipNewTag.setChipList(chipList as ArrayList<Chip>)
                    }
                    // From here on newTagList and chipList are one object.
                    newTagList = chipList
                } else {
                    binding.tvNoTags.visibility = View.VISIBLE
                }
            }
            // The add-tag button is enabled only while the tag field has non-blank text.
            enableButtonOnText(binding.edtTags, binding.btnAddTag)
            if (obj.has("start_recording")) {
                if (obj.getInt("start_recording") == 1) {
                    binding.llStartRecording.visibility = View.VISIBLE
                }
            }

            // Any other visibility value leaves the label and icon from the layout.
            when (visibility) {
                "public" -> {
                    binding.tvVisibility.text = getString(R.string.publictxt)
                    binding.ivVisibility.setImageDrawable(
                        applicationContext.getDrawable(R.drawable.ic_resource_public)
                    )
                }
                "secret" -> {
                    binding.tvVisibility.text = getString(R.string.confidential)
                    binding.ivVisibility.setImageDrawable(
                        applicationContext.getDrawable(R.drawable.ic_confidential)
                    )
                }
                "private" -> {
                    binding.tvVisibility.text = getString(R.string.privatetxt)
                    binding.ivVisibility.setImageDrawable(
                        applicationContext.getDrawable(R.drawable.ic_resource_private)
                    )
                }
                "trial" -> {
                    binding.tvVisibility.text = getString(R.string.lbltrial)
                    binding.ivVisibility.setImageDrawable(
                        applicationContext.getDrawable(R.drawable.ic_trial)
                    )
                }
            }

            //showing anonymous and profile of the user
            if (!(if (obj.has("anonymous")) obj.optBoolean("anonymous") else false)) {
                binding.llOwner.visibility = View.VISIBLE
                binding.lblName.text = ownerName
                DateUtils.capitalizeText(binding.lblName)
                binding.lblUsername.text = "@$ownerUsername"
                ImageUtils.setBadge(loginUser?.getBadgeType() ?: "DEFAULT", binding.ivBadge)
            } else {
                binding.llOwner.visibility = View.GONE
            }

            //image set here
            val userImg =
                "https://useronboarding.app.example/user/profile-photo/$ownerUsername/medium"
            // Profile photo loaded for ownerUsername at medium size.
            ImageUtils.loadProfileImage(applicationContext, userImg, binding.ivOwnerImage)

            // Audio is chosen when r_type is AUDIO_STREAMING, in any case, or for a recording
            // whose "rec_media_type" contains "audio". For a recording with no "rec_media_type",
            // getString throws and parsing stops here.
            if (rtType.equals("AUDIO_STREAMING", ignoreCase = true) || (isRecordingBased &&
                        AppState.obj.getString("rec_media_type").contains("audio", ignoreCase = true))
            ) {
                binding.tvRtType.text = getString(R.string.audio)
                binding.ivRtType.setImageDrawable(getDrawable(R.drawable.ic_audio))
            } else {
                binding.tvRtType.text = getString(R.string.video)
                binding.ivRtType.setImageDrawable(getDrawable(R.drawable.ic_video))
            }

            roundTableId = if (obj.has("roundtable_id")) {
                obj.getString("roundtable_id")
            } else {
                ""
            }

            // Both the disk and memory caches are skipped, so the cover is fetched again on every
            // load.
            if (obj.has("image")) {
                imageUrl = obj.getString("image")
                PrefsHelper.getString("ACCESS_TOKEN")
                Glide.with(applicationContext).load(imageUrl)
                    .placeholder(R.color.klgreen)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.color.klgreen)
                    .into(binding.ivRtImage)
            }

            // An empty "doc" value counts as no document. The upload icon then changes and the
            // name shows the "no doc" text.
            if (obj.has("doc") && obj.getString("doc").isNotEmpty()) {
                docPath = obj.getString("doc")
                if (AppState.obj.has("docName"))
                    binding.tvDocName.text = AppState.obj["docName"].toString()

                noDocFlag = false
                binding.ivUploadDoc.setImageResource(R.drawable.ic_edit_green)
            } else {
                noDocFlag = true
                binding.ivUploadDoc.setImageResource(R.drawable.ic_upload_doc)
                binding.tvDocName.text = getString(R.string.no_doc)
            }
            if (intent.hasExtra("jsoneditobj")) {
                editJsonObj = intent.getStringExtra("jsoneditobj")!!
            }
            // A missing "speakers" key gives an empty array, so only the host, and an external
            // speaker if any, are listed.
            val jobjSpeakers = if (obj.has("speakers")) {
                obj.getJSONArray("speakers")
            } else {
                JSONArray()
            }

            speakersArray = jobjSpeakers
            // Each entry becomes a confirmed panelist. "name" and "speaker_name" are required, and
            // "bio" and "user_type" are optional.
            for (i in 0 until jobjSpeakers.length()) {
                val speaker = Speaker2()
                val speakerObject = speakersArray?.getJSONObject(i)
                speaker.speakerName = speakerObject?.getString("name")
                speaker.username = speakerObject?.getString("speaker_name")
                speaker.intro = speakerObject?.optString("bio")
                speaker.has_confirmed = 1
                speaker.type = getString(R.string.panelist)
                speaker.userType = speakerObject?.optString("user_type")
                speakers.add(speaker)
            }
            // The external speaker needs two lines, the name and then the bio. One leading "@" is
            // removed from the name.
            if (AppState.obj.has("external_speaker") &&
                AppState.obj.getString("external_speaker").isNotEmpty()
            ) {
                externalSpeaker = AppState.obj.getString("external_speaker")
                val lines = externalSpeaker.split("\n").toTypedArray()
                val external = Speaker2()
                val speakerName = if (lines[0].first().toString() == "@") {
                    lines[0].substring(1)
                } else {
                    lines[0]
                }
                external.speakerName = speakerName
                external.username = ""
                external.intro = lines[1]
                external.has_confirmed = 1
                external.type = getString(R.string.panelist)
                external.r_type = rtType
                speakers.add(external)
            }
            host = obj.getString("host")
            hostName = obj.getString("hostName")
            obj.optString("hostID")
            bio = obj.optString("bio")
            if (AppState.obj.optInt("m_type") == 1) {
                isModerator = true
            }

            // The host is built from "hostName", "host" and the required "bio", then inserted at
            // index 0 so that the moderator heads the list.
            val hostSpeaker = Speaker2()
            hostSpeaker.speakerName = hostName
            hostSpeaker.username = host
            hostSpeaker.intro = obj.getString("bio")
            hostSpeaker.has_confirmed = 1
            hostSpeaker.type = getString(R.string.moderator)
            hostSpeaker.userType = AppState.obj.optString("ModeratorUserType") ?: ""
            hostSpeaker.r_type = rtType ?: ""
            speakers.add(0, hostSpeaker)

            binding.tvRtName.text = roundTableName
            if (!description.isNullOrEmpty()) {
                binding.lblDescription.visible()
                binding.tvDescription.visible()
                binding.tvDescription.text = description
            }

            // Replaces the date text set earlier with start_time formatted as "dd MMM yy".
            binding.tvDate.text = DateUtils.formatDate(obj.getString("start_time"), "dd MMM yy")
            binding.tvParticipants.text = getString(R.string.participants)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * One handler serves every view registered with setOnClickListener(this) and is selected by
     * view id.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        // The gallery/camera bottom sheet is reused as a confirmation: its capture button becomes
        // "yes, delete" and its gallery button "no".
        if (id == R.id.img_remove_rt || id == R.id.txt_name_acc_rej) {
            val bottomSheetDialog = BottomSheetDialog(this)
            bottomSheetDialog.setContentView(R.layout.picfrom_gallery_bottom)
            val tvSelect = bottomSheetDialog.findViewById<View>(R.id.select)
            (tvSelect!! as TextView).setText(R.string.delete_rt_new)
            val btnCapture = bottomSheetDialog.findViewById<Button>(R.id.pic_Capture)
            btnCapture!!.setText(R.string.yesdelete)
            val btnGallery = bottomSheetDialog.findViewById<Button>(R.id.pic_Gallery)
            btnGallery!!.setText(R.string.no_dontdelete)
            btnCapture.setOnClickListener {
                deleteRoundTable()
                bottomSheetDialog.dismiss()
            }
            btnGallery.setOnClickListener { bottomSheetDialog.dismiss() }
            bottomSheetDialog.show()
        } else if (id == R.id.btn_Cancelrt) {
            binding.layoutOutro.playerView?.player?.playWhenReady = false
            binding.layoutIntro.playerView?.player?.playWhenReady = false

            val bottomSheetDialog = BottomSheetDialog(this)
            bottomSheetDialog.setContentView(R.layout.picfrom_gallery_bottom)
            val tvSelect = bottomSheetDialog.findViewById<TextView>(R.id.select)
            tvSelect?.setText(R.string.cancelbottom)
            val btnCapture = bottomSheetDialog.findViewById<Button>(R.id.pic_Capture)
            btnCapture!!.setText(R.string.yescancel)
            val btnGallery = bottomSheetDialog.findViewById<Button>(R.id.pic_Gallery)
            btnGallery!!.setText(R.string.nocancel)
            btnCapture.setOnClickListener {
                bottomSheetDialog.dismiss()
                startActivity(DashboardActivity.newIntent(this))
                finish()
            }
            btnGallery.setOnClickListener { bottomSheetDialog.dismiss() }
            bottomSheetDialog.show()
        } else if (id == R.id.share) {
            // The share link is built from roundTableId.
            val podcastUrl = "https://www.app.example/roundtable?id=" + roundTableId
            ShareBottomSheetDialog.Factory.newInstance(podcastUrl)
                .show(supportFragmentManager, "ModalBottomSheet")
        } else if (id == R.id.ic_camera_edit) {
            val bottomSheetDialog = BottomSheetDialog(this)
            bottomSheetDialog.setContentView(R.layout.picfrom_gallery_bottom)
            val btnCapture = bottomSheetDialog.findViewById<Button>(R.id.pic_Capture)
            btnCapture!!.setOnClickListener {
                startActivityForResult(Intent(this, CameraMainActivity::class.java), cameraRequest)
                bottomSheetDialog.dismiss()
            }
            val btnGallery = bottomSheetDialog.findViewById<Button>(R.id.pic_Gallery)
            btnGallery!!.setOnClickListener {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
                    galleryPermRequest
                )
                bottomSheetDialog.dismiss()
            }
            bottomSheetDialog.show()
        } else if (id == R.id.iv_upload_doc) {
            pickDocument()
        } else if (id == R.id.iv_all_edit_time) {
            showEditTimeDialog(true)
        } else if (id == R.id.img_edit_tags) {
            binding.llEditTags.visibility = View.VISIBLE
            binding.chipAddedTags.visibility = View.GONE
            binding.tvNoTags.visibility = View.GONE
            binding.edtTags.setText("")
            binding.imgEditTags.visibility = View.GONE
        } else if (id == R.id.btn_add_tag) {
            (newTagList as ArrayList<Chip>).add(Chip(binding.edtTags.text.toString()))
            binding.chipNewTag.setChipList(newTagList as ArrayList<Chip>)
            binding.edtTags.setText("")
        } else if (id == R.id.btn_update_tag) {
            chipList = newTagList
            binding.chipAddedTags.setChipList(chipList as ArrayList<Chip>)
            binding.llEditTags.visibility = View.GONE
            if (chipList.size > 0) {
                binding.chipAddedTags.visibility = View.VISIBLE
            } else {
                binding.tvNoTags.visibility = View.VISIBLE
            }
            val tags = JSONArray()
            val chipsJson = JSONArray(Gson().toJson(chipList))
            for (i in 0 until chipsJson.length()) {
                val jsonObject = chipsJson.getJSONObject(i)
                tags.put(jsonObject.getString("mName"))
            }
            updateEditJson(tags, "tags")
            binding.imgEditTags.visibility = View.VISIBLE
        } else if (id == R.id.ivRecVideoEdit) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (packageManager.checkPermission("android.permission.READ_MEDIA_IMAGES", packageName) == 0 &&
                    packageManager.checkPermission("android.permission.CAMERA", packageName) == 0
                ) {
                    val selectedImage = ArrayList<MediaPostImage>()
                    startActivityForResult(
                        GalleryActivity.createIntent(this, selectedImage.size, selectedImage, "REC_RT_UPLOAD"),
                        recordingGalleryRequest
                    )
                } else {
                    ActivityCompat.requestPermissions(this, AppState.mediaPermissions, 1)
                }
            } else {
                if (checkAndRequestPermissions()) {
                    val selectedImage = ArrayList<MediaPostImage>()
                    startActivityForResult(
                        GalleryActivity.createIntent(this, selectedImage.size, selectedImage, "REC_RT_UPLOAD"),
                        recordingGalleryRequest
                    )
                }
                binding.layoutOutro.playerView.player?.playWhenReady = false
                binding.layoutIntro.playerView.player?.playWhenReady = false
            }
        } else if (id == R.id.iIconRecVideoInfo) {
            binding.tvRecVideoInfo.toggleVisibility()
        }
    }

    /**
     * Recording edits end here: the progress dialog is dismissed, "Edit" is logged, and the next
     * screen opens. The observer is attached in onCreate, before any edit can be sent.
     */
    fun observeViewModel() {
        roundTableViewModel.editRecordingResponse.observe(this) {
            AppUtils.dismissDialog()
            trackRoundTableEvent("Edit")
            openAwesomeRt()
        }
    }

    /** The settings reply this screen listens to: the user's linked broadcast accounts. */
    private val SettingsViewModel.settingsResponse get() = linkedSocialAccounts

    /**
     * The empty observer only keeps the LiveData observed while this screen is started.
     */
    fun observeSettings() {
        settingsViewModel.settingsResponse.observe(this) { }
    }

    /**
     * The id is written to AppState.obj for the next screen. The time passed on is
     * startTimeText, which uploadRecording sets.
     */
    fun openAwesomeRt() {
        val newRoundTableObj = Roundtable()
        newRoundTableObj.id = roundTableId
        AppState.obj.put("roundtable_id", roundTableId)
        newRoundTableObj.name = roundTableName
        // Same rule as the duration display. With zero hours the value is "mm:ss", so 4m20s gives
        // "04:20"; otherwise it is "hh:mm".
        newRoundTableObj.duration = (
            if (durationHours == 0 && durationMinutes == 0 || durationHours == 0) {
                String.format("%02d", durationMinutes) + ":" + String.format("%02d", durationSeconds)
            } else {
                String.format("%02d", durationHours) + ":" + String.format("%02d", durationMinutes)
            }
        )

        val rtTime = EventTime()
        rtTime.start = startTimeText
        newRoundTableObj.time = rtTime
        // uploadRecording has already read this key with getString before it reaches this method,
        // directly or through the view model's reply.
        newRoundTableObj.rType = AppState.obj.getString("rec_media_type")
        newRoundTableObj.isSelectedNow = AppState.obj.optBoolean("isSelectedNow")
        newRoundTableObj.broadcastDestination = broadcastDestinations

        val i = Intent(this, AwesomeRTActivity::class.java)
        i.putExtra("host", host?.trim { it <= ' ' })
        i.putExtra("jobjspeaker", speakersArray.toString())
        if (AppState.obj.has("imagePathinRecordingUpload")) {
            i.putExtra("rtImageUrl", AppState.obj.getString("imagePathinRecordingUpload"))
        }
        i.putExtra("rtdata", newRoundTableObj)
        AppState.obj.put("roundtable_id", roundTableId)
        // Cleared so that the next screen does not see an earlier back press.
        AppState.isBackPressed = false
        startActivity(i)
    }

    /**
     * Deletes the round table identified by roundTableId. Status 200 opens the dashboard and logs
     * "Delete". Statuses 253 and 255 show the account-difficulty alert. Any other status shows the
     * server's message. The loader is hidden on every path.
     */
    fun deleteRoundTable() {
        binding.progressLayout.loader.visibility = View.VISIBLE
        val apiService: RoundTableEndPoint? = RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(RoundTableEndPoint::class.java)
        val call = apiService?.deleteRT(
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), roundTableId.toString()
        )
        call?.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.getStatus() == 200) {
                        binding.progressLayout.loader.visibility = View.GONE
                        startActivity(DashboardActivity.newIntent(this@DetailsRTActivity))
                        trackRoundTableEvent("Delete")
                    } else {
                        if (body?.getStatus() != 253 && body?.getStatus() != 255) {
                            binding.progressLayout.loader.visibility = View.GONE
                            ToastUtils.showError(this@DetailsRTActivity, body?.getMessage())
                            return
                        }
                        binding.progressLayout.loader.visibility = View.GONE
                        AlertUtils.showAlert(
                            this@DetailsRTActivity,
                            getString(R.string.difficulty_acccount_api)
                        )
                    }
                } else {
                    binding.progressLayout.loader.visibility = View.GONE
                    ToastUtils.showError(this@DetailsRTActivity, response.message())
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                binding.progressLayout.loader.visibility = View.GONE
                ToastUtils.showError(
                    this@DetailsRTActivity,
                    getString(R.string.facing_difficulty_rt)
                )
            }
        })
    }

    /**
     * Each player gets its own listener, which only prints playback errors.
     */
    private fun newPlayerListener(): Player.Listener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
        }
    }

    /**
     * Builds a paused preview player for the slot named by introKey, not by a parameter, so
     * callers set introKey first. A path containing "m3u8" plays as HLS and anything else as a
     * progressive file. The Uri is also recorded in pendingUriMap under that slot.
     */
    fun loadVideo(videoUri: Uri, isEdit: Boolean) {
        val videoFile = File(videoUri.path!!)

        pendingUriMap[introKey] = videoUri
        Logger.info("loadVideo uri >> $videoUri")

        when (introKey) {
            "outro" -> {
                val dataSourceFactory = DefaultDataSource.Factory(this)
                // For example, a path ending in "master.m3u8" takes the HLS branch.
                if (videoUri.path != null && videoUri.path!!.contains("m3u8")) {
                    val source = HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                    outroPlayer = buildPlayer(dataSourceFactory)
                    outroPlayer!!.setMediaSource(source)
                } else {
                    val source = ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                    outroPlayer = buildPlayer(dataSourceFactory)
                    outroPlayer!!.setMediaSource(source)
                }
                outroPlayer?.addListener(newPlayerListener())
                outroPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                outroPlayer?.playWhenReady = false
                outroPlayer?.prepare()
                // The view shows the preview once its player is attached. The placeholder is
                // swapped for the preview below.
                binding.layoutOutro.playerView.player = outroPlayer
                binding.layoutOutro.playerView.requestFocus()
                if (!isEdit) {
                    // Create a request body for your file
                    val requestFile = videoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    MultipartBody.Part.createFormData("outro", videoFile.name, requestFile)
                }
                binding.layoutOutro.llPreview.visible()
                binding.layoutOutro.llPlaceholder.gone()
                if (!isEdit) {
                    val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), videoFile)
                    MultipartBody.Part.createFormData("outro", videoFile.name, requestFile)
                }
            }

            "intro" -> {
                val dataSourceFactory = DefaultDataSource.Factory(this)
                if (videoUri.path != null && videoUri.path!!.contains("m3u8")) {
                    val source = HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                    introPlayer = buildPlayer(dataSourceFactory)
                    introPlayer!!.addListener(newPlayerListener())
                    introPlayer?.repeatMode = Player.REPEAT_MODE_OFF
                    introPlayer?.setMediaSource(source)
                } else {
                    val source = ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                    introPlayer = buildPlayer(dataSourceFactory)
                    introPlayer!!.repeatMode = Player.REPEAT_MODE_OFF
                    introPlayer?.setMediaSource(source)
                }
                introPlayer?.addListener(newPlayerListener())
                introPlayer?.playWhenReady = false
                binding.layoutIntro.playerView.player = introPlayer
                introPlayer?.prepare()
                binding.layoutIntro.playerView.requestFocus()
                if (!isEdit) {
                    // Create a request body for your file
                    val requestFile = videoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    MultipartBody.Part.createFormData("intro", videoFile.name, requestFile)
                }
                binding.layoutIntro.llPreview.visible()
                binding.layoutIntro.llPlaceholder.gone()
                if (!isEdit) {
                    val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), videoFile)
                    MultipartBody.Part.createFormData("intro", videoFile.name, requestFile)
                }
            }

            "recVideoPathinRecordingUpload" -> {
                val dataSourceFactory = DefaultDataSource.Factory(this)
                // For the recording slot, the HLS factory takes the application's playerConfig
                // rather than the local data source.
                recordingPlayer = buildPlayer(dataSourceFactory)
                (binding.llUploadRecordedVideo.recPlayerView as StyledPlayerView).player = recordingPlayer
                if (videoUri.path != null && videoUri.path!!.contains("m3u8")) {
                    val source = HlsMediaSource.Factory(JalrivanApplication.getInstance().playerConfig)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                    recordingPlayer?.setMediaSource(source)
                } else {
                    val source = ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(videoUri))
                    recordingPlayer?.setMediaSource(source)
                }
                recordingPlayer?.prepare()
                recordingPlayer?.playWhenReady = false
                recordingPlayer?.volume = 1f
                // The play and pause buttons are bound again to the new player, because the one
                // captured in onCreate may have been replaced.
                recordingPlayer?.addListener(newPlayerListener())
                (binding.llUploadRecordedVideo.recPlayerView as StyledPlayerView)
                    .findViewById<ImageButton>(R.id.exo_play)
                    .setOnClickListener { recordingPlayer?.playWhenReady = true }
                (binding.llUploadRecordedVideo.recPlayerView as StyledPlayerView)
                    .findViewById<ImageButton>(R.id.exo_pause)
                    .setOnClickListener { recordingPlayer?.playWhenReady = false }
                (binding.llUploadRecordedVideo.llRecPreview as LinearLayout).visible()
                (binding.llUploadRecordedVideo.llRecPlaceholder as LinearLayout).gone()
            }
        }
    }

    /**
     * Decoder fallback lets playback try another decoder when the preferred one fails to start.
     */
    private fun buildPlayer(dataSourceFactory: DataSource.Factory): ExoPlayer {
        val renderersFactory = DefaultRenderersFactory(this)
        renderersFactory.setEnableDecoderFallback(true)
        return ExoPlayer.Builder(this, renderersFactory)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
    }

    /**
     * Sends one file with its tag ("RT_PROFILE_PIC" or "RT_DOC" from showUploadConfirmation), its
     * name and docPart. On status 200 the first returned path becomes the cover when isImage is
     * true, or the document otherwise, and is saved through updateEditJson. Status 256 shows the
     * file-type and size message. Status 253 and a null body show the generic error. Any other
     * status shows the server message, if there is one.
     */
    fun uploadDocument(description: RequestBody?, fileToUpload: RequestBody, isImage: Boolean) {
        val retrofit = RetrofitFactory.getImgUpld(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
        val apiService = retrofit?.create(RoundTableEndPoint::class.java)

        binding.progressLayout.loader.visibility = View.VISIBLE
        val uploadDocFileCall = apiService?.uploaddocnewapi(
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
            description, fileToUpload, pendingDocName, docPart
        )

        uploadDocFileCall?.enqueue(object : Callback<RtUploadResponse> {
            override fun onResponse(call: Call<RtUploadResponse>, response: Response<RtUploadResponse>) {
                val body = response.body()
                if (body != null) {
                    if (body.status == 200) {
                        binding.progressLayout.loader.visibility = View.GONE
                        binding.ivUploadDoc.setImageResource(R.drawable.ic_edit_green)
                        pendingDocName = null
                        docPart = null
                        // A null data list leaves an empty path.
                        val uploaded = body.data?.get(0) ?: ""
                        if (isImage) {
                            imageUrl = uploaded
                            Glide.with(applicationContext).load(imageUrl)
                                .into(binding.ivRtImage)
                            updateEditJson(imageUrl, "image")
                        } else {
                            docPath = uploaded
                            updateEditJson(uploaded, "doc")
                            updateEditJson(docName, "docName")
                        }
                    } else if (body.status == 256) {
                        binding.progressLayout.loader.visibility = View.GONE
                        ToastUtils.showError(
                            this@DetailsRTActivity,
                            getString(R.string.only_png_jpg_and_jpeg_files_are_allowed_to_upload_with_max_size_as_15mb)
                        )
                    } else if (body.status == 253) {
                        binding.progressLayout.loader.visibility = View.GONE
                        ToastUtils.showError(
                            this@DetailsRTActivity,
                            getString(R.string.facing_difficulty_rt)
                        )
                    } else {
                        binding.progressLayout.loader.visibility = View.GONE
                        if (!body.message.isNullOrEmpty()) {
                            ToastUtils.showError(this@DetailsRTActivity, body.message)
                        }
                    }
                } else {
                    binding.progressLayout.loader.visibility = View.GONE
                    ToastUtils.showError(
                        this@DetailsRTActivity,
                        getString(R.string.facing_difficulty_rt)
                    )
                }
            }

            override fun onFailure(call: Call<RtUploadResponse>, t: Throwable) {
                binding.progressLayout.loader.visibility = View.GONE
                ToastUtils.showError(
                    this@DetailsRTActivity,
                    getString(R.string.facing_difficulty_rt)
                )
            }
        })
    }

    /**
     * Sends editJson to the create or edit endpoint. Before sending, the speakers, host, image,
     * doc, isSelectedNow and ModeratorUserType keys are removed, "anonymous" defaults to false,
     * and "m_type" is copied from AppState.obj. An edit sends the JSON as a multipart "data"
     * field; a create sends it as a plain string.
     */
    fun submitRoundTable() {
        binding.progressLayout.loader.visibility = View.VISIBLE
        val apiService: RoundTableEndPoint? = RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(RoundTableEndPoint::class.java)

        val json = JSONObject(editJson)
        json.remove("speakers")
        json.remove("host")
        json.remove("image")
        json.remove("doc")
        if (!json.has("anonymous")) {
            json.put("anonymous", false)
        }
        if (json.has("isSelectedNow")) {
            json.remove("isSelectedNow")
        }
        if (json.has("ModeratorUserType")) {
            json.remove("ModeratorUserType")
        }
        if (AppState.obj.has("m_type")) {
            json.put("m_type", AppState.obj.optInt("m_type"))
        }

        // Each video Uri is copied into AppState.obj, so onCreate finds a Uri under "intro" or
        // "outro" when this screen opens again.
        for ((key, value) in pendingUriMap) {
            if (key == "intro") {
                // Create a request body for your file
                val requestFile = File(value.path!!).asRequestBody("text/plain".toMediaTypeOrNull())
                MultipartBody.Part.createFormData("intro", "", requestFile)
            } else if (key == "outro") {
                val requestFile = File(value.path!!).asRequestBody("text/plain".toMediaTypeOrNull())
                MultipartBody.Part.createFormData("outro", "", requestFile)
            }
            AppState.obj.put(key, value)
        }

        for ((key, value) in pendingFileMap) {
            when (key) {
                "organization" -> {
                    val requestFile = File(value).asRequestBody("text/plain".toMediaTypeOrNull())
                    orgLogoPart = MultipartBody.Part.createFormData("org_logo", "", requestFile)
                }
                "brand" -> {
                    val requestFile = File(value).asRequestBody("text/plain".toMediaTypeOrNull())
                    brandLogoPart = MultipartBody.Part.createFormData("brand_logo", "", requestFile)
                }
                "sub_brand" -> {
                    val requestFile = File(value).asRequestBody("text/plain".toMediaTypeOrNull())
                    subBrandLogoPart = MultipartBody.Part.createFormData("sub_brand_logo", "", requestFile)
                }
            }
        }

        var call: Call<RoundTableResponse>? = null
        if (editApiCall.isNotEmpty()) {
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", json.toString())
                .build()
            if (apiService != null) {
                call = apiService.editroundtablee(
                    "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), requestBody
                )
            }
        } else if (apiService != null) {
            call = apiService.confirmroundtable(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"), json.toString()
            )
        }

        call?.enqueue(object : Callback<RoundTableResponse> {
            override fun onResponse(call: Call<RoundTableResponse>, response: Response<RoundTableResponse>) {
                val body = response.body()
                if (body != null) {
                    // Success needs status 200 and a non-empty data list. Anything else falls
                    // through to the message toast below.
                    if (body.status == 200 && body.data != null) {
                        if (body.data!!.size > 0) {
                            binding.progressLayout.loader.visibility = View.GONE
                            PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                            val rtData = body.data?.get(0)
                            // The returned round table gets isSelectedNow from AppState.obj and
                            // the current duration as "hh:mm".
                            rtData?.isSelectedNow = AppState.obj.optBoolean("isSelectedNow")
                            rtData?.duration = (
                                String.format(Locale.ENGLISH, "%02d", durationHours) + ":" +
                                        String.format(Locale.ENGLISH, "%02d", durationMinutes)
                            )
                            AppState.isBackPressed = false
                            val intent = Intent(this@DetailsRTActivity, AwesomeRTActivity::class.java)
                            if (editApiCall.isNotEmpty()) {
                                intent.putExtra("jsoneditobj", editJsonObj)
                                trackRoundTableEvent("Edit")
                            } else {
                                trackRoundTableEvent("Confirm")
                            }
                            intent.putExtra("host", host?.trim { it <= ' ' })
                            intent.putExtra("jobjspeaker", speakersArray.toString())
                            intent.putExtra("rtdata", rtData)
                            startActivity(intent)
                            // Temporary files are cleared only after the next screen has been
                            // started.
                            FileUtils.clearDirectory(FileUtils.getTempDir(this@DetailsRTActivity))
                            return
                        }
                    }
                    binding.progressLayout.loader.visibility = View.GONE
                    if (!body.message.isNullOrEmpty()) {
                        ToastUtils.showError(this@DetailsRTActivity, body.message)
                    }
                } else {
                    binding.progressLayout.loader.visibility = View.GONE
                    ToastUtils.showError(
                        this@DetailsRTActivity,
                        getString(R.string.facing_difficulty_rt)
                    )
                }
            }

            override fun onFailure(call: Call<RoundTableResponse>, t: Throwable) {
                binding.progressLayout.loader.visibility = View.GONE
                ToastUtils.showError(
                    this@DetailsRTActivity,
                    getString(R.string.facing_difficulty_rt)
                )
            }
        })

        // The speaker list is rebuilt as soon as the request is queued, not when its reply
        // arrives.
        speakerAdapter = SpeakerAdapter(
            speakers,
            applicationContext,
            this,
            ownerUsername,
            isModerator,
            true
        )
        binding.rvSpeakers.setHasFixedSize(true)
        binding.rvSpeakers.layoutManager = LinearLayoutManager(this)
        binding.rvSpeakers.adapter = speakerAdapter
    }

    /**
     * Analytics properties are taken from the visible name and visibility label. An r_type outside
     * the three known values leaves "K Type" out.
     */
    fun trackRoundTableEvent(flag: String) {
        // GA Trigger
        val properties = HashMap<String, String>()
        properties["RoundTableID"] = roundTableId.toString()
        properties["Name"] = binding.tvRtName.text.toString()
        if (rtType == "AUDIO_STREAMING") {
            properties["K Type"] = "Audio"
        } else if (rtType == "VIDEO_STREAMING") {
            properties["K Type"] = "Video"
        } else if (rtType == "RECORDING_BASED") {
            properties["K Type"] = "Recorded"
        }
        properties["K SubType"] = binding.tvVisibility.text.toString()
        properties["Audience Interaction"] = "0"
        properties["Component"] = "RoundTable"
        Analytics.trackEvent(properties, flag, this@DetailsRTActivity)
    }

    /**
     * On API 33 and above, the gallery opens only if READ_MEDIA_IMAGES and CAMERA are granted;
     * otherwise AppState.mediaPermissions is requested with code 1 and the user taps again. Below
     * API 33, checkAndRequestPermissions asks for whatever is missing.
     */
    fun checkPermissionAndOpenGallery(category: String) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (packageManager.checkPermission("android.permission.READ_MEDIA_IMAGES", packageName) == 0 &&
                packageManager.checkPermission("android.permission.CAMERA", packageName) == 0
            ) {
                openGallery(category)
            } else {
                ActivityCompat.requestPermissions(this, AppState.mediaPermissions, 1)
            }
        } else if (checkAndRequestPermissions()) {
            openGallery(category)
        }
    }

    /**
     * Uploads the logo for brandCat at once through uploadMedia, then stores the local path under
     * that slot's key in AppState.obj.
     */
    fun uploadLogo(file: File) {
        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        when (brandCat) {
            "organization" -> uploadMedia(
                orgLogoPart = MultipartBody.Part.createFormData("org_logo", file.name, requestFile)
            )
            "brand" -> uploadMedia(
                brandLogoPart = MultipartBody.Part.createFormData("brand_logo", file.name, requestFile)
            )
            "sub_brand" -> uploadMedia(
                subBrandLogoPart = MultipartBody.Part.createFormData("sub_brand_logo", file.name, requestFile)
            )
        }
        AppState.obj.put(brandCat, file.path)
    }

    /**
     * The camera result returns under galleryImageRequest and the system image picker under
     * galleryVideoRequest. onActivityResult sends both to uploadLogo.
     */
    fun showPicPickerSheet(category: String) {
        brandCat = category
        val bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(R.layout.picfrom_gallery_bottom)
        val btnCapture = bottomSheetDialog.findViewById<Button>(R.id.pic_Capture)
        btnCapture!!.setOnClickListener {
            startActivityForResult(Intent(this, CameraMainActivity::class.java), galleryImageRequest)
            bottomSheetDialog.dismiss()
        }
        val btnGallery = bottomSheetDialog.findViewById<Button>(R.id.pic_Gallery)
        btnGallery!!.setOnClickListener {
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                galleryVideoRequest
            )
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * EXTRA_MIME_TYPES limits the picker to Word, PowerPoint, Excel, plain text and PDF files. The
     * pick returns under docPermRequest.
     */
    fun pickDocument() {
        val supportedTypes = arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain", "application/pdf"
        )
        val intent = Intent()
        intent.type = "multipart/form-data"
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        intent.putExtra(Intent.EXTRA_MIME_TYPES, supportedTypes)
        startActivityForResult(intent, docPermRequest)
    }

    //checking for min we need is all this permission
    fun checkAndRequestPermissions(): Boolean {
        val permissionCamera = android.Manifest.permission.CAMERA
        val permissionRecord = android.Manifest.permission.RECORD_AUDIO
        val permissionStorage = android.Manifest.permission.READ_EXTERNAL_STORAGE
        val cameraState = ContextCompat.checkSelfPermission(this@DetailsRTActivity, permissionCamera)
        val recordState = ContextCompat.checkSelfPermission(this@DetailsRTActivity, permissionRecord)
        val storageState = ContextCompat.checkSelfPermission(this@DetailsRTActivity, permissionStorage)
        val permissionsNeeded = ArrayList<String>()
        if (cameraState != 0) permissionsNeeded.add(permissionCamera)
        if (recordState != 0) permissionsNeeded.add(permissionRecord)
        if (storageState != 0) permissionsNeeded.add(permissionStorage)
        if (permissionsNeeded.isNotEmpty()) {
            requestPermissions(permissionsNeeded.toTypedArray(), 200)
            return false
        }
        return true
    }

    /**
     * Sets introKey before starting, because the trimmer result and loadVideo use it to choose the
     * slot. The gallery replies with result code 200 under recordRequest.
     */
    fun openGallery(target: String) {
        pauseAllPlayers()
        introKey = target
        val selectedImage = ArrayList<MediaPostImage>()
        startActivityForResult(
            GalleryActivity.createIntent(this, selectedImage.size, selectedImage, "Upload Media"),
            recordRequest
        )
    }

    /**
     * Pauses through both the fields and the views' own players, so a player attached to a view
     * but not held in a field is paused too.
     */
    fun pauseAllPlayers() {
        introPlayer?.playWhenReady = false
        outroPlayer?.playWhenReady = false
        recordingPlayer?.playWhenReady = false
        binding.layoutOutro.playerView.player?.playWhenReady = false
        binding.layoutIntro.playerView.player?.playWhenReady = false
        (binding.llUploadRecordedVideo.recPlayerView as StyledPlayerView).player?.playWhenReady = false
    }

    /**
     * This needs "recVideoPathinRecordingUpload" in AppState.obj. Without it, the user sees an
     * alert and no request is made.
     */
    fun uploadRecording() {
        if (!AppState.obj.has("recVideoPathinRecordingUpload")) {
            AlertUtils.showAlert(this, getString(R.string.recording_cannot_be_empty))
            return
        }
        // Any dialog AppUtils already holds is dismissed before a new one replaces it.
        AppUtils.dismissDialog()
        try {
            AppUtils.progressDialog = ProgressLoadingDialog(this, 0)
            AppUtils.progressDialog!!.setCanceledOnTouchOutside(false)
            AppUtils.progressDialog!!.setCancelable(false)
            AppUtils.progressDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val submitJsonObj = JSONObject()
        // The start comes from startCalendar as edited in the time dialog.
        startTimeText = ServerDateFormatter().format(startCalendar.time)

        // The media duration must split into at least "h:m:s". For example, 1:02:05 added to a
        // start of 10:00:00 gives an end of 11:02:05.
        val duration = MediaUtils.getMediaDuration(
            this,
            AppState.obj.getString("recVideoPathinRecordingUpload")
        ).toString().split(":").toTypedArray()
        val endTimeCalendar = Calendar.getInstance(Locale.ENGLISH)
        endTimeCalendar.time = startCalendar.time
        endTimeCalendar.add(Calendar.HOUR_OF_DAY, duration[0].toInt())
        endTimeCalendar.add(Calendar.MINUTE, duration[1].toInt())
        endTimeCalendar.add(Calendar.SECOND, duration[2].toInt())
        val endTimeText = ServerDateFormatter().format(endTimeCalendar.time)

        // The external speaker is sent with a single leading "@": a value already starting with
        // "@" is kept as it is, and any other non-empty value gets one.
        val externalSpeakerId = if (externalSpeaker.isNotEmpty() &&
            externalSpeaker.first().toString() != "@"
        ) {
            "@$externalSpeaker"
        } else {
            externalSpeaker
        }
        submitJsonObj.put("name", roundTableName)
        submitJsonObj.put("start_time", startTimeText)
        submitJsonObj.put("end_time", endTimeText)
        submitJsonObj.put("description", description)
        if (externalSpeakerId.isNotEmpty()) {
            submitJsonObj.put("external_speakers", externalSpeakerId)
        }
        val mediaType = AppState.obj.getString("rec_media_type")
        // Any media type containing "audio", in any case, is sent as an audio recording;
        // everything else, including an empty type, is sent as video.
        if (mediaType.contains("audio", ignoreCase = true)) {
            submitJsonObj.put("recording_type", "audio")
        } else {
            submitJsonObj.put("recording_type", "video")
        }
        // "Google" is added once when the YouTube option is on, and the whole list
        // is sent.
        if (AppState.obj.optBoolean("isYouTubeChecked")) {
            if (!broadcastDestinations.contains("Google")) broadcastDestinations.add("Google")
            submitJsonObj.put("broadcast_destination", JSONArray(broadcastDestinations))
        }
        submitJsonObj.put("category", categories)

        val moderatorObj = JSONObject()
        moderatorObj.put("speakers", speakersArray)
        moderatorObj.put("host", host)
        moderatorObj.put("bio", bio)
        // The moderator block goes inside the data only when editing. A new recording sends the
        // same block as the separate reqBody part instead.
        if (editApiCall.isNotEmpty()) {
            submitJsonObj.put("moderator", moderatorObj)
        }

        val data = RequestBody.create("text/plain".toMediaTypeOrNull(), submitJsonObj.toString())

        // Create a request body for your file
        val file = File(AppState.obj.getString("recVideoPathinRecordingUpload"))
        // MIME type taken from the file extension, or empty when the platform does not know it.
        val mediaTypeStr = MimeTypeUtils.getMimeType(AppState.obj.getString("recVideoPathinRecordingUpload"))
        val requestFile = RequestBody.create(mediaTypeStr.toMediaTypeOrNull(), file)
        val audioVideo = MultipartBody.Part.createFormData("audio/video", file.name, requestFile)

        if (AppState.obj.has("imagePathinRecordingUpload")) {
            if (AppState.obj.getString("imagePathinRecordingUpload").isNotEmpty()) {
                val loadedUrl = AppState.obj.getString("imagePathinRecordingUpload")
                    .trim().lowercase(Locale.ROOT)
                // Only a local path becomes an "image" part. An http or https value is not sent
                // again.
                if (!(loadedUrl.startsWith("http://") || loadedUrl.startsWith("https://"))) {
                    val imageFile = File(AppState.obj.getString("imagePathinRecordingUpload"))
                    val imageBody = RequestBody.create("image/*".toMediaTypeOrNull(), imageFile)
                    pendingImagePart = MultipartBody.Part.createFormData("image", imageFile.name, imageBody)
                }
            }
        }

        val reqBody = RequestBody.create("text/plain".toMediaTypeOrNull(), moderatorObj.toString())
        // An edit goes through the view model with the data and cover only; the media file is not
        // sent again. The reply arrives in observeViewModel.
        if (editApiCall.isNotEmpty()) {
            val viewModel = roundTableViewModel
            val imagePart = pendingImagePart
            val id = roundTableId.toString()
            viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.exceptionHandler) {
                viewModel.editRecordingRtMedia(id, data, imagePart)
            }
        } else {
            val apiService: RoundTableEndPoint? = RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
                .create(RoundTableEndPoint::class.java)
            val call = apiService?.createRecordingRtMedia(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                data,
                audioVideo,
                pendingImagePart,
                reqBody
            )

            call?.enqueue(object : Callback<RecordingRtResponse> {
                override fun onResponse(call: Call<RecordingRtResponse>, response: Response<RecordingRtResponse>) {
                    if (response.isSuccessful) {
                        AppUtils.dismissDialog()
                        val recordingResponse = response.body()
                        // Within a successful response, only HTTP 200 counts as created. Other 2xx
                        // codes read the body status: 219 opens the "YouTube not linked" dialog,
                        // 256 shows the file-size error, and anything else shows the generic
                        // error.
                        if (response.code() == 200) {
                            PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)
                            val res = recordingResponse?.getData()
                            if (!res.isNullOrEmpty()) {
                                // The new round table's id is read from "_id" of the first data
                                // entry.
                                val mediaResponse = JSONObject(recordingResponse.getData()!![0].toString())
                                roundTableId = mediaResponse.optString("_id")
                            }
                            trackRoundTableEvent("Confirm")
                            openAwesomeRt()
                        } else {
                            if (recordingResponse != null && recordingResponse.getStatus() == 219) {
                                showBroadcastLinkDialog(false)
                            } else if (recordingResponse != null && recordingResponse.getStatus() == 256) {
                                ToastUtils.showToast(
                                    this@DetailsRTActivity,
                                    getString(R.string.error_rt_file_upload_size), true
                                )
                            } else {
                                ToastUtils.showToast(
                                    this@DetailsRTActivity,
                                    getString(R.string.facing_difficulty_rt), true
                                )
                            }
                        }
                    } else {
                        AppUtils.dismissDialog()
                        ToastUtils.showToast(
                            this@DetailsRTActivity,
                            getString(R.string.facing_difficulty_rt), true
                        )
                    }
                }

                override fun onFailure(call: Call<RecordingRtResponse>, t: Throwable) {
                    AppUtils.dismissDialog()
                    ToastUtils.showError(
                        this@DetailsRTActivity,
                        getString(R.string.facing_difficulty_rt)
                    )
                }
            })
        }
    }

    /**
     * Shows the owner-rights popup beside the tapped avatar. Its text depends on isModerator, and
     * tapping it only closes the popup. The popup is placed 200 px left of the avatar's right edge
     * and 800 px above its top.
     */
    override fun loadProfileImage(view: ImageView, userName: String) {
        val optionMenu = LayoutInflater.from(this).inflate(R.layout.view_rt_owneroptionmenu, null)
        val popupWindow = PopupWindow(
            optionMenu,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true

        val txtOwnerRights = optionMenu.findViewById<TextView>(R.id.txt_owner_rights)
        if (isModerator) {
            txtOwnerRights.text = getString(R.string.remove_rights)
        } else {
            txtOwnerRights.text = getString(R.string.transfer_owner_rights)
        }
        txtOwnerRights.setOnClickListener { popupWindow.dismiss() }
        val anchorRect = ViewLocator.locate(view)
        popupWindow.showAtLocation(
            view, Gravity.LEFT, anchorRect.right - 200, anchorRect.top - 800
        )
    }

    fun setSpinnerAdapter(customSpinner: Spinner, spinnerList: ArrayList<String>) {
        val adapter = ArrayAdapter(this, R.layout.simple_spinner_item_schedule, spinnerList)
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        customSpinner.adapter = adapter
    }

    /**
     * Minute choices in 15-minute steps, from index start up to 3. Start 0 gives "00", "15", "30"
     * and "45"; start 2 gives "30" and "45".
     */
    fun fillMinuteOptions(start: Int) {
        minuteOptions.clear()
        for (j in start until 4) {
            if (j == 0) minuteOptions.add("0$j")
            else minuteOptions.add((j * 15).toString())
        }
    }

    /**
     * Converts the calendar to 12-hour fields, where HOUR 0 shows as 12. If AppState.obj has
     * "date", it rebuilds the start as that date plus this time, and stores start_time and
     * end_time as the start plus durationHours and durationMinutes. For example, 14:05:30 gives
     * "02:05:30 PM", and with a 1h30 duration the end is 15:35:30.
     */
    fun updateStartTime(calendar: Calendar, addMinute: Boolean) {
        if (addMinute) {
            calendar.add(Calendar.MINUTE, 1)
        }
        hour12 = if (calendar.get(Calendar.HOUR) == 0) 12 else calendar.get(Calendar.HOUR)
        minute12 = calendar.get(Calendar.MINUTE)
        amPm = if (calendar.get(Calendar.AM_PM) == 1) "PM" else "AM"
        val date = AppState.obj.optString("date")
        if (!date.isNullOrEmpty()) {
            val startDateTime = date + " " +
                    String.format(Locale.ENGLISH, "%02d", hour12) + ":" +
                    String.format(Locale.ENGLISH, "%02d", minute12) + ":" +
                    String.format(Locale.ENGLISH, "%02d", calendar.get(Calendar.SECOND)) + " " + amPm
            val startDate = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH).parse(startDateTime)
            val endCal = Calendar.getInstance(Locale.ENGLISH)
            endCal.time = startDate!!
            endCal.add(Calendar.HOUR_OF_DAY, durationHours)
            endCal.add(Calendar.MINUTE, durationMinutes)
            val endDate = endCal.time
            updateEditJson(ServerDateFormatter().format(startDate), "start_time")
            updateEditJson(ServerDateFormatter().format(endDate), "end_time")
        }
    }

    /**
     * editJson is parsed and written back on every call, and the same key is mirrored into
     * AppState.obj, so both stay in step.
     */
    fun updateEditJson(value: Any?, key: String) {
        val editJsonObject = JSONObject(editJson)
        if (editJsonObject.has(key)) {
            editJsonObject.remove(key)
        }
        editJsonObject.put(key, value)
        // A new date keeps the current clock time of start_time and recomputes both start and end
        // from it and the duration. For example, a start of "09:15 AM" with a duration of 2h00
        // ends at 11:15 AM on the chosen date.
        if (key == "date") {
            val startTime = DateUtils.formatTime(editJsonObject.getString("start_time"), "hh:mm a")
            val startDateTime = "$value $startTime"
            val startDate = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.ENGLISH).parse(startDateTime)
            val endCal = Calendar.getInstance(Locale.ENGLISH)
            endCal.time = startDate!!
            endCal.add(Calendar.HOUR_OF_DAY, durationHours)
            endCal.add(Calendar.MINUTE, durationMinutes)
            val endDate = endCal.time
            editJsonObject.put("start_time", ServerDateFormatter().format(startDate))
            AppState.obj.put("start_time", ServerDateFormatter().format(startDate))
            editJsonObject.put("end_time", ServerDateFormatter().format(endDate))
            AppState.obj.put("end_time", ServerDateFormatter().format(endDate))
        }
        editJson = editJsonObject.toString()
        AppState.obj.put(key, value)
    }

    /**
     * A closable view lets a tapped chip be removed from newTagList. The other view only displays
     * its chips.
     */
    fun setupChips(chipView: ChipView, closable: Boolean) {
        chipView.setAdapter(ChipViewAdapter(applicationContext))
        if (closable) {
            chipView.setChipLayoutRes(R.layout.chip_close_cattag)
            chipView.setOnChipClickListener { chip ->
                (newTagList as ArrayList<Chip>).remove(chip)
                chipView.setChipList(newTagList as ArrayList<Chip>)
            }
        } else {
            chipView.setChipLayoutRes(R.layout.chip_without_close)
        }
    }

    /**
     * Asks before uploading. An image wraps the file itself. A document wraps fileBytes under
     * docName, or an empty array if no bytes were read. documentType "APPLICATION" selects the
     * document wording, and any other non-image type gets an empty message.
     */
    fun showUploadConfirmation(file: File?, documentType: String, isImage: Boolean) {
        val message: String = if (isImage) {
            getString(R.string.do_you_want_to_use_this_image)
        } else if (documentType.isNotEmpty() && documentType.equals("APPLICATION", ignoreCase = true)) {
            getString(R.string.do_you_want_to_use_this_document)
        } else {
            ""
        }
        AlertDialog.Builder(this).setTitle("").setMessage(message)
            .setPositiveButton(getString(android.R.string.yes)) { _, _ ->
                val textType = "text/plain".toMediaTypeOrNull()
                if (isImage && file != null) {
                    docPart = MultipartBody.Part.createFormData(
                        "file", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
                    )
                    uploadDocument("RT_PROFILE_PIC".toRequestBody(textType), file.name.toRequestBody(textType), true)
                } else {
                    val bytes = fileBytes ?: ByteArray(0)
                    docPart = MultipartBody.Part.createFormData(
                        "file", docName, bytes.toRequestBody("application/octet-stream".toMediaTypeOrNull())
                    )
                    uploadDocument("RT_DOC".toRequestBody(textType), docName.toRequestBody(textType), false)
                }
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    @SuppressLint("SetTextI18n")
    fun showEditTimeDialog(isNotTimeOver: Boolean) {
        val dialog = Dialog(this, R.style.MyCustomTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_for_edit)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val dgAlertMessage = dialog.findViewById<TextView>(R.id.alert_message)
        dgAlertMessage.text = getString(R.string.start_time_is_already_done_nkindly_update_the_start_time)
        pickerCalendar = startCalendar
        dialog.findViewById<ImageView>(R.id.cancel).setOnClickListener { dialog.dismiss() }
        val linDate = dialog.findViewById<LinearLayout>(R.id.lin_date)
        val linDuration = dialog.findViewById<LinearLayout>(R.id.lin_duration)
        if (isNotTimeOver) {
            dgAlertMessage.text = "Kindly update the time."
            linDate.visibility = View.VISIBLE
            linDuration.visibility = View.VISIBLE
        }

        //for date
        val editDate = dialog.findViewById<ImageView>(R.id.img_edit_date)
        val dgDate = dialog.findViewById<TextView>(R.id.dg_date)
        // The stored month and day are used without padding, so month "03" becomes 3.
        // SimpleDateFormat parses both forms.
        dgDate.text = parseDateString("${month.toInt()}/${day.toInt()}/$year")
        // The picker's month is zero-based: it receives month minus 1 and returns selectedMonth,
        // which is increased by 1. The date is then stored padded as "MM/dd/yyyy".
        val datePickerDialog = DatePickerDialog(
            this,
            R.style.DialogTheme,
            { _, selectedYear, selectedMonth, selectedDay ->
                year = selectedYear.toString()
                month = (selectedMonth + 1).toString()
                day = selectedDay.toString()
                // Only year, month and day change; the start's clock time is kept.
                startCalendar.set(selectedYear, selectedMonth, selectedDay)
                val selectedDate = String.format(
                    Locale.ENGLISH, "%02d/%02d/%d", selectedMonth + 1, selectedDay, selectedYear
                )
                dgDate.text = parseDateString(selectedDate)
                updateEditJson(selectedDate, "date")
            },
            year.toInt(),
            month.toInt() - 1,
            day.toInt()
        )
        editDate.setOnClickListener { datePickerDialog.show() }

        val dgStartTime = dialog.findViewById<TextView>(R.id.dg_start_time)
        dgStartTime.text = binding.tvStartTime.text.toString()
        val editStartTime = dialog.findViewById<ImageView>(R.id.img_edit_start)
        editStartTime.setOnClickListener {
            // The picker is given 24-hour fields and shown in 12-hour mode. updateStartTime then
            // writes the new start_time and end_time.
            TimePickerDialog(
                this,
                { _, hourOfDay, minute ->
                    startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    startCalendar.set(Calendar.MINUTE, minute)
                    dgStartTime.text = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(startCalendar.time)
                    binding.tvStartTime.text = dgStartTime.text
                    updateStartTime(startCalendar, false)
                },
                startCalendar.get(Calendar.HOUR_OF_DAY),
                startCalendar.get(Calendar.MINUTE),
                false
            ).show()
        }

        // Duration
        val editDuration = dialog.findViewById<ImageView>(R.id.img_edit_duration)
        val dgDuration = dialog.findViewById<TextView>(R.id.dg_duration)
        val hourSpinner = dialog.findViewById<Spinner>(R.id.hour_spinner)
        val minuteSpinner = dialog.findViewById<Spinner>(R.id.min_spinner)
        hourOptions = ArrayList()
        minuteOptions = ArrayList()
        // Working values that the spinners change. They are committed only by the update button.
        var selectedHour = durationHours
        var selectedMinute = durationMinutes
        val constraintDurationEdit = dialog.findViewById<ConstraintLayout>(R.id.constraint_duration_edit)
        val btnCancelDuration = dialog.findViewById<ImageView>(R.id.btn_cancel_duration)
        val btnUpdateDuration = dialog.findViewById<ImageView>(R.id.btn_update_duration)

        if (isRecordingBased) {
            dgDuration.text = binding.tvDuration.text.toString()
        } else {
            dgDuration.text = String.format(Locale.ENGLISH, "%02d", durationHours) + "hr : " +
                    String.format(Locale.ENGLISH, "%02d", durationMinutes) + "m"
        }

        //add hours to list
        for (i in 0 until 25) {
            if (i < 10) hourOptions.add("0$i")
            else hourOptions.add(i.toString())
        }

        // Zero hours allows only 30 or 45 minutes, 24 hours allows only "00", and every other hour
        // allows all four quarters.
        when (durationHours) {
            0 -> fillMinuteOptions(2) //Start from 30 minute
            24 -> {
                minuteOptions.clear()
                minuteOptions.add(0, "00")
            }
            else -> fillMinuteOptions(0) //start from 15 minute
        }

        setSpinnerAdapter(hourSpinner, hourOptions)
        setSpinnerAdapter(minuteSpinner, minuteOptions)

        // indexOfFirst gives -1 when the current value is not on the list, for example a duration
        // of 20 minutes.
        val setHourIndex = hourOptions.indexOfFirst {
            it == String.format(Locale.ENGLISH, "%02d", durationHours)
        }
        val setMinuteIndex = minuteOptions.indexOfFirst {
            it == String.format(Locale.ENGLISH, "%02d", durationMinutes)
        }
        hourSpinner.setSelection(setHourIndex)
        minuteSpinner.setSelection(setMinuteIndex)

        hourSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Changing the hour rebuilds the minute list. The chosen minute is kept, or reset to its
                // first entry because the old value may no longer be offered.
                selectedHour = hourOptions[position].toInt()
                when (selectedHour) {
                    0 -> fillMinuteOptions(2)
                    24 -> {
                        minuteOptions.clear()
                        minuteOptions.add(0, "00")
                    }
                    else -> fillMinuteOptions(0)
                }
                setSpinnerAdapter(minuteSpinner, minuteOptions)
                val keepIndex = minuteOptions.indexOfFirst {
                    it == String.format(Locale.ENGLISH, "%02d", selectedMinute)
                }
                if (keepIndex >= 0) {
                    minuteSpinner.setSelection(keepIndex)
                } else {
                    // Only the working minute is reset. The spinner keeps whatever position the
                    // new adapter gives it.
                    selectedMinute = minuteOptions[0].toInt()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        minuteSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selectedMinute = minuteOptions[position].toInt()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The duration edit button is hidden for recordings.
        if (isRecordingBased) {
            editDuration.gone()
        }
        editDuration.setOnClickListener {
            dgDuration.gone()
            constraintDurationEdit.visible()
            editDuration.gone()
            btnUpdateDuration.visible()
            btnCancelDuration.visible()
        }
        btnCancelDuration.setOnClickListener {
            editDuration.visible()
            btnUpdateDuration.gone()
            btnCancelDuration.gone()
            constraintDurationEdit.gone()
            dgDuration.visible()
        }
        // Commits the working hour and minute, redraws both duration labels, stores "hh:mm", and
        // recomputes start and end through updateStartTime so that end_time follows the new
        // length.
        btnUpdateDuration.setOnClickListener {
            durationHours = selectedHour
            durationMinutes = selectedMinute
            dgDuration.text = String.format(Locale.ENGLISH, "%02d", durationHours) + "hr : " +
                    String.format(Locale.ENGLISH, "%02d", durationMinutes) + "m"
            binding.tvDuration.text = String.format(Locale.ENGLISH, "%02d", durationHours) + "hr:" +
                    String.format(Locale.ENGLISH, "%02d", durationMinutes) + "m"
            updateEditJson(
                String.format(Locale.ENGLISH, "%02d:%02d", durationHours, durationMinutes),
                "duration"
            )
            updateStartTime(startCalendar, false)
            editDuration.visible()
            btnUpdateDuration.gone()
            btnCancelDuration.gone()
            constraintDurationEdit.gone()
            dgDuration.visible()
        }

        // A round table that starts now cannot have its start date or time edited.
        if (isStarted) {
            editStartTime.visibility = View.GONE
            editDate.visibility = View.GONE
        }

        dialog.findViewById<Button>(R.id.btn_continue).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * isLinked true shows congratulations, and Proceed only closes the dialog. isLinked false
     * offers linking: Proceed starts Google sign-in with the YouTube scope, and a successful
     * sign-in reopens this dialog in its linked state through signInLauncher.
     */
    fun showBroadcastLinkDialog(isLinked: Boolean) {
        val dialog = Dialog(this, R.style.MyCustomTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_for_broadcast_link)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val tvAlertTitle = dialog.findViewById<TextView>(R.id.tvAlertTitle)
        val btnProceed = dialog.findViewById<AppCompatButton>(R.id.btnProceed)
        val lavAlert = dialog.findViewById<LottieAnimationView>(R.id.lavAlert)
        if (isLinked) {
            tvAlertTitle.text =
                getString(R.string.congratulations_you_have_been_successfully_linked_your_youtube_account)
            btnProceed.backgroundTintList = ContextCompat.getColorStateList(this, R.color.klgrey)
            btnProceed.background = ContextCompat.getDrawable(this, R.drawable.bg_button_darkgreen_round)
            btnProceed.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            btnProceed.text = getString(R.string.proceed)
            btnProceed.setTextColor(ContextCompat.getColor(this, R.color.new_theme_color))
            btnProceed.typeface = ResourcesCompat.getFont(this, R.font.worksans_medium)
            btnProceed.setPadding(70, 10, 70, 10)
            lavAlert.setAnimation(R.raw.anim_verified_broadcast)
            // A repeat count of -1 loops the animation without end.
            lavAlert.repeatCount = -1
            lavAlert.playAnimation()
        } else {
            tvAlertTitle.text = getString(R.string.you_have_not_linked_your_youtube_account)
            btnProceed.backgroundTintList = null
            btnProceed.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner_black_radius_30)
            btnProceed.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_youtube, 0, 0, 0)
            btnProceed.text = getString(R.string.link_to_your_youtube)
            btnProceed.setTextColor(ContextCompat.getColor(this, R.color.klgrey))
            btnProceed.typeface = ResourcesCompat.getFont(this, R.font.worksans_semibold)
            btnProceed.setPadding(40, 0, 40, 0)
            lavAlert.setAnimation(R.raw.anim_sad_emoji)
            lavAlert.repeatCount = -1
            lavAlert.playAnimation()
        }
        tvAlertTitle.visible()
        btnProceed.setOnClickListener {
            dialog.dismiss()
            if (!isLinked) {
                signInLauncher.launch(googleSignInClient.signInIntent)
            }
        }
        dialog.show()
    }

    /**
     * Any touch hides the recording info text before normal dispatch. A tap on the info icon then
     * toggles it, which shows it again.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        binding.tvRecVideoInfo.gone()
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Players are released on every SDK level.
        introPlayer?.release()
        outroPlayer?.release()
        recordingPlayer?.release()
    }

    /**
     * Pauses the previews whenever the screen leaves the foreground, including when a picker
     * opens.
     */
    public override fun onPause() {
        super.onPause()
        pauseAllPlayers()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Handles each returned pick by its request code. The camera cover is compressed and offered
     * for upload. Logo picks go to uploadLogo. A photo picker cover is checked for size and type.
     * A document is measured, read into bytes and confirmed. A gallery video goes to the trimmer,
     * and its result is uploaded as the intro or outro. A recording pick is stored for
     * uploadRecording.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // cameraRequest has the same value as pickDocRequest, but only cameraRequest is used as an
        // activity request code.
        if (resultCode == Activity.RESULT_OK && requestCode == cameraRequest) {
            if (data == null || data.data == null) {
                return
            }
            imageFile = data.data
            val str = data.getStringExtra("TYPE")
            Logger.debug(imageFile.toString())
            if (imageFile != null) {
                // A "VIDEO" result from the camera is refused as a cover.
                if (str == "VIDEO") {
                    ToastUtils.showToast(applicationContext, "Video cannot be uploaded as image", true)
                } else {
                    val f = File(FileUtils.getFilePath(this, imageFile))
                    try {
                        ExifInterface(f.path).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // The compressed copy, not the original, is what gets offered for upload.
                    val compressedPath = ImageCompressor.compressImage(this, f.path.toString()).toString()
                    imagePath = compressedPath
                    try {
                        val fileInputStream = FileInputStream(File(compressedPath))
                        val bos = ByteArrayOutputStream()
                        val b = ByteArray(1024)
                        var readNum: Int
                        try {
                            while (fileInputStream.read(b).also { readNum = it } != -1) {
                                bos.write(b, 0, readNum)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        bos.toByteArray()
                        fileInputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    showUploadConfirmation(File(imagePath), "", true)
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == galleryImageRequest) {
            if (data == null || data.data == null) {
                return
            }
            val selectedUri = data.data
            val str = data.getStringExtra("TYPE")
            Logger.debug(selectedUri.toString())
            if (selectedUri != null) {
                if (str == "VIDEO") {
                    ToastUtils.showToast(applicationContext, "Video cannot be uploaded as image", true)
                } else {
                    val f = File(FileUtils.getFilePath(this, selectedUri))
                    try {
                        ExifInterface(f.path).getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val file = ImageCompressor.compressImage(this, f.path.toString())
                    uploadLogo(file)
                }
            }
        } else if (requestCode == docPickRequest) {
            if (data != null && data.data != null) {
                pendingGalleryUri = data.data
                imageFile = data.data
                val f = File(FileUtils.getFilePath(this, pendingGalleryUri))
                imagePath = f.path
                // Size in MB. A file of 15,728,640 bytes is exactly 15.0 and still passes; one
                // byte more is refused.
                val fileSizeInMB = f.length().toDouble() / 1024 / 1024
                if (!(fileSizeInMB > 15.0) && ImageUtils.isValidImage(imagePath)) {
                    try {
                        val fileInputStream = FileInputStream(File(imagePath))
                        val bos = ByteArrayOutputStream()
                        val b = ByteArray(1024)
                        var readNum: Int
                        try {
                            while (fileInputStream.read(b).also { readNum = it } != -1) {
                                bos.write(b, 0, readNum)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        bos.toByteArray()
                        fileInputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    showUploadConfirmation(f, "", true)
                    return
                }
                ToastUtils.showError(
                    this,
                    getString(R.string.only_png_jpg_and_jpeg_files_are_allowed_to_upload_with_max_size_as_15mb)
                )
            }
            return
        } else if (requestCode == galleryVideoRequest) {
            if (data != null && data.data != null && resultCode == Activity.RESULT_OK) {
                pendingGalleryUri = data.data
                val f = File(FileUtils.getFilePath(this, pendingGalleryUri))
                // The size test uses the original file f, while uploadLogo sends the compressed
                // file.
                val file = ImageCompressor.compressImage(this, f.path.toString())
                val fileSizeInMB = f.length().toDouble() / 1024 / 1024
                if (!(fileSizeInMB > 15.0) && ImageUtils.isValidImage(f.path)) {
                    uploadLogo(file)
                } else {
                    ToastUtils.showError(
                        this,
                        getString(R.string.only_png_jpg_and_jpeg_files_are_allowed_to_upload_with_max_size_as_15mb)
                    )
                }
            }
        } else if (requestCode == docPermRequest) {
            if (data != null && data.data != null && resultCode == Activity.RESULT_OK) {
                val uri = data.data
                docUri = uri
                var result: String? = null
                // The display name is taken from the provider's "_display_name" column. Without
                // one, the last path segment is used.
                if (uri!!.scheme == "content") {
                    val cursor = contentResolver.query(uri, null, null, null, null)
                    try {
                        result = if (cursor != null && cursor.moveToFirst()) {
                            cursor.getString(cursor.getColumnIndex("_display_name"))
                        } else {
                            null
                        }
                    } finally {
                        cursor!!.close()
                    }
                }
                if (result == null) {
                    result = uri.path!!
                    val cut = result.lastIndexOf('/')
                    if (cut != -1) {
                        result = result.substring(cut + 1)
                    }
                }

                docName = result
                val baseName = result.substringBeforeLast(".")
                val extension = docName.substringAfterLast(".")
                // Dots in the base name become underscores, so only the extension keeps a dot:
                // "a.b.pdf" becomes "a_b.pdf".
                docName = baseName.replace(".", "_") + "." + extension
                var file: File? = null
                if (data.data != null) {
                    val resolver = applicationContext.contentResolver
                    val sourceUri = docUri!!
                    // The content is copied to a temporary cache file only to measure its size,
                    // and that copy is deleted just below.
                    file = File.createTempFile("suffix", "prefix", applicationContext.cacheDir)
                    FileOutputStream(file).use { output ->
                        resolver.openInputStream(sourceUri)?.copyTo(output)
                    }
                }

                val fileName = Environment.getExternalStorageDirectory().absolutePath + file
                docRealPath = FileUtils.getFilePath(this, docUri) ?: ""

                Logger.debug("checkdocrealpathneww$fileName")
                Logger.debug(docName)
                val length = file?.length()?.toDouble()
                file?.delete()
                val lengthInKb = length?.div(1024)
                val lengthInMb = lengthInKb?.div(1024)

                if (lengthInMb != null) {
                    if (lengthInMb > 15.0) {
                        AlertUtils.showAlert(this, getString(R.string.doc_size))
                        return
                    }
                    // Above API 29 the bytes come through the content resolver. At API 29 and
                    // below they come from the real file path, and a read error aborts with a
                    // toast.
                    if (Build.VERSION.SDK_INT > 29) {
                        val inputStream = contentResolver.openInputStream(docUri!!)
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        var len: Int
                        while (inputStream!!.read(buffer).also { len = it } != -1) {
                            byteArrayOutputStream.write(buffer, 0, len)
                        }
                        val bytes = byteArrayOutputStream.toByteArray()
                        inputStream.close()
                        fileBytes = bytes
                    } else {
                        val path = File(docRealPath).path
                        try {
                            val fileInputStream = FileInputStream(File(path))
                            val bos = ByteArrayOutputStream()
                            val b = ByteArray(1024)
                            var readNum: Int
                            try {
                                while (fileInputStream.read(b).also { readNum = it } != -1) {
                                    bos.write(b, 0, readNum)
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                                fileInputStream.close()
                                throw e
                            }
                            fileBytes = bos.toByteArray()
                            fileInputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            ToastUtils.showError(this, getString(R.string.facing_difficulty_rt))
                            return
                        }
                    }
                }

                // The confirmation runs as a document upload, using fileBytes or an empty
                // array if none were read.
                showUploadConfirmation(null, "APPLICATION", false)
            }
        } else if (requestCode == recordRequest && resultCode == 200) {
            val resultData = data!!.getParcelableArrayListExtra<MediaPostImage>("data")
            if (resultData?.get(0)?.mType == 2) {
                val videoUri = Uri.fromFile(File(resultData[0].mPath))
                val trimActivityIntent = Intent(this@DetailsRTActivity, TrimmerActivity::class.java)
                Logger.info("startTrimActivity >> $videoUri")
                trimActivityIntent.putExtra(
                    extraVideoPathKey,
                    FileUtils.getFilePath(this, videoUri)
                )
                trimActivityIntent.putExtra("MAX_TIME", 15)
                startActivityForResult(trimActivityIntent, 1)
            }
        } else if (resultCode == 22 && requestCode == 1) {
            val bundle = data!!.extras
            val videoPath = bundle?.get("REQUEST_RESULT").toString()
            val videoFile = File(videoPath)
            val requestFile = videoFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())

            if (pendingUriMap[introKey] != null) {
                val pendingUri = pendingUriMap[introKey]
                FileUtils.deleteFile(pendingUri?.path)
            }
            pendingUriMap[introKey] = Uri.fromFile(videoFile)

            if (introKey == "intro") {
                uploadMedia(
                    introPart = MultipartBody.Part.createFormData("intro", videoFile.name, requestFile)
                )
            } else if (introKey == "outro") {
                uploadMedia(
                    outroPart = MultipartBody.Part.createFormData("outro", videoFile.name, requestFile)
                )
            }
        } else if (requestCode == recordingGalleryRequest && resultCode == 200) {
            // The old recording player is released. The new path and its MIME type go into
            // AppState.obj, where uploadRecording and parseEditJson read them.
            recordingPlayer?.release()
            val resultData = data!!.getParcelableArrayListExtra<MediaPostImage>("data")
            val selectedPath = resultData?.get(0)?.mPath
            AppState.obj.put("recVideoPathinRecordingUpload", File(selectedPath ?: "").toString())
            AppState.obj.put(
                "rec_media_type",
                MimeTypeUtils.getMimeType(resultData?.get(0)?.mPath.toString())
            )
            recordingSource = "recupload"
            val uploadAnimation = binding.llUploadRecordedVideo.uploadAnimationRec as LayoutUploadAnimationBinding
            (uploadAnimation.clUploadMedia as ConstraintLayout).visible()
            (uploadAnimation.lottieUploadMedia as LottieAnimationView).visible()
            (uploadAnimation.lottieUploadMedia as LottieAnimationView).playAnimation()
        }
    }

    /**
     * Handles galleryPermRequest, which opens the photo picker under docPickRequest, and
     * pickDocRequest, which reopens the document picker. Only the first result is checked.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == galleryPermRequest) {
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                val pickPhoto = Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                if (pickPhoto.resolveActivity(packageManager) != null) {
                    startActivityForResult(pickPhoto, docPickRequest)
                }
            } else {
                AlertUtils.showAlert(this, "Storage Permission Denied")
            }
        } else if (requestCode == pickDocRequest) {
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                pickDocument()
            } else {
                AlertUtils.showAlert(this, "Storage Permission Deined")
            }
        }
    }

    /**
     * Logs the review screen again on return, using the same r_type rule as onCreate.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppState.obj != null && AppState.obj.has("r_type")) {
            if (AppState.obj.get("r_type") == "Audio_streaming") {
                Analytics.logScreen("Roundtable_AReview", "Roundtable:New")
            } else if (AppState.obj.get("r_type") == "video_streaming") {
                Analytics.logScreen("Roundtable_VReview", "Roundtable:New")
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        AppState.isBackPressed = true
    }

    /**
     * Uploads whichever logo, intro or outro parts are given, together with roundTableId, and
     * sends the other slots as null. roundTableId must not be null. Only failures are reported; a
     * success just closes the progress dialog.
     */
    fun uploadMedia(
        brandLogoPart: MultipartBody.Part? = null,
        subBrandLogoPart: MultipartBody.Part? = null,
        orgLogoPart: MultipartBody.Part? = null,
        introPart: MultipartBody.Part? = null,
        outroPart: MultipartBody.Part? = null
    ) {
        AppUtils.showProgressDialog(this, false)
        val roundTableIdBody = roundTableId!!.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val apiService: RoundTableEndPoint? = RetrofitFactory.get(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())
            .create(RoundTableEndPoint::class.java)
        if (apiService != null) {
            val auth = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
            val brandPart = if (brandLogoPart.toString().isNotEmpty()) brandLogoPart else null
            if (brandLogoPart.toString() != "null") {
                brandLogoPart.toString().length
            }
            val call = apiService.getUploadMedia(
                auth,
                roundTableIdBody,
                brandPart,
                null,
                subBrandLogoPart,
                null,
                orgLogoPart,
                null,
                introPart,
                outroPart
            )
            call?.enqueue(object : Callback<UploadMediaResponse> {
                override fun onResponse(call: Call<UploadMediaResponse>, response: Response<UploadMediaResponse>) {
                    AppUtils.dismissDialog()
                    if (!response.isSuccessful || response.body() == null) {
                        ToastUtils.showError(
                            this@DetailsRTActivity,
                            getString(R.string.facing_difficulty_rt)
                        )
                    }
                }

                override fun onFailure(call: Call<UploadMediaResponse>, t: Throwable) {
                    AppUtils.dismissDialog()
                    ToastUtils.showError(
                        this@DetailsRTActivity,
                        getString(R.string.facing_difficulty_rt)
                    )
                }
            })
        }
    }

    companion object Helpers {
        //for select Date to alert dialog
        @JvmStatic
        fun parseDateString(oldDateString: String): String? {
            val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
            val sdf1 = SimpleDateFormat("dd MMM yy", Locale.ENGLISH)
            var resultDate: String?
            try {
                resultDate = sdf1.format(sdf.parse(oldDateString)!!)
            } catch (e: ParseException) {
                e.printStackTrace()
                resultDate = null
            }
            return resultDate
        }

        @JvmStatic
        fun enableButtonOnText(text: EditText, button: Button) {
            text.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence, start: Int, before: Int, count: Int
                ) {
                    val length: Int = s.toString().trim { it <= ' ' }.length
                    if (length > 0) {
                        button.isEnabled = true
                        button.alpha = 1f
                    } else {
                        button.isEnabled = false
                        button.alpha = 0.5f
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
        }
    }
}

/**
 * Builds sign-in options with the YouTube and profile scopes, the account id and the email.
 */
object GoogleSignInOptionsProvider : () -> GoogleSignInOptions {
    override fun invoke(): GoogleSignInOptions {
        val b = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        b.requestScopes(Scope("https://www.googleapis.com/auth/youtube"),
            Scope("https://www.googleapis.com/auth/userinfo.profile")
        )
        b.requestId()
        b.requestEmail()
        return b.build()
    }
}

/**
 * Gson type token for ArrayList<String>, the same type that loadCategories builds inline.
 */
class StringListType : TypeToken<ArrayList<String>>()

/**
 * Spinner listener version of the hour logic in showEditTimeDialog. It shares the chosen hour and
 * minute through IntRef holders and rebuilds the activity's minuteOptions.
 */
class HourSelectionListener(
    val selectedHour: Ref.IntRef,
    val activity: DetailsRTActivity,
    val minSpinner: Spinner,
    val selectedMinute: Ref.IntRef
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedHour.element = activity.hourOptions[position].toInt()
        val hour = selectedHour.element
        if (hour == 0) {
            activity.fillMinuteOptions(2)
            activity.setSpinnerAdapter(minSpinner, activity.minuteOptions)
            if (selectedHour.element != 0) {
                // reselect the previously chosen minute, -1 when it is no longer offered
                minSpinner.setSelection(activity.minuteOptions.indexOfFirst {
                    it == String.format(Locale.ENGLISH, "%02d", selectedMinute.element)
                })
                return
            }
            // With zero hours the first offered minute, "30", is selected.
            minSpinner.setSelection(0)
        } else if (hour != 24) {
            activity.fillMinuteOptions(0)
            activity.setSpinnerAdapter(minSpinner, activity.minuteOptions)
            // reselect the previously chosen minute, -1 when it is no longer offered
            minSpinner.setSelection(activity.minuteOptions.indexOfFirst {
                it == String.format(Locale.ENGLISH, "%02d", selectedMinute.element)
            })
        } else {
            // at 24 hours only "00" minutes are allowed
            activity.minuteOptions.clear()
            activity.minuteOptions.add(0, "00")
            activity.setSpinnerAdapter(minSpinner, activity.minuteOptions)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/**
 * Stores the chosen minute into the shared holder, read from the activity's current minuteOptions.
 */
class MinuteSelectionListener(
    val selectedMinute: Ref.IntRef,
    val activity: DetailsRTActivity
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedMinute.element = activity.minuteOptions[position].toInt()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/**
 * Date picker callback that writes the chosen date into the activity's startCalendar, its day,
 * month and year fields, dateText and editJson. The stored date is unpadded, in the form
 * "M/d/yyyy".
 */
class DateSetListener(
    val dateView: TextView,
    val activity: DetailsRTActivity
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // the picker's month is zero-based
        val displayMonth = month + 1
        val date = "$displayMonth/$dayOfMonth/$year"
        dateView.text = DetailsRTActivity.parseDateString(date)
        activity.startCalendar.set(Calendar.MONTH, month)
        activity.startCalendar.set(Calendar.YEAR, year)
        activity.startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        activity.day = dayOfMonth.toString()
        activity.year = year.toString()
        activity.month = displayMonth.toString()
        activity.binding.dateText.text =
            DetailsRTActivity.parseDateString(activity.month + "/" + activity.day + "/" + activity.year)
        activity.updateEditJson(activity.month + "/" + activity.day + "/" + activity.year, "date")
    }
}

/** A gallery pick: its media kind (2 video) and file path, under the names this screen reads. */
private val MediaPostImage.mType get() = mediaKind
private val MediaPostImage.mPath: String get() = filePath

private object MimeTypeUtils {
    /** The MIME type of the file's extension, or "" when it has none the platform knows. */
    fun getMimeType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path)) ?: ""
}
