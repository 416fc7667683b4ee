/*
 * Lets the user attach three logos (brand, sub_brand, organization) and an intro and outro video
 * for one round table, and delete them again. A logo comes from the camera screen or the system
 * image picker; it is compressed, previewed with Glide, and its path is kept in logoUrls. A video
 * comes from GalleryActivity, passes through TrimmerActivity, and is played in its own ExoPlayer,
 * with its Uri kept in videoUris. onCreate restores items already saved in AppState.data. Deleting
 * a saved item calls the server; deleting an unsaved one only resets the slot. Because activity
 * results do not say which slot they belong to, currentType or currentVideoType must be set before
 * a picker is launched.
 */
package com.jalrivan.app.roundtable

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.buzz.TrimmerActivity
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.core.AppState
import app.core.BaseActivity
import app.media.ImageCompressor
import app.util3.AppHelper
import app.dispatch2.AnalyticsTracker
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.util5.AppUtils.Companion.dismissDialog
import app.util5.AppUtils.Companion.goneIfNotNull
import app.util5.AppUtils.Companion.showIfNotNull
import app.util5.AppUtils.Companion.showProgressDialog
import log.Logger
import media.UploadMediaResponse
import upload.UploadMediaViewModel

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The slot keys "brand", "sub_brand", "organization", "intro" and "outro" link everything here:
 * the AppState.data entries, the logoUrls and videoUris maps, the server delete field names, and
 * the view groups includeLogo1 to includeLogo3 and ll_upload_intro_Video/ll_upload_outro_Video. A
 * key present in AppState.data marks an item already on the server. A key present only in the
 * local maps marks a fresh, unsent pick.
 */
class UploadMediaRTActivity : BaseActivity() {
    /**
     * Keyed by view id and filled only by findCachedView; ids whose lookup returned null are
     * retried on the next call.
     */
    val viewCache = mutableMapOf<Int, View?>()

    // Looks a view up once and keeps it for later calls; missing views are not cached.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Parsed in onCreate from the "jobjsend" string extra; only its "roundtable_id" field is read
     * in this class.
     */
    var jobjSend: JSONObject? = null

    /**
     * One player per video slot. loadVideo releases the previous instance before building a new
     * one, so each slot never holds two live players.
     */
    private var introPlayer: ExoPlayer? = null
    private var outroPlayer: ExoPlayer? = null

    /**
     * Within this class only removeVideo writes any of these parts, and it sets introPart or
     * outroPart to null when the matching unsaved video is removed.
     */
    var brandLogoPart: MultipartBody.Part? = null
    var subBrandLogoPart: MultipartBody.Part? = null
    var organizationLogoPart: MultipartBody.Part? = null
    var introPart: MultipartBody.Part? = null
    var outroPart: MultipartBody.Part? = null

    /**
     * Distinct request codes let onActivityResult tell a system-picker image (853), a camera
     * capture (854) and a GalleryActivity video pick (855) apart.
     */
    val requestImage = 853
    val requestMedia = 854
    private val requestGallery = 855

    /**
     * Slot that the next logo result fills; showPickerSheet sets it and showLogo reads it, so it
     * must be set before the camera or picker screen opens.
     */
    private var currentType = "brand"

    /**
     * Slot that the next video result fills; openGallery sets it, onCreate sets it while
     * restoring, and loadVideo chooses the intro or outro player from it rather than from its
     * arguments.
     */
    private var currentVideoType = "intro"

    /**
     * Slot key to the path of a logo picked in this session; showLogo adds entries, and
     * removeMedia or a successful server delete removes them.
     */
    val logoUrls = HashMap<String, String>()
    /**
     * Slot key to the Uri of a video picked in this session; restored videos are not added because
     * loadVideo skips the map when isRestoring is true.
     */
    val videoUris = HashMap<String, Uri>()

    /**
     * Stays empty unless the extras JSON has "roundtable_id"; it is sent as the round table
     * identifier in the delete request.
     */
    var roundTableId = ""

    /**
     * Copied from the optional "editApicall" extra; the non-null assertion is reached only after
     * hasExtra confirms the key.
     */
    var editAction: String = ""

