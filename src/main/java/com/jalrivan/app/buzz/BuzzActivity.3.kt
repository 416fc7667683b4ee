package com.jalrivan.app.buzz

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.RetrofitFactory
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostFeed
import com.jalrivan.app.api.post.RoundTableMessage
import com.jalrivan.app.gallary.GalleryActivity
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.roundtable.RoundTableEndPoint
import com.jalrivan.app.utils.AlertUtils
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.views.homenew.HomeNewFragment
import core.BaseActivity
import app.imagepick.CameraResultHandler
import app.util.SpecialEffectsUtils
import bus.AppEventBus
import chat.message.MessageConfig
import lazyinit.LazyFactory
import log.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.ixnoto.android.ui.camerax.CameraMainActivity
import org.ixnoto.android.ui.camerax.VideoMainActivity
import tracking.Analytics
import errors.PermissionErrorHandler
import com.jalrivan.app.utils.ToastUtils
import permissions.PermissionRequester
import java.io.File
import java.io.IOException
import java.io.StringWriter

/**
 * Compose screen for a new post, a reply ("COMMENT"), a quote ("REQUOTE") or a round-table
 * message. `action` and `contextId` pick the flow, and every success returns result code 200 to
 * the caller.
 */
class BuzzActivity : BaseActivity(), MediaItemAdapter.OnMediaActionListener,
    OptionsAdapter.OptionsChangeListener ,BuzzView{

    // ===== UI Components =====
    private lateinit var container: ViewGroup
    /**
     * Started only after mediaRecorder.start() succeeds. It must be assigned before a recording
     * begins, or the access throws into the empty catch around start().
     */
    private lateinit var recordingTimer: CountDownTimer

    private var permissionListener: CompositeMultiplePermissionsListener? = null
    private var attachmentHelper: PermissionErrorHandler? = null
    /**
     * Used on API 33 (TIRAMISU) and later; legacyMediaPermissions is used below that level.
     */
    private lateinit var mediaPermissions: Array<String>
    private lateinit var legacyMediaPermissions: Array<String>

    private val lazyDefaults = LazyFactory.create(MainHandlerFactory)

    private var apiClient: Post? = null

    private var mediaAdapter: MediaItemAdapter? = null

    /**
     * Echoed back in EXTRA_ITEM_POSITION on every successful result.
     */
    private var itemPosition = 0
    private var recordingPath: String? = null
    private var mediaRecorder: MediaRecorder? = null
    private var mediaPlayer: MediaPlayer? = null

    private var action = ""
    private var contextId = ""
    private var isLoading = false
    private var isEditing = false
    private var roundTablePost : RoundTableMessage? = null

    private var mediaItems = ArrayList<PostAttachment>()
    private var selectedMedia = ArrayList<PostAttachment>()

    private var hasPendingPost = false

    private var activityResultHelper: CameraResultHandler? = null
    /**
     * This flag and the three below decide which branch onLinkOpened takes when a permission
     * arrives. Each attach entry point sets them before requesting.
     */
    private var isCameraPending = false

    // ===== Permission State =====
    private var isDocumentPick = false
    private var isGalleryPick = false
    private var isMentionActive = false

    interface BuzzCallback

    class ViewHolder {
        var titleView: TextView? = null
        var subtitleView: TextView? = null
        var imageView: ImageView? = null
    }

    companion object {

        /**
         * Static. On a successful post outside the round-table flows it is cast to
         * HomeNewFragment, so any other implementer throws ClassCastException there.
         */
        public var buzzCallback: BuzzCallback? = null
    }

    /**
     * 200 is success, 253 means the post failed, and 422 only reacts to an "Unsupported file
     * format" message. Any other code shows nothing and leaves the screen open.
     */
    override fun showTrendingPosts(response: ApiResponse2<PostFeed>) {
        if (response.code == 200) {
            Logger.debug("showMediaUpload: ")
            // Runs only after the server accepted the post.
            FileUtils.deleteJalrivanFolder()
            PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)

            // finish() only schedules the close, so the toasts and setResult below still run.
            if(hasPendingPost){
                finish()
            }

            if (action == "COMMENT") {
                try {
                    if (contextId == "ROUNDTABLE") {
                        // For comments and quotes, t3/s3 receive apiClient, while the create
                        // branch passes the first returned post.
                        t3(apiClient, "Comment")
                    } else {
                        s3(apiClient, "Post", "Comment")
                    }
                    // The `!!` throws when the response has no posts. The catch only logs, so no
                    // event is posted but the toast still shows.
                    val event = MessageConfig(response.data?.posts!![0])
                    AppEventBus.getDefault().post(event)
                } catch (e: Exception) {
                    Logger.debug(": ")
                }
                ToastUtils.showToast(this, getString(R.string.your_reply_has_been_sent))
            } else if (action == "REQUOTE") {
                try {
                    if (contextId == "ROUNDTABLE") {
                        t3(apiClient, "Quote")
                    } else {
                        s3(apiClient, "Post", "Quote")
                    }
                    val event = MessageConfig(response.data?.posts!![0])
                    AppEventBus.getDefault().post(event)
                } catch (e: Exception) {
                    Logger.debug(": ")
                }
                ToastUtils.showToast(this, getString(R.string.your_quote_has_posted))
            } else {
                try {
                    s3(response.data?.posts?.get(0), "Post", "Create")
                    val event = MessageConfig(response.data!!.posts!![0])
                    response.data!!.posts!![0].firstTime = true
                    AppEventBus.getDefault().post(event)
                } catch (e: Exception) {
                    Logger.debug(": ")
                }
                ToastUtils.showToast(this, getString(R.string.your_post_has_been_created))
            }
            // Handle context-specific result
            if (contextId.isNotBlank()) {
                if (contextId == "ROUNDTABLE" && action == "COMMENT") {
                    val returnIntent = Intent()
                    returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                    // This is outside any try, so a 200 response without posts throws
                    // NullPointerException here.
                    returnIntent.putExtra("EXTRA_POST_RT", response.data?.posts!![0])
                    setResult(200, returnIntent)
                    finish()
                } else if (contextId == "ROUNDTABLE" && action == "REQUOTE") {
                    val returnIntent = Intent()
                    returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                    returnIntent.putExtra("EXTRA_POST_RT", response.data?.posts!![0])
                    setResult(200, returnIntent)
                    finish()
                }

                else {
                    val returnIntent = Intent()
                    returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                    setResult(200, returnIntent)
                    finish()
                    // The home refresh runs after finish(), which is allowed because finish only
                    // schedules the close.
                    var i: HomeNewFragment;
                    buzzCallback?.let {
                        i= it as HomeNewFragment
                        i.onRefresh()
                    }
                }
            } else {


                // Standard result handling for other contexts
                val returnIntent = Intent()
                returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                setResult(200, returnIntent)
                finish()
            }
        }else if (response.code == 253){
            // Failed to post
            if(action == "COMMENT"){
                ToastUtils.showToast(this,getString(R.string.failed_to_reply_this_post))


            }else if (action == "REQUOTE"){
                ToastUtils.showToast(this,getString(R.string.failed_to_quote_this_post))
            }else {
                ToastUtils.showToast(this,getString(R.string.failed_to_create_a_post))
            }
        }
        else if(response.code==422){


            // A 422 with any other message shows nothing.
            val message = response.message
            if(message.contains("Unsupported file format")){
                ToastUtils.showToast(this,getString(R.string.unsupported_file_format))

            }



        }
    }
    /**
     * Continues an attach flow once `permission` is granted. The branch depends on the flags set
     * by attachDocument, attachGalleryMedia, requestVoiceRecording or the camera path.
     */
    override fun onLinkOpened(permission: String) {
        Logger.debug("permission--> %s ", permission)

        if (Manifest.permission.CAMERA == permission) {
            if (activityResultHelper != null) {
                if (isCameraPending) {
                    // "SNIPPET" opens video capture (request 5). Every other action opens the
                    // photo camera (request 6969), tagged "Camera" for round tables.
                    if ((!this.action.isNullOrBlank() && this.action == "SNIPPET")){
                        isCameraPending = false
                        isDocumentPick = false
                        isGalleryPick = false
                        isMentionActive = false

                            val cameraIntent = Intent(this, VideoMainActivity::class.java)
                            cameraIntent.putExtra("REQ_TYPE", "VIDEO")
                            startActivityForResult(cameraIntent, 5)
                            FileUtils.createMediaFolders()

                    }else{
                       isDocumentPick = false
                    isGalleryPick = false
                    isMentionActive = false
                        val cameraIntent = Intent(this, CameraMainActivity::class.java)
                            if(!this.contextId.isNullOrBlank()&& this.contextId == "ROUNDTABLE") {
                                cameraIntent.putExtra("REQ_TYPE", "Camera")
                            }
                            startActivityForResult(
                                cameraIntent,
                                6969
                            )
                            isMentionActive = false
                            FileUtils.createMediaFolders()
                        }
                }
            }


        } else if (isMentionActive && Manifest.permission.RECORD_AUDIO == permission) {
            findViewById<ImageButton>(R.id.btn_voice)!!.isEnabled = false
            findViewById<RelativeLayout>(R.id.rell_recording)!!.visibility = View.VISIBLE
            val root = applicationContext.getExternalFilesDir("").toString()
            val separator = File.separator
            val mFolder = SpecialEffectsUtils.concatStrings(separator, "audio")
            val file = File(mFolder)
            if (!file.exists()) {
                file.mkdir()
            }
            recordingPath =
                root + separator + FileUtils.generateAudioFileName(application) + ".mp3"
            // The Context constructor exists from API 31 (S); older devices use the no-argument
            // one.
            mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                android.media.MediaRecorder(this)
            } else {
                android.media.MediaRecorder()
            }
            // MediaRecorder requires this order (source, output format, encoder, output file, then
            // prepare) and throws IllegalStateException otherwise.
            mediaRecorder!!.setAudioSource(android.media.MediaRecorder.AudioSource.MIC)
            mediaRecorder!!.setOutputFormat(android.media.MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder!!.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AAC)
            mediaRecorder!!.setOutputFile(recordingPath)
            // A failed prepare is only logged. start() then throws into the empty catch, so the
            // stop button and timer never appear while btn_voice stays disabled.
            try {
                mediaRecorder!!.prepare()
            } catch (e: IllegalStateException) {
                Logger.debug("IllegalStateException")
            } catch (e: Exception) {
                Logger.debug("IOException")
            }
            try {
                mediaRecorder!!.start()
                findViewById<ImageButton>(R.id.btn_voice)!!.isEnabled = false
                findViewById<Button>(R.id.btn_stop)!!.visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_done)!!.visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_play)!!.visibility = View.GONE
                findViewById<ImageButton>(R.id.btn_pause)!!.visibility = View.GONE
                recordingTimer.start()
            } catch (e: Exception) {
            }
            isDocumentPick = false
            isCameraPending = false
            isGalleryPick = false
        } else if (isDocumentPick && Manifest.permission.READ_EXTERNAL_STORAGE == permission) {


            // While editing, one attachment is the limit, so any existing item blocks picking a
            // document.
            if(this.isEditing && this.mediaItems.size >0 ){
                ToastUtils.showToast(this,getString(R.string.media_limit_reached))
                return
            }

            val mimeTypes = arrayOf(
                "application/msword",
                "text/plain",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // doc & docx
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",         // xls & xlsx
                "application/pdf",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"  // ppt & pptx
            )
            val intent = Intent()
            intent.type = "*/*"
            intent.action = Intent.ACTION_OPEN_DOCUMENT
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            this.startActivityForResult(intent, 250)
        } else if (isGalleryPick && Manifest.permission.READ_EXTERNAL_STORAGE == permission) {

            if(!this.contextId.isNullOrBlank()&& this.contextId == "ROUNDTABLE") {
                // The round-table gallery allows 1 item while editing and 4 otherwise. It is
                // passed as EXTRA_INT along with the count and list of items already attached.
                var IntEXTRA_INT=0
                if(this.isEditing){
                    IntEXTRA_INT =1;
                }else{
                    IntEXTRA_INT = 4;
                }

                val intent = Intent(this, GalleryActivity::class.java)
                intent.putExtra("EXTRA_SELECTED_MEDIA", this.mediaItems.size)
                intent.putExtra("EXTRA_SELECTED_SCREEN",false)
                intent.putExtra("EXTRA_INT",IntEXTRA_INT)
                intent.putParcelableArrayListExtra("EXTRA_SELECTED_LIST", this.mediaItems)
                intent.putExtra("EXTRA_POST_RT",this.roundTablePost)
                intent.putExtra("IS_FROM_RT",true)
                startActivityForResult(intent, 202)
            }else{
                // Both gallery paths use request code 202.
                startActivityForResult(GalleryActivity.createIntent(this,this.mediaItems.size,this.mediaItems,this.action), 202)
            }



        } else if (Manifest.permission.RECORD_AUDIO == permission) {
            if (activityResultHelper != null) {
                if (isCameraPending) {
                    isDocumentPick = false
                    isGalleryPick = false
                    isMentionActive = false
                    val cameraIntent = Intent(this, CameraMainActivity::class.java)
                    if(!this.contextId.isNullOrBlank()&& this.contextId == "ROUNDTABLE") {
                        cameraIntent.putExtra("REQ_TYPE", "Camera")
                    }
                    startActivityForResult(
                        cameraIntent,
                        6969
                    )
                    isMentionActive = false
                    FileUtils.createMediaFolders()
                }
            }


        }
    }
    fun sendMediaMessage(roundTableId: String?, message: String?, file: MultipartBody.Part?,msgType : String?) {
        val proAuthToken ="Bearer "+ PrefsHelper.getString("ACCESS_TOKEN")
        val jsonObject = JsonObject()
        jsonObject.addProperty("roundtable_id", roundTableId)
        jsonObject.addProperty("message", message)
        // Fixed fields: every message from here is an audience-panel wildcard chat.
        jsonObject.addProperty("panel", "audience")
        jsonObject.addProperty("chat_type", "wildcardchat")
        // file_type mapping: "IMAGE" gives "img", "noMedia" gives an empty string, and anything
        // else, including null, gives "doc".
        if(msgType == "IMAGE")
            jsonObject.addProperty("file_type", "img")
        else if(msgType == "noMedia")
            jsonObject.addProperty("file_type", "")
        else
            jsonObject.addProperty("file_type", "doc")
        val gson = Gson()
        val stringWriter = StringWriter()
        // A write failure is rethrown as Gson's unchecked JsonIOException, so callers see no
        // checked exception.
        try {
            val jsonWriter = gson.newJsonWriter(stringWriter)
            gson.toJson(jsonObject, jsonWriter)
        } catch (e: IOException) {
            throw JsonIOException(e)
        }
        val jsonInString: String = stringWriter.toString()
        // The JSON travels as one part labelled multipart/form-data next to `file`, which may be
        // null.
        val bodyMsg: RequestBody =
            jsonInString.toRequestBody("multipart/form-data".toMediaTypeOrNull())
         val apiClient = RetrofitFactory.getImgUpld(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager() )!!.create(
            RoundTableEndPoint::class.java)
        apiClient.sendWildcardChatMessageWithMedia(proAuthToken, bodyMsg, file)
            .enqueue(BuzzPostCallback(this))
    }

    fun attachDocument() {
        if (isLoading) return

                    Analytics.trackEvent("NP_Attach", "New Post")
                    // At most 4 attachments in total; a fifth shows the limit alert instead.
                    if (mediaAdapter!!.items.size < 4) {
                        this.isCameraPending = false
                        this.isMentionActive = false
                        this.isDocumentPick = true
                        this.isGalleryPick = false
                        // isDocumentPick is already set, so this call opens the document picker
                        // immediately, before the permission request on the next line.
                        onLinkOpened(Manifest.permission.READ_EXTERNAL_STORAGE)
                        PermissionRequester.request(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaPermissions else legacyMediaPermissions, 1)
                    } else{
                        AlertUtils.showAlert(this, getString(R.string.media_limit_reached_please_delete_to_add_another), false)
                    }

    }

    fun attachGalleryMedia() {
        if (isLoading) return

                    Analytics.trackEvent("NP_Attach", "New Post")
                    if (mediaAdapter!!.items.size < 4) {
                        this.isCameraPending = false
                        this.isMentionActive = false
                        val pm = packageManager
                        this.isDocumentPick = false
                        this.isGalleryPick = true
                        // On API 33+ the gallery opens here only when READ_MEDIA_IMAGES and CAMERA
                        // are both granted. Otherwise the permission set is requested and the
                        // method returns.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (pm.checkPermission(Manifest.permission.READ_MEDIA_IMAGES, packageName) != PackageManager.PERMISSION_GRANTED
                                || pm.checkPermission(Manifest.permission.CAMERA, packageName) != PackageManager.PERMISSION_GRANTED
                            ) {
                                PermissionRequester.request(this, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) mediaPermissions else legacyMediaPermissions, 1)
                            } else {
                                this.isDocumentPick = false
                                this.isGalleryPick = true
                                onLinkOpened(Manifest.permission.READ_EXTERNAL_STORAGE)
                            }
                            // Below API 33 the explanation dialog appears only when
                            // READ_EXTERNAL_STORAGE and CAMERA are both denied. If either is
                            // granted, Dexter checks both.
                            return
                        } else if (pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, packageName) != PackageManager.PERMISSION_GRANTED
                            && pm.checkPermission(Manifest.permission.CAMERA, packageName) != PackageManager.PERMISSION_GRANTED
                        ) {
                            val builder1 = AlertDialog.Builder(this)
                            builder1.setMessage(getString(R.string.khul_Ke_needs_permission_to_access_your_photos_and_media))
                            builder1.setCancelable(true)
                            builder1.setPositiveButton(
                                getString(R.string.allow),
                                com.beldetro.pro.uikit.ui_components.users.user_details.a_2(this, 1)
                            )
                            builder1.setNegativeButton(
                                getString(R.string.btn_cancel),
                                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                            val alert11 = builder1.create()
                            alert11.show()
                        } else {
                            this.isDocumentPick = false
                            this.isGalleryPick = true
                            Dexter.withActivity(this).withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .withListener(permissionListener).withErrorListener(attachmentHelper)
                            .check()
                        }
                    } else{
                        AlertUtils.showAlert(this, getString(R.string.media_limit_reached_please_delete_to_add_another), false)
                    }

    }

    fun requestVoiceRecording() {
        if (isLoading) return

                    Analytics.trackEvent("NP_Attach", "New Post")
                    // In a round-table context this method does nothing after tracking the event.
                    if(!this.contextId.isNullOrBlank()&& this.contextId == "ROUNDTABLE") {

                    }else{
                        mediaAdapter!!.hideAudioTrim()
                        // A voice note must be the only media. Any video, document or image blocks
                        // it, and a second audio item is refused below.
                        if (mediaAdapter!!.items.size < 4
                            && mediaAdapter!!.getVideoItems().isEmpty() && mediaAdapter!!.getDocumentItems().isEmpty()
                            && mediaAdapter!!.getImageItems().isEmpty()
                        ) {
                            if (mediaAdapter!!.getAudioItems().isEmpty()) {
                                val packageManager = packageManager
                                if (packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, packageName) != PackageManager.PERMISSION_GRANTED) {
                                    val builder1 = AlertDialog.Builder(this)
                                    builder1.setMessage(getString(R.string.khul_Ke_needs_permission_to_access_record_audio))
                                    builder1.setCancelable(true)
                                    builder1.setPositiveButton(
                                        getString(R.string.allow),
                                        BuzzDialogActionListener(this, 0)
                                    )
                                    builder1.setNegativeButton(
                                        getString(R.string.btn_cancel),
                                        BuzzDialogCloseListener(1)
                                    )
                                    val alert11 = builder1.create()
                                    alert11.show()
                                } else {
                                    // Set before the Dexter check so the RECORD_AUDIO grant
                                    // reaches the recording branch of onLinkOpened.
                                    this.isMentionActive = true
                                    disableActionButtons()
                                    Dexter.withActivity(this).withPermissions(Manifest.permission.RECORD_AUDIO)
                                        .withListener(permissionListener).withErrorListener(attachmentHelper).check()
                                }
                            } else {
                                AlertUtils.showAlert(this, getString(R.string.one_audio_only), false)
                            }
                        } else{
                            AlertUtils.showAlert(this, getString(R.string.one_media_type), false)
                        }

                    }

    }
}
