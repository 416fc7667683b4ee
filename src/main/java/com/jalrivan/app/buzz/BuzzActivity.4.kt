package com.jalrivan.app.buzz

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostFeed
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.utils.FileUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.core.BaseActivity
import app.inapp.parser.InAppParser
import chat.message.MessageConfig
import log.Logger
import toast.Toaster
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.util3.Analytics
import permissions.PermissionErrorHandler

/**
 * Composer screen for new posts, comments ("COMMENT") and quotes ("REQUOTE"); the value of action
 * picks the branch when the server reply arrives in showMorePosts.
 */
class BuzzActivity : BaseActivity(), BuzzListener, MediaItemAdapter.OnMediaActionListener, OptionsAdapter.OptionsChangeListener {

    var apiClient: Post? = null
    var currentUser: UserAccount? = null

    var mediaItems: ArrayList<PostAttachment> = arrayListOf()
    var mediaAdapter: MediaItemAdapter? = null
    var attachmentHelper: PermissionErrorHandler? = null
    var permissionListener: CompositeMultiplePermissionsListener? = null

    var lastSearchText: String = ""
    var cameraUnavailable: Boolean = false

    var isCameraPending: Boolean = false
    var isLoading: Boolean = false
    var itemPosition: Int=0
    var isMentionActive: Boolean = false

    var hasPendingPost: Boolean = false
    var action: String = ""

    var audioSource: String? = null

    var durationHours: Int = 0
    var durationMinutesLabel: String = "1m"
    var contextId: String? = ""


    class ItemViewHolder {
        var titleText: TextView? = null
        var subtitleText: TextView? = null
        var iconView: ImageView? = null
    }

    /**
     * position must be a valid index in mediaItems, otherwise the assignment throws.
     */
    override fun onCaptionUpdate(position: Int, model: PostAttachment) {
        Logger.debug("onSetCaptionTag : ")
        mediaItems[position] = model
    }


    fun openAttachMenu() {

        // Ignored while a submission is in progress.
        if (isLoading)
            return

        if (cameraUnavailable) {
            val alertDialogBuilder = AlertDialog.Builder(this)
            val errorMsg = getString(R.string.camera_not_available)
            alertDialogBuilder.setMessage(errorMsg).setCancelable(true)
            alertDialogBuilder.setNegativeButton(getString(R.string.ok), BuzzDialogCloseListener())
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()

            return
        }

        Analytics.trackEvent("NP_Attach", "New Post")
        // mediaAdapter must already be set. Audio, video and document attachments each block any
        // further attachment; images are capped at four.
        if (mediaAdapter!!.audioItems.isNotEmpty() || mediaAdapter!!.videoItems.isNotEmpty() || mediaAdapter!!.documentItems.isNotEmpty()) {
            ToastUtils.showToast(
                this, getString(R.string.one_media_type), false
            )
        } else if (mediaAdapter!!.items.size >= 4) ToastUtils.showToast(
            this, getString(R.string.four_images), false
        ) else {

            // checkPermission returns PERMISSION_GRANTED (0) when granted, so any other value
            // means the camera permission is missing. In that case an explanation dialog is shown
            // instead of asking for the permission directly.
            if (packageManager.checkPermission(Manifest.permission.CAMERA, packageName) != 0) {
                val alertDialogBuilder = AlertDialog.Builder(this)
                val errorMsg = getString(R.string.gt_needs_permissions)
                alertDialogBuilder.setMessage(errorMsg).setCancelable(true)
                alertDialogBuilder.setPositiveButton(getString(R.string.allow), CameraChoiceClickListener(this))
                alertDialogBuilder.setNegativeButton(getString(R.string.btn_cancel)) { dialog, _ -> dialog.dismiss() }
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
                return
            }
            // Set before the Dexter check starts, so the flag is already in place when
            // permissionListener receives the result.
            isCameraPending = true
            isMentionActive = false
            Dexter.withActivity(this@BuzzActivity).withPermissions(Manifest.permission.CAMERA).withListener(permissionListener)
                .withErrorListener(attachmentHelper).check()
        }
    }