    companion object{
        private const val DEFAULT_STATE  = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_media_rtactivity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val viewModel = ViewModelProvider(this)[UploadMediaViewModel::class.java]
        val jobj = getIntent().getStringExtra("jobjsend")
        // JSONObject parsing throws a JSONException when the extra is not valid JSON.
        jobjSend = JSONObject(jobj)

        if (jobjSend!!.has("roundtable_id")) {
            roundTableId = jobjSend!!.getString("roundtable_id")
        }

        if (getIntent().hasExtra("editApicall")) {
            editAction = getIntent().getStringExtra("editApicall")!!
        }

        // 1. Check for saved URLs for Logos
        if (AppState.data.has("brand")) {
            // has() alone is not enough: a key whose value reads as an empty string leaves the
            // brand slot in its placeholder state.
            val url = AppState.data.optString("brand")
            if (url.isNotEmpty()) {
                // Glide loads the raw stored value, so whatever form the saved entry takes (a
                // remote URL or a path) is passed to Glide unchanged.
                Glide.with(applicationContext)
                    .load(AppState.data["brand"])
                    .into(findViewById<View>(R.id.includeLogo1).findViewById<AppCompatImageView>(R.id.ivLogo))
                // A filled slot shows its delete icon and hides the "upload" label; removeMedia
                // and DeleteMediaCallback reverse this pair.
                showIfNotNull(
                    findViewById<View>(R.id.includeLogo1).findViewById<AppCompatImageView>(
                        R.id.ivDelete
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.includeLogo1).findViewById<TextView>(
                        R.id.tvUploadLogo
                    )
                )
            }
        }

        if (AppState.data.has("sub_brand")) {
            val url = AppState.data.optString("sub_brand")
            if (url.isNotEmpty()) {
                Glide.with(applicationContext)
                    .load(AppState.data["sub_brand"])
                    .into(findViewById<View>(R.id.includeLogo2).findViewById<AppCompatImageView>(R.id.ivLogo))
                showIfNotNull(
                    findViewById<View>(R.id.includeLogo2).findViewById<AppCompatImageView>(
                        R.id.ivDelete
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.includeLogo2).findViewById<TextView>(
                        R.id.tvUploadLogo
                    )
                )
            }
        }

        if (AppState.data.has("organization")) {
            val url = AppState.data.optString("organization")
            if (url.isNotEmpty()) {
                Glide.with(applicationContext)
                    .load(AppState.data["organization"])
                    .into(findViewById<View>(R.id.includeLogo3).findViewById<AppCompatImageView>(R.id.ivLogo))
                showIfNotNull(
                    findViewById<View>(R.id.includeLogo3).findViewById<AppCompatImageView>(
                        R.id.ivDelete
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.includeLogo3).findViewById<TextView>(
                        R.id.tvUploadLogo
                    )
                )
            }
        }

        // 2. Check for saved Videos
        if (AppState.data.has("intro")) {
            // loadVideo picks the intro or outro player from currentVideoType, so the field must
            // be set before each call.
            currentVideoType = "intro"
            // The stored entry must be a Uri object; any other type makes this cast throw
            // ClassCastException.
            val uri = AppState.data["intro"] as Uri
            loadVideo(uri, true) // 'true' prevents re-saving to map
        }

        if (AppState.data.has("outro")) {
            // When both videos are restored, currentVideoType is left as "outro" until openGallery
            // sets it again.
            currentVideoType = "outro"
            val uri = AppState.data["outro"] as Uri
            loadVideo(uri, true) // 'true' prevents re-saving to map
        }

        toolbar?.setNavigationOnClickListener { finish() }

        // Select logo
        findViewById<View>(R.id.includeLogo1).setOnClickListener {
            // Tapping anywhere on the logo card runs the permission check and, if it passes, opens
            // the camera/gallery sheet for this slot.
            ensurePermissionsAndPick("brand")
        }

        findViewById<View>(R.id.includeLogo2).setOnClickListener {
            ensurePermissionsAndPick("sub_brand")
        }

        findViewById<View>(R.id.includeLogo3).setOnClickListener {
            ensurePermissionsAndPick("organization")
        }

        // The delete icon has its own listener, so a tap on it removes the logo instead of
        // reaching the card's picker listener.
        findViewById<View>(R.id.includeLogo1).findViewById<AppCompatImageView>(R.id.ivDelete)
            .setOnClickListener {
                removeMedia("brand")
            }

        findViewById<View>(R.id.includeLogo2).findViewById<AppCompatImageView>(R.id.ivDelete)
            .setOnClickListener {
                removeMedia("sub_brand")
            }


        findViewById<View>(R.id.includeLogo3).findViewById<AppCompatImageView>(R.id.ivDelete)
            .setOnClickListener {
                removeMedia("organization")
            }

        // Select Video
        findViewById<View>(R.id.ll_upload_intro_Video).findViewById<LinearLayout>(R.id.placeHolderContainer).setOnClickListener {
            // The placeholder is only visible while the slot is empty, so this is the way a new
            // intro video is chosen.
            openGallery("intro")
        }
        // Tapping the video pauses it and brings back the custom play button; the play button's
        // listener below does the reverse, so exactly one of "playing" or "button visible" holds.
        findViewById<View>(R.id.ll_upload_intro_Video).findViewById<StyledPlayerView>(R.id.playerView)
            .setOnClickListener {
                introPlayer?.setPlayWhenReady(false)
                findViewById<View>(R.id.ll_upload_intro_Video).findViewById<ImageButton>(R.id.exo_play).visibility = View.VISIBLE
            }

        findViewById<View>(R.id.ll_upload_intro_Video).findViewById<ImageButton>(R.id.exo_play)
            .setOnClickListener {
                findViewById<View>(R.id.ll_upload_intro_Video).findViewById<ImageButton>(R.id.exo_play).visibility = View.GONE
                introPlayer?.setPlayWhenReady(true)
            }
        findViewById<View>(R.id.ll_upload_outro_Video).findViewById<ImageButton>(R.id.exo_play)
            .setOnClickListener {
                findViewById<View>(R.id.ll_upload_outro_Video).findViewById<ImageButton>(R.id.exo_play).visibility = View.GONE
                outroPlayer?.setPlayWhenReady(true)
            }
        findViewById<View>(R.id.ll_upload_outro_Video).findViewById<StyledPlayerView>(R.id.playerView)
            .setOnClickListener {
                outroPlayer?.setPlayWhenReady(false)
                findViewById<View>(R.id.ll_upload_outro_Video).findViewById<ImageButton>(R.id.exo_play).visibility = View.VISIBLE
            }
        findViewById<View>(R.id.ll_upload_outro_Video).findViewById<LinearLayout>(R.id.placeHolderContainer)
            .setOnClickListener {
                openGallery("outro")

            }

        // Delete Video
        findViewById<View>(R.id.ll_upload_intro_Video).findViewById<AppCompatImageView>(R.id.ivVideoDelete)
            .setOnClickListener {
                removeVideo("intro")
            }
        findViewById<View>(R.id.ll_upload_outro_Video).findViewById<AppCompatImageView>(R.id.ivVideoDelete)
            .setOnClickListener {
                removeVideo("outro")
            }

        // Continue Button
        findViewById<Button>(R.id.btnContinue).setOnClickListener(UploadMediaClickListener2(this, 1))

        // dispatchTouchEvent hides all three info cards on every touch before the click arrives
        // here, so this check sees the state those calls leave and the card is shown on a tap of
        // its icon.
        findViewById<ImageView>(R.id.uploadLogosInfo)
            .setOnClickListener { v: View? ->
                if (findViewById<View>(R.id.iIconLogosCardView).visibility == View.GONE) {
                    showIfNotNull(findViewById<View>(R.id.iIconLogosCardView))
                } else {
                    goneIfNotNull(findViewById<View>(R.id.iIconLogosCardView))
                }
            }

        findViewById<ImageView>(R.id.uploadIntroInfo)
            .setOnClickListener { v: View? ->
                if (findViewById<View>(R.id.iIconIntroCardView).visibility == View.GONE) {
                    showIfNotNull(findViewById<View>(R.id.iIconIntroCardView))
                } else {
                    goneIfNotNull(findViewById<View>(R.id.iIconIntroCardView))
                }
            }

        findViewById<ImageView>(R.id.uploadOutroInfo)
            .setOnClickListener { v: View? ->
                if (findViewById<View>(R.id.iIconOutroCardView).visibility == View.GONE) {
                    showIfNotNull(findViewById<View>(R.id.iIconOutroCardView))
                } else {
                    goneIfNotNull(findViewById<View>(R.id.iIconOutroCardView))
                }
            }
    }

