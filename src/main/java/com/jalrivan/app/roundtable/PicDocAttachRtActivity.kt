package com.jalrivan.app.roundtable

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import app.core.AppState
import app.core.BaseActivity
import app.util5.AppUtils
import com.beldetro.pro.uikit.ui_components.groups.group_details.ActionClickListener
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.material.card.MaterialCardView
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.gallary.GalleryActivity
import okhttp3.MultipartBody
import org.json.JSONObject
import java.io.File

/**
 * Attach step of round-table creation: a picture and a document (or, for a recording-based round
 * table, the recorded video) are chosen and uploaded before the media upload screen. The listeners
 * in this package (PicDocImageUploadClickListener, PicDocAnimationListener, PicDocUploadCallback,
 * PicDocResponseRunnable) read and write the state below.
 */
class PicDocAttachRtActivity : BaseActivity() {

    // "r_type" of the round table being created, e.g. "RECORDING_BASED"
    var roundtableType: String = ""
    // "imageupload", "docupload" or "recupload": which upload the animation belongs to
    var uploadSource: String = ""
    var uploadPart: MultipartBody.Part? = null
    var pageId: String? = null
    var fileBytes: ByteArray? = null
    var docUploadPath: String = ""
    var imageUploadPath: String? = null
    var docName: String? = null
    // Base64 of the picked document, sent as "doc_encode"
    var documentPath: String? = null
    var imagePath: String? = null
    var selectedDocument: Uri? = null
    var isEditMode: Boolean = false
    var editJsonObj: String? = null
    var editApiCall: String? = null
    // Sent as the "roundtable_id" part of the upload
    var description: String? = null
    // Sent as the "file_name_doc" part of the upload
    var mediaTitle: String? = null
    // Already uploaded picture and document when editing
    var imageUrl: String = ""
    var docUrl: String = ""
    var jobjSend: JSONObject = JSONObject()

    var docButton: View? = null
    var docLabel: TextView? = null
    var docIcon: ImageView? = null
    var attachmentDocView: View? = null
    var docNameText: TextView? = null
    var cancelDocButton: ImageView? = null
    var imageUploadButton: ImageView? = null
    var imageButtonView: View? = null
    var imageLabel: TextView? = null
    var cancelImageButton: ImageView? = null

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

    fun findCachedViewById(id: Int): View = findCachedView(id)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picdoc_attach_rt)

        jobjSend = JSONObject(intent.getStringExtra("jobjsend") ?: "{}")
        roundtableType = jobjSend.optString("r_type")
        pageId = jobjSend.optString("roundtable_id")
        description = pageId
        editApiCall = intent.getStringExtra("editApicall") ?: ""
        isEditMode = editApiCall!!.isNotEmpty()
        if (isEditMode) {
            editJsonObj = intent.getStringExtra("jsoneditobj")
            val editJson = JSONObject(editJsonObj ?: "{}")
            imageUrl = editJson.optString("image")
            docUrl = editJson.optString("doc")
        }

        docButton = findViewById(R.id.docButton)
        docLabel = findViewById(R.id.docLabel)
        docIcon = findViewById(R.id.docIcon)
        attachmentDocView = findViewById(R.id.attachmentDocView)
        docNameText = findViewById(R.id.docNameText)
        cancelDocButton = findViewById(R.id.cancelDocButton)
        imageUploadButton = findViewById(R.id.imageUploadButton)
        imageButtonView = findViewById(R.id.imageButtonView)
        imageLabel = findViewById(R.id.imageLabel)
        cancelImageButton = findViewById(R.id.cancelImageButton)

        findViewById<Button>(R.id.button).setOnClickListener(ActionClickListener(this, 7, jobjSend))
        findViewById<AppCompatImageView>(R.id.iIconAttachDocumentImageView).setOnClickListener {
            AppUtils.toggleCardVisibility(findCachedView(R.id.iIconAttachDocumentCardView) as MaterialCardView)
        }
        findViewById<View>(R.id.pic_constraint).setOnClickListener {
            val pick = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            if (pick.resolveActivity(packageManager) != null) {
                startActivityForResult(pick, 700)
            }
        }
        // The recording slot opens the gallery's video and audio tabs, as the details screen's does.
        findViewById<View>(R.id.ll_upload_rec_Video).findViewById<View>(R.id.placeHolderContainer).setOnClickListener {
            startActivityForResult(GalleryActivity.createIntent(this, 0, ArrayList<PostAttachment>(), "REC_RT_UPLOAD"), 856)
        }
    }

    /**
     * A picked picture is copied into the cache and offered for upload; confirming runs
     * PicDocImageUploadClickListener with the copy.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        val recording = data?.getParcelableArrayListExtra<PostAttachment>("data")?.firstOrNull()?.filePath
        if (requestCode == 856 && resultCode == 200 && recording != null) {
            AppState.mediaPaths.put("recVideoPathinRecordingUpload", recording)
                .put("rec_media_type", android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(recording).extension) ?: "")
            uploadSource = "recupload"
            loadVideo(Uri.fromFile(File(recording)))
        }
        if (requestCode == 700 && resultCode == RESULT_OK && uri != null) {
            val file = File(cacheDir, "rt_picture_" + System.currentTimeMillis() + ".jpg")
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { output -> input.copyTo(output) }
            }
            imagePath = file.path
            AlertDialog.Builder(this).setMessage(getString(R.string.do_you_want_to_use_this_image))
                .setPositiveButton(getString(android.R.string.yes), PicDocImageUploadClickListener(this, file))
                .setNegativeButton(getString(android.R.string.no), null)
                .show()
        }
    }

    /**
     * Shows the recorded video in the recording slot, prepared but paused.
     */
    fun loadVideo(uri: Uri) {
        val dataSourceFactory = DefaultDataSource.Factory(this)
        val renderersFactory = DefaultRenderersFactory(this).setEnableDecoderFallback(true)
        val player = ExoPlayer.Builder(this, renderersFactory)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        player.setMediaItem(MediaItem.fromUri(uri))
        val playerView = findViewById<View>(R.id.ll_upload_rec_Video).findViewById<StyledPlayerView>(R.id.playerView)
        playerView.player?.release()
        playerView.player = player
        player.prepare()
        player.setPlayWhenReady(false)
    }

    /**
     * Replaces the document button with the attached document's name and icon.
     */
    fun showDocumentPreview(document: Uri?) {
        selectedDocument = document
        docButton?.visibility = View.GONE
        docLabel?.visibility = View.GONE
        docIcon?.visibility = View.VISIBLE
        attachmentDocView?.visibility = View.VISIBLE
        docNameText?.visibility = View.VISIBLE
        docNameText?.text = docName ?: document?.lastPathSegment
        if (!isEditMode) cancelDocButton?.visibility = View.VISIBLE
    }

    /**
     * While a picture uploads, its button and label are hidden; afterwards they come back.
     */
    fun updateImagePreview(loading: Boolean) {
        val state = if (loading) View.GONE else View.VISIBLE
        imageButtonView?.visibility = state
        imageLabel?.visibility = state
        if (loading) cancelImageButton?.visibility = View.GONE
    }

    override fun onDestroy() {
        findViewById<View>(R.id.ll_upload_rec_Video)?.findViewById<StyledPlayerView>(R.id.playerView)?.player?.release()
        super.onDestroy()
    }
}