    override fun showMorePosts(response: ApiResponse2<PostFeed>) {

        // Re-enabled before the response code is checked, so the button is usable again whatever
        // the outcome.
        val btnPost1 = this.findViewById<Button>(R.id.btn_post)
        btnPost1!!.isEnabled = true

        if (response.code == 200) {
            PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true)

            if (response.data != null) {

                FileUtils.deleteAppFolder()

                if (action.equals("COMMENT")) {
                    try {
                        // posts[0] assumes at least one post; an empty list throws here, and the
                        // catch below still lets the toast and finish() run.
                        if (response.data!!.posts != null) {

                            if(contextId == "ROUNDTABLE"){
                                logRoundtableEvent(apiClient, "Comment")
                            }else{
                               logPostEvent(apiClient, "Post", "Comment")
                                }

                            val post = response.data!!.posts[0]

                            val config = MessageConfig(post)

                            // isRtReply is cleared after one use, so the next submission goes
                            // through e() unless it is set again.
                            if (apiClient!!.isRtReply) {
                                bv.b_2.b().h(config)
                                apiClient!!.isRtReply = false
                            } else {
                                bv.b_2.b().e(config)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.debug(": ")
                    }

                    Toaster.show(this, getString(R.string.your_reply_has_been_sent))
                } else if (action.equals("REQUOTE")) {
                    try {
                        if(contextId == "ROUNDTABLE"){
                            logRoundtableEvent(apiClient, "Quote")
                        }else{
                            logPostEvent(apiClient, "Post", "Quote")
                        }
                        val post = response.data!!.posts[0]
                        val config = MessageConfig(post)

                        if (apiClient!!.isRtReply) {
                            bv.b_2.b().h(config)
                            apiClient!!.isRtReply = false
                        } else {
                            bv.b_2.b().e(config)
                        }

                    } catch (e: Exception) {
                        Logger.debug(": ")
                    }

                    Toaster.show(this, getString(R.string.your_quote_has_posted))
                } else {
                    try {
                        // The safe calls only cover null; an empty posts list still throws on
                        // get(0), which the catch turns into a debug log.
                        logPostEvent(response.data?.posts?.get(0), "Post", "Create")
                        val post = response.data!!.posts[0]
                        val config = MessageConfig(post)
                        post.isFirstTime = true

                        bv.b_2.b().e(config)
                    } catch (e: Exception) {
                        Logger.debug(": ")
                    }

                    Toaster.show(this, getString(R.string.your_post_has_been_created))
                }

                // Every success path finishes with result code 200, not RESULT_OK, so the caller
                // must compare against 200. Only roundtable comments and quotes also return the
                // created post under EXTRA_POST_RT; a null or blank contextId is handled like any
                // other context.
                if (!contextId.isNullOrBlank()) {

                    if (contextId == "ROUNDTABLE" && action == "COMMENT") {
                        val returnIntent = Intent()
                        returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                        returnIntent.putExtra("EXTRA_POST_RT", response.data!!.posts[0])
                        setResult(200, returnIntent)
                        finish()
                    } else if (contextId == "ROUNDTABLE" && action == "REQUOTE") {
                        val returnIntent = Intent()
                        returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                        returnIntent.putExtra("EXTRA_POST_RT", response.data!!.posts[0])
                        setResult(200, returnIntent)
                        finish()
                    } else {
                        val returnIntent = Intent()
                        returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                        setResult(200, returnIntent)
                        finish()
                    }

                } else {
                    val returnIntent = Intent()
                    returnIntent.putExtra("EXTRA_ITEM_POSITION", itemPosition)
                    setResult(200, returnIntent)
                    finish()
                }

            } else {
                Toaster.show(
                    this, response.message
                )
                val btnPost = this.findViewById<Button>(R.id.btn_post)
                btnPost!!.isEnabled = true
            }
        } else if (response.code == 253) {
            if (action == "COMMENT") {
                Toaster.show(this, getString(R.string.failed_to_reply_this_post))

            } else if (action == "REQUOTE") {
                Toaster.show(this, getString(R.string.failed_to_quote_this_post))

            } else {
                Toaster.show(this, getString(R.string.failed_to_create_a_post))

            }
        }
    }

    override fun showLoadError() {

        Logger.error("on post media error")
        val btnPost = this.findViewById<Button>(R.id.btn_post)
        btnPost!!.isEnabled = true
        this.findViewById<Button>(R.id.btn_post).isClickable = true

    }


    /**
     * Must toggle the same views as disableActionButtons so both states stay symmetric.
     */
    fun enableActionButtons() {
        this.findViewById<ImageButton>(R.id.btn_file)!!.isClickable = true
        this.findViewById<LinearLayout>(R.id.ll_file)!!.isClickable = true
        this.findViewById<ImageButton>(R.id.btn_camera_intent)!!.isClickable = true
        this.findViewById<LinearLayout>(R.id.ll_photo)!!.isClickable = true
        this.findViewById<ImageButton>(R.id.btn_camera)!!.isClickable = true
        this.findViewById<LinearLayout>(R.id.ll_photo)!!.isClickable = true
    }

    fun disableActionButtons() {
        this.findViewById<ImageButton>(R.id.btn_file)!!.isClickable = false
        this.findViewById<LinearLayout>(R.id.ll_file)!!.isClickable = false
        this.findViewById<ImageButton>(R.id.btn_camera_intent)!!.isClickable = false
        this.findViewById<LinearLayout>(R.id.ll_photo)!!.isClickable = false
        this.findViewById<ImageButton>(R.id.btn_camera)!!.isClickable = false
        this.findViewById<LinearLayout>(R.id.ll_photo)!!.isClickable = false
    }

    /**
     * Returns null when the uri cannot be opened or the MIME type is not image, video, audio or
     * application.
     */
    fun createMediaFromUri(uri: Uri?): PostAttachment? {
        var media: PostAttachment? = null
        try {
            val imageStream = contentResolver.openInputStream(uri!!)
            val selectedImage = BitmapFactory.decodeStream(imageStream)
            val bytes = ByteArrayOutputStream()
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // Stores a copy of the decoded bitmap through MediaStore; the attachment path points
            // at that copy, not at the source uri.
            val path = MediaStore.Images.Media.insertImage(contentResolver, selectedImage, "Title", null)
            val insertedUri = Uri.parse(path)
            val realPath = (if (insertedUri != null) getRealPathFromUri(this@BuzzActivity, insertedUri) else null).toString()
            // The MIME type is taken from the source uri, not the re-inserted image
            val extension =
                MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
            // Mapping MIME type to extension and back keeps only types MimeTypeMap knows; an
            // unknown type gives null and no attachment is created.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            Logger.debug(": ")
            try {
                // Attachment type codes: 3 image, 2 video, 1 audio, 5 document
                if (mimeType != null && mimeType.startsWith("image")) {
                    media = InAppParser.createPostByType(3)
                } else if (mimeType != null && mimeType.startsWith("video")) {
                    media = InAppParser.createPostByType(2)
                } else if (mimeType != null && mimeType.startsWith("audio")) {
                    media = InAppParser.createPostByType(1)
                } else if (mimeType != null && mimeType.startsWith("application")) {
                    media = InAppParser.createPostByType(5)
                    // Only documents get a tag, set to the file name taken from realPath.
                    media.tags = File(realPath).name
                }
                // Throws when no branch matched, since media is still null; the catch below
                // swallows it, so the method returns null for unsupported types.
                media!!.filePath = realPath
            } catch (e: Exception) {
                Logger.debug(": ")
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return media
    }

    fun parseDate(dateString: String?): Date? {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // text is read as UTC with no zone suffix. parse(String) may stop before the end of the
        // text, so trailing characters after the seconds are ignored. Null or unparseable input
        // returns null.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        format.setTimeZone(TimeZone.getTimeZone("UTC"))
        var convertedDate: Date? = null
        if (dateString != null) {
            try {
                convertedDate = format.parse(dateString)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return convertedDate

    }

    /**
     * The shared text is always put in the editor, but the post is only marked pending when a user
     * is logged in.
     */
    fun handleSharedText(intent: Intent) {
        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (sharedText != null) {
            this.findViewById<KnifeText>(R.id.knife)?.setText(sharedText)
            if (currentUser != null) {
                action = "POST"
                hasPendingPost = true
            }
        }
    }

    override fun onRefresh2() {
        Logger.debug("onItemClick : ")
    }





    fun hideKeyboard() {
        try {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // currentFocus is null when no view has focus; the resulting exception is caught, so
            // the call then does nothing.
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            Log.e("", "")
        }
    }


}