    // Checks the camera and media permissions before showing the picker sheet
    fun ensurePermissionsAndPick(type: String) {
        // From API 33, image access is checked through READ_MEDIA_IMAGES together with CAMERA;
        // older versions use the storage, camera and audio checks in checkAndRequestPermissions.
        if (Build.VERSION.SDK_INT >= 33) {
            if (packageManager.checkPermission("android.permission.READ_MEDIA_IMAGES", packageName) == PackageManager.PERMISSION_GRANTED
                && packageManager.checkPermission(Manifest.permission.CAMERA, packageName) == PackageManager.PERMISSION_GRANTED
            ) {
                showPickerSheet(type)
            } else {
                // This branch only requests permissions and returns, so the sheet does not open
                // from this call. Request code 1 goes to permission results, which are kept apart
                // from the activity result that also uses 1 for the trimmer.
                ActivityCompat.requestPermissions(this, AppState.mediaPermissions, 1)
            }
        } else if (checkAndRequestPermissions()) {
            // checkAndRequestPermissions returns true only when nothing was missing; otherwise it
            // has just asked for the missing permissions.
            showPickerSheet(type)
        }
    }

    /**
     * A logo already saved on the server (its key is in AppState.data) is deleted through the API,
     * and the UI is reset only when that call succeeds. An unsaved pick is dropped from logoUrls
     * and its slot is reset at once.
     */
    fun removeMedia(type: String) {
        // Media already saved on the server
        if (AppState.data.has(type)) {
            deleteMediaOnServer(type) // Call API to remove from server
        } else {
            // Media is only selected locally, not saved yet
            if (logoUrls.containsKey(type)) {
                logoUrls.remove(type)
            }

            // Each slot resets the same three views: the ic_image placeholder, the hidden delete
            // icon and the visible upload label. A key outside the three logo names matches no
            // branch and changes no view.
            when (type) {
                "brand" -> {
                    findViewById<View>(R.id.includeLogo1).findViewById<AppCompatImageView>(R.id.ivLogo)
                        .setImageResource(R.drawable.ic_image)
                    goneIfNotNull(
                        findViewById<View>(R.id.includeLogo1).findViewById<AppCompatImageView>(
                            R.id.ivDelete
                        )
                    )
                    showIfNotNull(
                        findViewById<View>(R.id.includeLogo1).findViewById<TextView>(
                            R.id.tvUploadLogo
                        )
                    )
                }

                "sub_brand" -> {
                    findViewById<View>(R.id.includeLogo2).findViewById<AppCompatImageView>(R.id.ivLogo)
                        .setImageResource(R.drawable.ic_image)
                    goneIfNotNull(
                        findViewById<View>(R.id.includeLogo2).findViewById<AppCompatImageView>(
                            R.id.ivDelete
                        )
                    )
                    showIfNotNull(
                        findViewById<View>(R.id.includeLogo2).findViewById<TextView>(
                            R.id.tvUploadLogo
                        )
                    )
                }

                "organization" -> {
                    findViewById<View>(R.id.includeLogo3).findViewById<AppCompatImageView>(R.id.ivLogo)
                        .setImageResource(R.drawable.ic_image)
                    goneIfNotNull(
                        findViewById<View>(R.id.includeLogo3).findViewById<AppCompatImageView>(
                            R.id.ivDelete
                        )
                    )
                    showIfNotNull(
                        findViewById<View>(R.id.includeLogo3).findViewById<TextView>(
                            R.id.tvUploadLogo
                        )
                    )
                }
            }
        }
    }

    fun deleteMediaOnServer(type: String) {
        // The dialog opened here is closed by DeleteMediaCallback in both onResponse and
        // onFailure.
        showProgressDialog(this, false)

        // Field name to multipart body. Each call sends one entry, for example "sub_brand" becomes
        // "sub_brand_logo_delete" with the text body "true".
        val builder = HashMap<String, RequestBody>()

        // 1. Determine the server field name based on the type
        val fieldName: String = when (type) {
            "sub_brand" -> "sub_brand_logo_delete"
            "brand" -> "brand_logo_delete"
            "intro" -> "intro_delete"
            "outro" -> "outro_delete"
            "organization" -> "org_logo_delete"
            else -> ""
        }

        // 2. Add the delete flag to the request
        builder[fieldName] = "true".toRequestBody("multipart/form-data".toMediaTypeOrNull())

        // The Retrofit service is built per call with the shared client instance and the SSL
        // socket factory; the request is sent only when a service is returned.
        val endPoint = AnalyticsTracker.createService<RoundTableEndPoint>(
            AppHelper.defaultInstance,
            BitmapSslUtils.getSslSocketFactory(),
            RoundTableEndPoint::class.java
        )

        if (endPoint != null) {
            // The Authorization header is "Bearer " followed by the token stored under
            // ACCESS_TOKEN.
            val call = endPoint.deleteMedia(
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                roundTableId,
                builder
            )

            // enqueue runs the request off the main thread, and Retrofit on Android delivers the
            // callback on the main thread, so the callback may touch views directly.
            call?.enqueue(DeleteMediaCallback(type, this))
        }
    }

    /**
     * Handles the delete reply for one slot key. It holds the activity so that, on success, it can
     * clear every record of that key and return the slot's views to their empty state.
     */
    class DeleteMediaCallback(
        private val type: String,
        private val activity: UploadMediaRTActivity
    ) : Callback<UploadMediaResponse> {
        override fun onResponse(
            call: Call<UploadMediaResponse>,
            response: Response<UploadMediaResponse>
        ) {
            // Dismissed first so that both the success and the error path close the progress
            // dialog.
            dismissDialog()
            val apiResponse = response.body()
            // Success requires a parsed body whose status field is 200. A non-2xx HTTP reply gives
            // a null body in Retrofit, so it takes the error toast as well.
            if (apiResponse != null && apiResponse.status == 200) {
                // Deletion Successful

                // 1. Remove from persistence map
                if (AppState.data.has(type)) {
                    // The key is cleared from the saved store and from both local maps, so a later
                    // remove on this slot takes the local path and does not call the server again.
                    AppState.data.remove(type)
                }
                if (activity.logoUrls.containsKey(type)) {
                    activity.logoUrls.remove(type)
                }
                if (activity.videoUris.containsKey(type)) {
                    activity.videoUris.remove(type)
                }

                // 2. Update UI to Empty State

                when (type) {
                    "brand" -> {
                        // Logo slots return to the ic_image placeholder with the delete icon
                        // hidden and the upload label shown, as in removeMedia.
                        activity.findViewById<View>(R.id.includeLogo1)
                            .findViewById<AppCompatImageView>(R.id.ivLogo)
                            .setImageResource(R.drawable.ic_image)
                        goneIfNotNull(
                            activity.findViewById<View>(R.id.includeLogo1)
                                .findViewById<AppCompatImageView>(R.id.ivDelete)
                        )
                        showIfNotNull(
                            activity.findViewById<View>(R.id.includeLogo1)
                                .findViewById<TextView>(R.id.tvUploadLogo)
                        )
                    }

                    "sub_brand" -> {
                        activity.findViewById<View>(R.id.includeLogo2)
                            .findViewById<AppCompatImageView>(R.id.ivLogo)
                            .setImageResource(R.drawable.ic_image)
                        goneIfNotNull(
                            activity.findViewById<View>(R.id.includeLogo2)
                                .findViewById<AppCompatImageView>(R.id.ivDelete)
                        )
                        showIfNotNull(
                            activity.findViewById<View>(R.id.includeLogo2)
                                .findViewById<TextView>(R.id.tvUploadLogo)
                        )
                    }

                    "organization" -> {
                        activity.findViewById<View>(R.id.includeLogo3)
                            .findViewById<AppCompatImageView>(R.id.ivLogo)
                            .setImageResource(R.drawable.ic_image)
                        goneIfNotNull(
                            activity.findViewById<View>(R.id.includeLogo3)
                                .findViewById<AppCompatImageView>(R.id.ivDelete)
                        )
                        showIfNotNull(
                            activity.findViewById<View>(R.id.includeLogo3)
                                .findViewById<TextView>(R.id.tvUploadLogo)
                        )
                    }

                    "intro" -> {
                        // Video slots show the placeholder again and hide the delete icon, the
                        // video container and the player view.
                        showIfNotNull(
                            activity.findViewById<View>(R.id.ll_upload_intro_Video)
                                .findViewById<LinearLayout>(R.id.placeHolderContainer)
                        )
                        goneIfNotNull(
                            activity.findViewById<View>(R.id.ll_upload_intro_Video)
                                .findViewById<AppCompatImageView>(R.id.ivVideoDelete)
                        )
                        goneIfNotNull(
                            activity.findViewById<View>(R.id.ll_upload_intro_Video)
                                .findViewById<LinearLayout>(R.id.uploadVideoContainer)
                        )

                        // Stop player
                        val playerView = activity.findViewById<View>(R.id.ll_upload_intro_Video)
                            .findViewById<StyledPlayerView?>(R.id.playerView)
                        // The player is only paused, not released. It stays attached to the view
                        // and in introPlayer until the next loadVideo for this slot or onDestroy
                        // releases it.
                        playerView?.player?.setPlayWhenReady(false)
                        goneIfNotNull(
                            activity.findViewById<View>(R.id.ll_upload_intro_Video)
                                .findViewById<StyledPlayerView>(R.id.playerView)
                        )
                    }

                    "outro" -> {
                        showIfNotNull(
                            activity.findViewById<View>(R.id.ll_upload_outro_Video)
                                .findViewById<LinearLayout>(R.id.placeHolderContainer)
                        )
                        goneIfNotNull(
                            activity.findViewById<View>(R.id.ll_upload_outro_Video)
                                .findViewById<AppCompatImageView>(R.id.ivVideoDelete)
                        )
                        goneIfNotNull(
                            activity.findViewById<View>(R.id.ll_upload_outro_Video)
                                .findViewById<LinearLayout>(R.id.uploadVideoContainer)
                        )

                        val playerView = activity.findViewById<View>(R.id.ll_upload_outro_Video)
                            .findViewById<StyledPlayerView?>(R.id.playerView)
                        playerView?.player?.setPlayWhenReady(false)
                        goneIfNotNull(
                            activity.findViewById<View>(R.id.ll_upload_outro_Video)
                                .findViewById<StyledPlayerView>(R.id.playerView)
                        )
                    }
                }
            } else {
                // Reached both for an HTTP error and for a body whose status is not 200;
                // AppState.data and the UI are left unchanged.
                ToastUtils.show(activity, activity.getString(R.string.facing_difficulty_rt))
            }
        }

        override fun onFailure(call: Call<UploadMediaResponse>, t: Throwable) {
            dismissDialog()
            // The failure is logged, the user sees the same message as for a rejected response,
            // and no state is changed.
            Logger.error(t.localizedMessage)
            ToastUtils.show(activity, activity.getString(R.string.facing_difficulty_rt))
        }
    }

    // Removes a video either on the server or from the local selection
    fun removeVideo(type: String) {
        // Saved videos are deleted on the server with the same flow as logos; unsaved ones are
        // reset here without a network call.
        if (AppState.data.has(type)) {
            deleteMediaOnServer(type)
        } else {
            // Removing a missing key is a no-op, so this is safe when the slot was filled only by
            // a restore.
            videoUris.remove(type)
            if (type == "intro") {
                // Clearing the part together with the map entry keeps the intro part and
                // videoUris["intro"] in step for this slot.
                introPart = null
                showIfNotNull(
                    findViewById<View>(R.id.ll_upload_intro_Video).findViewById<LinearLayout>(
                        R.id.placeHolderContainer
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.ll_upload_intro_Video).findViewById<AppCompatImageView>(
                        R.id.ivVideoDelete
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.ll_upload_intro_Video).findViewById<LinearLayout>(
                        R.id.uploadVideoContainer
                    )
                )
            } else if (type == "outro") {
                outroPart = null
                showIfNotNull(
                    findViewById<View>(R.id.ll_upload_outro_Video).findViewById<LinearLayout>(
                        R.id.placeHolderContainer
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.ll_upload_outro_Video).findViewById<AppCompatImageView>(
                        R.id.ivVideoDelete
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.ll_upload_outro_Video).findViewById<LinearLayout>(
                        R.id.uploadVideoContainer
                    )
                )
            }
        }
    }

    /**
     * Called after a camera or gallery image result. It fills the slot named by currentType, which
     * showPickerSheet set before launching the picker.
     */
    fun showLogo(fileName: String) {
        // Update local map (prevents overwriting other logos)
        logoUrls[currentType] = fileName

        // A currentType outside the three logo keys still records the path in logoUrls but updates
        // no view.
        when (currentType) {
            "brand" -> {
                // Glide loads the local compressed file path into the slot's preview image.
                Glide.with(applicationContext).load(fileName)
                    .into(
                        findViewById<View>(R.id.includeLogo1).findViewById<AppCompatImageView>(
                            R.id.ivLogo
                        )
                    )
                showIfNotNull(
                    findViewById<View>(R.id.includeLogo1).findViewById<AppCompatImageView>(
                        R.id.ivDelete
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.includeLogo1).findViewById<TextView>(
                        R.id.tvUploadLogo
                    )
                )
            }

            "sub_brand" -> {
                Glide.with(applicationContext).load(fileName)
                    .into(
                        findViewById<View>(R.id.includeLogo2).findViewById<AppCompatImageView>(
                            R.id.ivLogo
                        )
                    )
                showIfNotNull(
                    findViewById<View>(R.id.includeLogo2).findViewById<AppCompatImageView>(
                        R.id.ivDelete
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.includeLogo2).findViewById<TextView>(
                        R.id.tvUploadLogo
                    )
                )
            }

            "organization" -> {
                Glide.with(applicationContext).load(fileName)
                    .into(
                        findViewById<View>(R.id.includeLogo3).findViewById<AppCompatImageView>(
                            R.id.ivLogo
                        )
                    )
                showIfNotNull(
                    findViewById<View>(R.id.includeLogo3).findViewById<AppCompatImageView>(
                        R.id.ivDelete
                    )
                )
                goneIfNotNull(
                    findViewById<View>(R.id.includeLogo3).findViewById<TextView>(
                        R.id.tvUploadLogo
                    )
                )
            }
        }
    }

    /**
     * Builds a new ExoPlayer for the slot named by currentVideoType, attaches it to that slot's
     * player view, loads the Uri paused, and switches the slot to its "has video" layout.
     * isRestoring is true for items from AppState.data and false for fresh trimmer results.
     */
    fun loadVideo(uri: Uri, isRestoring: Boolean) {
        // Only save to Map if this is a fresh selection, not a restore action
        if (!isRestoring) {
            // Restored videos are left out, so videoUris holds only videos picked in this session.
            videoUris[currentVideoType] = uri
        }

        Logger.info("loadVideo uri >> $uri")

        // Any value other than "intro" or "outro" builds no player and changes no view.
        if (currentVideoType == "intro") {
            val dataSourceFactory = DefaultDataSource.Factory(this)
            val videoSource = DefaultMediaSourceFactory(dataSourceFactory)
            val trackSelectionFactory = DefaultRenderersFactory(this)
            // Decoder fallback lets ExoPlayer try another decoder when the first one fails to
            // initialise.
            trackSelectionFactory.setEnableDecoderFallback(true)
            val playerBuilder = ExoPlayer.Builder(this, trackSelectionFactory)
            playerBuilder.setMediaSourceFactory(videoSource)
            // Releasing the old player first frees its codecs and prevents two live players on the
            // same slot.
            introPlayer?.release()
            introPlayer = playerBuilder.build()

            // 0 is Player.REPEAT_MODE_OFF, so playback stops at the end of the clip.
            introPlayer!!.setRepeatMode(0)
            introPlayer?.addListener(UploadIntroPlayerListener(this))

            findViewById<View>(R.id.ll_upload_intro_Video).findViewById<StyledPlayerView>(R.id.playerView)
                .setPlayer(introPlayer)

            // A path containing "m3u8", such as "/stream/intro.m3u8", is played as HLS. Any other
            // path, such as a trimmed local mp4, goes through BaseActivity.createMediaSource with
            // the same data source factory.
            val mediaItem =
                if (uri.path != null && uri.path!!.contains("m3u8")) HlsMediaSource.Factory(
                    dataSourceFactory
                ).createMediaSource(MediaItem.fromUri(uri)) else BaseActivity.createMediaSource(uri, dataSourceFactory)

            introPlayer?.setMediaSource(mediaItem)
            // The player is prepared but left paused with full volume, so the first frame loads
            // and playback waits for the exo_play button.
            introPlayer?.setPlayWhenReady(false)
            introPlayer?.setVolume(1.0f)
            introPlayer?.prepare()

            // Shows the container, delete icon and player view and hides the placeholder;
            // removeVideo and DeleteMediaCallback reverse exactly these four views.
            showIfNotNull(
                findViewById<View>(R.id.ll_upload_intro_Video).findViewById<LinearLayout>(
                    R.id.uploadVideoContainer
                )
            )
            showIfNotNull(
                findViewById<View>(R.id.ll_upload_intro_Video).findViewById<AppCompatImageView>(
                    R.id.ivVideoDelete
                )
            )
            goneIfNotNull(
                findViewById<View>(R.id.ll_upload_intro_Video).findViewById<LinearLayout>(
                    R.id.placeHolderContainer
                )
            )
            showIfNotNull(
                findViewById<View>(R.id.ll_upload_intro_Video).findViewById<StyledPlayerView>(
                    R.id.playerView
                )
            )
        } else if (currentVideoType == "outro") {
            // Mirrors the intro branch step for step, using outroPlayer and the
            // ll_upload_outro_Video views.
            val dataSourceFactory = DefaultDataSource.Factory(this)
            val videoSource = DefaultMediaSourceFactory(dataSourceFactory)
            val trackSelectionFactory = DefaultRenderersFactory(this)
            trackSelectionFactory.setEnableDecoderFallback(true)
            val playerBuilder = ExoPlayer.Builder(this, trackSelectionFactory)
            playerBuilder.setMediaSourceFactory(videoSource)
            outroPlayer?.release()
            outroPlayer = playerBuilder.build()

            outroPlayer!!.setRepeatMode(0)
            outroPlayer?.addListener(UploadOutroPlayerListener(this))

            findViewById<View>(R.id.ll_upload_outro_Video).findViewById<StyledPlayerView>(R.id.playerView)
                .setPlayer(outroPlayer)
            val mediaItem =
                if (uri.path != null && uri.path!!.contains("m3u8")) HlsMediaSource.Factory(
                    dataSourceFactory
                ).createMediaSource(MediaItem.fromUri(uri)) else BaseActivity.createMediaSource(uri, dataSourceFactory)
            outroPlayer?.setMediaSource(mediaItem)
            outroPlayer?.setPlayWhenReady(false)
            outroPlayer?.setVolume(1.0f)
            outroPlayer?.prepare()

            showIfNotNull(
                findViewById<View>(R.id.ll_upload_outro_Video).findViewById<LinearLayout>(
                    R.id.uploadVideoContainer
                )
            )
            showIfNotNull(
                findViewById<View>(R.id.ll_upload_outro_Video).findViewById<AppCompatImageView>(
                    R.id.ivVideoDelete
                )
            )
            goneIfNotNull(
                findViewById<View>(R.id.ll_upload_outro_Video).findViewById<LinearLayout>(
                    R.id.placeHolderContainer
                )
            )
            showIfNotNull(
                findViewById<View>(R.id.ll_upload_outro_Video).findViewById<StyledPlayerView>(
                    R.id.playerView
                )
            )
        }
    }

    /**
     * Records the slot in currentType before either screen opens, because showLogo later relies on
     * it to know which logo to fill.
     */
    fun showPickerSheet(type: String) {
        currentType = type
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(R.layout.picfrom_gallery_bottom)
        val picCapture = dialog.findViewById<Button>(R.id.pic_Capture)!!
        picCapture.setOnClickListener {
            dialog.dismiss()
            // The in-app camera screen answers on requestMedia; its result may be a video, which
            // onActivityResult rejects using the "TYPE" extra.
            startActivityForResult(Intent(this, CameraMainActivity::class.java), requestMedia)
        }
        val picGallery = dialog.findViewById<Button>(R.id.pic_Gallery)!!
        picGallery.setOnClickListener {
            dialog.dismiss()
            // The system image picker over external images answers on requestImage with a content
            // Uri in the result data.
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                requestImage
            )
        }
        dialog.show()
    }


    /**
     * Records the target video slot and opens GalleryActivity with nothing preselected; its result
     * arrives on requestGallery.
     */
    fun openGallery(type: String) {
        currentVideoType = type

        // An empty list so the gallery starts without preselected items
        val emptyList = ArrayList<PostAttachment>()

        // The preselected count passed is emptyList.size, which is always 0 here.
        val intent = GalleryActivity.createIntent(this, emptyList.size, emptyList, "Upload Media")

        startActivityForResult(intent, requestGallery)
    }

    /**
     * Collects only the missing permissions and requests them together. For example, with CAMERA
     * granted but RECORD_AUDIO and READ_EXTERNAL_STORAGE missing, it asks for those two under
     * request code 200 and returns false.
     */
    fun checkAndRequestPermissions(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        )
        val audioPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        )
        val storagePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        val listPermissionsNeeded: MutableList<String> = ArrayList<String>()

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA)
        }
        if (audioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
        }
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toTypedArray(), 200)
            return false
        }

        return true
    }

    /**
     * Runs the hide calls for the three info cards on every touch anywhere on screen before normal
     * dispatch, so an open card is dismissed by the next tap.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        goneIfNotNull(findViewById<MaterialCardView>(R.id.iIconOutroCardView))
        goneIfNotNull(findViewById<MaterialCardView>(R.id.iIconIntroCardView))
        goneIfNotNull(findViewById<MaterialCardView>(R.id.iIconLogosCardView))
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Releases whatever players are still attached to the two player views, which includes a slot
     * paused by a server delete.
     */
    override fun onDestroy() {
        super.onDestroy()
        val introPlayer =
            findViewById<View>(R.id.ll_upload_intro_Video).findViewById<StyledPlayerView>(R.id.playerView).player
        if (introPlayer != null) introPlayer.release()
        val outroPlayer =
            findViewById<View>(R.id.ll_upload_outro_Video).findViewById<StyledPlayerView>(R.id.playerView).player
        if (outroPlayer != null) outroPlayer.release()
    }

    /**
     * Pausing through the views' players stops playback when the screen leaves the foreground;
     * playback resumes only through the exo_play button.
     */
    override fun onPause() {
        super.onPause()
        val introPlayer =
            findViewById<View>(R.id.ll_upload_intro_Video).findViewById<StyledPlayerView>(R.id.playerView).player
        if (introPlayer != null) introPlayer.setPlayWhenReady(false)
        val outroPlayer =
            findViewById<View>(R.id.ll_upload_outro_Video).findViewById<StyledPlayerView>(R.id.playerView).player
        if (outroPlayer != null) outroPlayer.setPlayWhenReady(false)
    }

    /**
     * Four flows end here: a gallery video pick goes to the trimmer, the trimmer result loads the
     * video, a camera image becomes a logo, and a system-picker image becomes a logo after the
     * size and type checks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // GalleryActivity reports success with result code 200 rather than RESULT_OK.
        if (requestCode == requestGallery && 200 == resultCode) {
            val resultList =
                data!!.getParcelableArrayListExtra<PostAttachment>("data")
            // Only the first returned attachment is examined; it goes to trimming only when its
            // mediaKind is 2, and any other result does nothing.
            val isvideo = resultList != null && resultList[0] != null && resultList[0].mediaKind == 2
            if(isvideo) {
                // The attachment's file path is wrapped as a file Uri, and FileUtils.getFilePath
                // turns it back into a plain path for the trimmer.
                val path = Uri.fromFile(File(resultList!![0].filePath))

                val intent = Intent(this, TrimmerActivity::class.java)
                Logger.info("startTrimActivity >> $path")
                intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getFilePath(this, path))
                intent.putExtra("MAX_TIME", 15)
                // Request code 1 is matched below together with the trimmer's result code 22.
                startActivityForResult(intent, 1)
            }
        }else if (resultCode == 22 && requestCode == 1){
            val result = data!!.extras
            // The trimmed file's path is read from the "REQUEST_RESULT" extra and turned into a
            // file Uri.
            val path = result?.get("REQUEST_RESULT").toString()
            val uri = Uri.fromFile(File(path))
            // false records the Uri in videoUris under the slot that openGallery set.
            loadVideo(uri, false)

        } else if (resultCode == RESULT_OK && requestCode == requestMedia) {
            val uri = data!!.getData()
            // The camera screen marks its capture type in "TYPE"; a "VIDEO" capture is refused
            // because this flow only fills logo slots.
            val extra = data.getStringExtra("TYPE")
            Logger.error(uri.toString())
            if (uri != null) {
                if (extra == "VIDEO") {
                    ToastUtils.showToast(applicationContext, "Video cannot be uploaded as image", true)
                } else {
                    // The content Uri is resolved to a filesystem path so that ExifInterface and
                    // ImageCompressor can open the file directly.
                    val file = File(FileUtils.getFilePath(this, uri))
                    try {
                        val exif = ExifInterface(file.path)
                        exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // The compressed copy, not the captured original, is shown and recorded in
                    // logoUrls.
                    val compressed_file = ImageCompressor.compressImage(this, file.path.toString())
                    showLogo(compressed_file.path.toString())
                }
            }
        }else if (requestCode == requestImage && data != null && data.getData() != null && resultCode == RESULT_OK) {
            // This branch runs only when the picker returned a non-null Uri with RESULT_OK, so the
            // assertion on uri holds.
            val uri = data.getData()
            val file = File(FileUtils.getFilePath(this, uri!!))

            val compressed_file = ImageCompressor.compressImage(this, file.path.toString())
            val file_path = compressed_file.path
            // The size is measured in KB from the original picked file, not from the compressed
            // copy.
            val filesize = file.length().toDouble() / 1024

            // Dividing again by 1024 gives MB. For example, 16,384 KB becomes 16 MB, which is over
            // 15 and is rejected, as is a file that ImageUtils.isImageFile does not accept.
            if (filesize / 1024 > 15 || !ImageUtils.isImageFile(file.path)) {
                ToastUtils.showError(this, this.getString(R.string.only_png_jpg_and_jpeg_files_are_allowed_to_upload_with_max_size_as_15mb))
            } else {
                // Only an accepted image reaches showLogo, which shows the compressed copy's path.
                showLogo(file_path)
            }
        }
    }
}
