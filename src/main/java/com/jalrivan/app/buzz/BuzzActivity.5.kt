package com.jalrivan.app.buzz

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.jalrivan.app.JalrivanApplication
import com.jalrivan.app.R
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.RetrofitFactory
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.MediaUploadRequest
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostMediaEndPoint
import com.jalrivan.app.api.post.PostRequest
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.utils.PrefsHelper
import app.core.BaseActivity
import device.DeviceInfoUtils
import log.Logger
import mainthread.MainScheduler
import network.NetworkUtils
import scheduling.IoScheduler
import java.io.File

class BuzzActivity : BaseActivity(), BuzzView, MediaItemAdapter.OnMediaActionListener,
    OptionsAdapter.OptionsChangeListener{

    val prefsName: String = JalrivanApplication.getPrefsName()

    companion object {
        // Result code used when isNewGoRt hands a message back instead of posting it.
        const val RESULT_CODE_MESSAGE = 200
    }

    class ItemViewHolder {
        var titleText: TextView? = null
        var subtitleText: TextView? = null
        var iconView: ImageView? = null
    }

    var contextId: String = ""

    var action: String = ""

    var mediaItems: ArrayList<PostAttachment> = ArrayList()

    /**
     * A finished recording is added to both lists, but only mediaItems decides what gets posted.
     */
    var selectedMedia: ArrayList<PostAttachment> = ArrayList()

    /**
     * When true, submitPost returns the composed message to the caller through setResult instead
     * of sending it.
     */
    var isNewGoRt: Boolean = false

    var timeRange = "1h"

    var mediaAdapter: MediaItemAdapter? = null
    var mediaPlayer: MediaPlayer? = null
    var elapsedSeconds: Int = 0
    var recordingPath: String? = null
    var isRichText: Boolean = false
    var currentUser: UserAccount? = null
    var presenter: BuzzPresenter? = null
    var apiClient: Post? = null
    var mentionedUsernames = ArrayList<String>()
    fun submitPost() {
        // The whole preferences file named by prefsName is emptied with a synchronous commit
        // before any check runs, so it is empty even when the method returns early on a validation
        // failure.
        val prefs = synchronized(this) {
            JalrivanApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        }
        if (prefs != null) {
            val editor = prefs.edit()
            editor.clear()
            editor.commit()
        }
        hideKeyboard()

        Logger.log("onClickPost -->")

        val relMediaPlayer = findViewById<RelativeLayout>(R.id.rell_recording)

        // This must run before the mediaItems check below: a finished recording is added as a
        // kind-1 item so the post takes the media branch. A recording still in progress blocks
        // posting.
        if (relMediaPlayer.visibility == View.VISIBLE) {
            val mButton = findViewById<Button>(R.id.btn_stop)
            if (mButton!!.visibility == View.VISIBLE) {
                ToastUtils.showToast(this,"Stop recording to post")
                return
            }

            val btDone = findViewById<Button>(R.id.btn_done)
            if (btDone.visibility == View.VISIBLE) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                val btVoice = findViewById<ImageButton>(R.id.btn_voice)
                btVoice.isEnabled = true
                // Resetting the counter and re-enabling the voice button lets another recording
                // start after this one is attached.
                elapsedSeconds = 0
                relMediaPlayer.visibility = View.GONE
                val media = PostAttachment(recordingPath, 1)
                mediaItems.add(media)
                selectedMedia.add(media)
                // A new adapter is built over the same mediaItems list so the attached recording
                // shows up in the media list.
                mediaAdapter = MediaItemAdapter(contextId,this.mediaItems, this, this, this)
                val mediaRecyclerView = findViewById<RecyclerView>(R.id.recl_parent)
                mediaRecyclerView.adapter = mediaAdapter
            }
        }

        // A text-only post needs non-blank text, otherwise a message is shown and nothing is sent.
        if (mediaItems.isEmpty()) {
            val text = findViewById<KnifeText>(R.id.knife)
            if (!text?.text.toString().trim { it <= ' ' }.isEmpty()) {
                val text = findViewById<KnifeText>(R.id.knife)
                if (!TextUtils.isEmpty(text?.text.toString())) {
                    // A non-blank contextId becomes the request's parentType, and the text is
                    // taken from the editor as HTML or with line breaks.
                    if (!contextId.isNullOrBlank()) {
                        val request = PostRequest()
                        Logger.log("onClickPost--> tag model")
                        val knifeText = findViewById<KnifeText>(R.id.knife)
                        if (!TextUtils.isEmpty(knifeText?.text.toString())) {
                            Logger.log("onClickPost--> tag post text")
                            if (isRichText) {
                                val knifeText = findViewById<KnifeText>(R.id.knife)
                                request.text = knifeText?.toHtml()
                            } else {
                                val mText = findViewById<KnifeText>(R.id.knife)
                                val messageText = mText?.text.toString()
                                val regex = "\n".toRegex()

                                // Newlines become HTML breaks, e.g. "a\nb" is sent as "a<br />b".
                                request.text = messageText.replace(regex, "<br />")
                            }
                        } else {
                            request.text = ""
                        }
                        request.type = action

                        request.parentType = contextId
                        if (apiClient != null) {
                            request.postId = apiClient!!.postId
                        }
                        if (mentionedUsernames != null) {
                            if (mentionedUsernames.size != 0) {
                                request.usernames = Gson().toJson(mentionedUsernames)
                            }
                            // In this branch a returned result carries the text, type and parent
                            // id, but not the mentioned usernames.
                            if (isNewGoRt) {
                                // Hand the message back to the calling screen instead of posting it
                                val intent = Intent()
                                intent.putExtra("text_message", request.text)
                                intent.putExtra("message_type", request.type)
                                intent.putExtra("parent_id", apiClient?.id)
                                setResult(RESULT_CODE_MESSAGE, intent)
                                finish()
                            } else {
                                sendTextPost(request)
                            }
                        }
                    } else {
                        val request = PostRequest()
                        Logger.log("onClickPost--> tag model")
                        val textMessage = findViewById<KnifeText>(R.id.knife)
                        if (textMessage?.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                            val messageView = findViewById<KnifeText>(R.id.knife)
                            if (!TextUtils.isEmpty(messageView?.text.toString())) {
                                Logger.log("onClickPost--> tag post text")

                                if (isRichText) {
                                    val knifeText = findViewById<KnifeText>(R.id.knife)
                                    val post = knifeText?.toHtml()
                                    // Rich text is sent as HTML only if it contains one of these
                                    // four tags; otherwise it is sent as plain text with line
                                    // breaks, the same as in non-rich mode.
                                    if (post != null && (post.contains("<b>") || post.contains("<u>") ||
                                        post.contains("<i>") || post.contains("<del>"))
                                    ) {
                                        request.text = post
                                    } else {
                                        val mText = findViewById<KnifeText>(R.id.knife)
                                        val messageText = mText?.text.toString()
                                        val regex = "\n".toRegex()

                                        request.text = messageText.replace(regex, "<br />")
                                    }
                                } else {
                                    val mText = findViewById<KnifeText>(R.id.knife)
                                    val messageText = mText?.text.toString()
                                    val regex = "\n".toRegex()
                                    request.text = messageText.replace(regex, "<br />")
                                }
                            } else {
                                request.text = ""
                            }
                        }
                        // This rewrites the action field itself, so later calls see "TEXT" instead
                        // of "POST".
                        if (action.equals("POST")) {
                            action = "TEXT"
                            request.type = action
                        } else {
                            request.type = action
                        }
                        if (apiClient != null) {
                            // postId falls back to apiClient.id when apiClient has no postId.
                            if (apiClient!!.postId != null) {
                                request.postId = apiClient!!.postId
                            } else {
                                request.postId = apiClient!!.id
                            }

                            if (mentionedUsernames.size != 0) {
                                request.usernames = Gson().toJson(mentionedUsernames)
                            }
                        }

                        if (apiClient != null) {
                            // In this branch parentType is set only for SNIPPET parents and is
                            // otherwise left unset.
                            if (apiClient!!.type.equals("SNIPPET")) {
                                request.parentType = "SNIPPET"
                            }
                        }
                        sendTextPost(request)
                    }
                } else {
                    ToastUtils.showMessage(this, "Please enter valid text. ", false)
                }
            } else {
                ToastUtils.showMessage(this, "Please enter valid text. ", false)
            }
        } else {
            val request = PostRequest()
            Logger.log("onClickPost--> message")
            // Kinds 1 and 2 are limited to 250 by MediaUtils.getFileSizeMb; kinds 3 and 5 are
            // limited to 15 MiB computed from the file length.
            for (i in mediaItems.indices) {
                if (mediaItems.get(i).mediaKind == 2) {
                    val fileSizeMb = MediaUtils.getFileSizeMb(mediaItems.get(i).filePath)
                    Logger.log(": ")
                    if (fileSizeMb > 250)
                    {
                        ToastUtils.showToast(this,getString(R.string.video_size))
                        return
                    }
                }else if (mediaItems.get(i).mediaKind == 1) {
                    val fileSizeMb = MediaUtils.getFileSizeMb(mediaItems.get(i).filePath)
                    Logger.log(": ")
                    if (fileSizeMb > 250)
                    {
                        ToastUtils.showToast(this,getString(R.string.audio_size))
                        return
                    }
                }else if (mediaItems.get(i).mediaKind == 3) {
                    val file = File(mediaItems.get(i).filePath)
                    val fileMbSize =
                        file.length().toDouble() / 1024
                    Logger.log(": " + (file.length().toDouble() / 1024) / 1024)
                    // Bytes converted to MiB: a 16,000,000-byte file is about 15.26 and is
                    // rejected, while 15,728,640 bytes (exactly 15) still passes.
                    if(fileMbSize / 1024 > 15)
                    {
                        ToastUtils.showToast(this,getString(R.string.img_size))
                        return
                    }
                } else if (mediaItems.get(i).mediaKind == 5) {
                    val file = File(mediaItems.get(i).filePath)
                    val fileMbSize =
                        file.length().toDouble() / 1024
                    Logger.log(": " + (file.length().toDouble() / 1024) / 1024)
                    if(fileMbSize / 1024 > 15)
                    {
                        ToastUtils.showToast(this,getString(R.string.doc_size))
                        return
                    }
                }
            }
            if (!contextId.isNullOrBlank()) {
                Logger.log("onClickPost--> tag model")
                request.parentType = contextId
            }
            val text = findViewById<KnifeText>(R.id.knife)
            if (!TextUtils.isEmpty(text?.text.toString())) {
                Logger.log("onClickPost--> tag post text")
                // In this branch the text is sent as typed, without converting newlines to "<br
                // />".
                if (isRichText) {
                    val knifeText = findViewById<KnifeText>(R.id.knife)
                    val post = knifeText?.toHtml()
                    if (post != null && (post.contains("<b>") || post.contains("<u>")
                        || post.contains("<i>") || post.contains("<del>"))
                    ) {
                        request.text = post
                    } else {
                        val textMessage = findViewById<KnifeText>(R.id.knife)
                        val message = textMessage!!.text.toString()
                        request.text = message
                    }
                } else {
                    val textMessage = findViewById<KnifeText>(R.id.knife)
                    val message = textMessage!!.text.toString()
                    request.text = message
                }
            } else {
                request.text = ""
            }
            request.type = action
            try {
                if (apiClient != null) {
                    request.postId = apiClient!!.postId
                    // This replaces the locally collected mentions with the ones held by
                    // apiClient; if the cast or access throws, the error is only printed and
                    // posting continues with whatever postId was already set.
                    mentionedUsernames = apiClient!!.mentionedUsernames as ArrayList<String>
                    if (mentionedUsernames.size != 0) {
                        request.usernames = Gson().toJson(mentionedUsernames)
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            val type = ArrayList<String>()
            val caption = ArrayList<String>()
            val tags = ArrayList<String>()
            // fileTypes, captions and tags get one entry per item in mediaItems order, but an item
            // whose kind is not 1, 2, 3 or 5 adds no type entry, so the three lists line up only
            // when every kind is one of those.
            for (i in mediaItems.indices) {
                if (mediaItems.get(i).mediaKind == 3) {
                    type.add("IMAGE")
                    // mediaType and the duration lists are overwritten on each item, so after the
                    // loop they reflect the last matching item only.
                    request.mediaType = "IMAGE"
                } else if (mediaItems.get(i).mediaKind == 1) {
                    request.mediaType = "AUDIO"
                    val mediaLen = getMediaDurationSeconds(mediaItems.get(i))
                    // Audio and video longer than 150 as returned by getMediaDurationSeconds are
                    // rejected. Start is always "0" and end equals the duration.
                    if (mediaLen > 150) {
                        Snackbar.make(
                            contentView,
                            resources.getString(R.string.audio_length_invalid),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        return
                    }
                    type.add("AUDIO")
                    request.durations = listOf(mediaLen.toString())
                    request.startDurations = listOf("0")
                    request.endDurations = listOf(mediaLen.toString())
                } else if (mediaItems.get(i).mediaKind == 2) {
                    request.mediaType = "VIDEO"
                    val videoPath = mediaItems.get(i).filePath
                    // A video path without ".mp4" anywhere in it closes the whole screen rather
                    // than just rejecting the post.
                    if (!videoPath.contains(".mp4")) {
                        ToastUtils.showToast(this,
                            getString(R.string.invalid_file_format_kindly_upload_only_mp4_files))
                        finish()
                        return
                    }
                    val mediaLength = getMediaDurationSeconds(mediaItems.get(i))
                    if (mediaLength > 150) {
                        Snackbar.make(
                            contentView,
                            resources.getString(R.string.video_length_invalid),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        return
                    }
                    type.add("VIDEO")
                    request.durations = listOf(mediaLength.toString())
                    request.startDurations = listOf("0")
                    request.endDurations = listOf(mediaLength.toString())
                } else if (mediaItems.get(i).mediaKind == 5) {
                    val extension = ImageUtils.getFileExtension(mediaItems.get(i).filePath)
                    // Each extension is matched by its ending, ignoring case. Anything
                    // unrecognised is sent as DOC.
                    when {
                        extension.endsWith("docx", ignoreCase = true) -> {
                            type.add("DOCX")
                            request.mediaType = "DOCX"
                        }
                        extension.endsWith("doc", ignoreCase = true) -> {
                            type.add("DOC")
                            request.mediaType = "DOC"
                        }
                        extension.endsWith("txt", ignoreCase = true) -> {
                            type.add("TXT")
                            request.mediaType = "TXT"
                        }
                        extension.endsWith("pdf", ignoreCase = true) -> {
                            type.add("PDF")
                            request.mediaType = "PDF"
                        }
                        extension.endsWith("ppt", ignoreCase = true) -> {
                            type.add("PPT")
                            request.mediaType = "PPT"
                        }
                        extension.endsWith("pptx", ignoreCase = true) -> {
                            type.add("PPTX")
                            request.mediaType = "PPTX"
                        }
                        extension.endsWith("xls", ignoreCase = true) -> {
                            type.add("XLS")
                            request.mediaType = "XLS"
                        }
                        extension.endsWith("xlsx", ignoreCase = true) -> {
                            type.add("XLSX")
                            request.mediaType = "XLSX"
                        }
                        else -> {
                            type.add("DOC")
                            request.mediaType = "DOC"
                        }
                    }
                }
                // A null temporaryId or remoteUrl becomes an empty string, so each item still
                // contributes one caption and one tag entry.
                val fileName = mediaItems.get(i).temporaryId
                if (fileName != null) {
                    caption.add(fileName)
                } else {
                    caption.add("")
                }
                if (mediaItems.get(i).remoteUrl != null) {
                    tags.add(mediaItems.get(i).remoteUrl)
                } else {
                    tags.add("")
                }
            }
            request.fileTypes = type
            request.captions = caption
            request.tags = tags
            if (!contextId.isNullOrBlank()) {
                // parentType was already set to contextId above, so this assignment only repeats
                // that value for GLASSCHAMBER.
                if (contextId == "GLASSCHAMBER") {
                    request.parentType = "GLASSCHAMBER"
                }
            }
            val btPost = findViewById<Button>(R.id.btn_post)
            // The post button is made unclickable before the result is handed back or the upload
            // starts, so further taps do nothing while the screen stays open.
            btPost.isClickable = false
            // This path returns only the file paths and text to the caller through setResult, and
            // no upload is made here.
            if (isNewGoRt) {
                // Hand the message and its files back to the calling screen instead of uploading
                val mediaArray = mediaItems.map { it.filePath }.toTypedArray()
                val intent = Intent()
                intent.putExtra("text_message", request.text)
                intent.putExtra("file_path", mediaArray)
                intent.putExtra("media_type", request.mediaType)
                intent.putExtra("parent_id", apiClient?.id)
                intent.putExtra("message_type", request.type)
                setResult(RESULT_CODE_MESSAGE, intent)
                finish()
            } else {
                Logger.log("onClickPost--> tag post request")
                if (mediaItems.isNotEmpty()) {
                    val mediaUploadRequest = MediaUploadRequest(mediaItems, request)
                    if (!NetworkUtils.isNetworkConnected(this)) {
                        Logger.log("onClickPost--> tag image no internet")
                        ToastUtils.showMessageRes(this, R.string.err_msg_internet, false)
                    } else {
                        val btPost = findViewById<Button>(R.id.btn_post)
                        btPost.isEnabled = false
                        Logger.log("onClickPost--> tag image internet")
                        val presenter = this.presenter!!
                        // This throws a NullPointerException when no user is set, before the
                        // loading indicator or the request.
                        currentUser!!.id
                        presenter.view.setLoadingIndicator(true)
                        // The token is read from preferences under "ACCESS_TOKEN" and sent as a
                        // Bearer header. The call runs on the IO scheduler, and
                        // BuzzRefreshObserver receives the result on the main thread.
                        RetrofitFactory.getWithBasicLevel(
                            BitmapSslUtils.getSslSocketFactory(),
                            BitmapSslUtils.createTrustManager())
                            .create(PostMediaEndPoint::class.java)
                            .doPostMedia(
                                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                                mediaUploadRequest.toFormBody(),
                                mediaUploadRequest.createMultipartParts(),
                                DeviceInfoUtils.createDeviceInfo("",false)
                            )
                            .subscribeOn(IoScheduler.io)
                            .observeOn(MainScheduler.get())
                            .subscribe(BuzzRefreshObserver(presenter))
                        // Except for contexts ending in "ROUNDTABLE" (any case), the screen closes
                        // right after subscribing, before the upload result arrives.
                        if (!contextId.endsWith("ROUNDTABLE",true)) {
                            ToastUtils.showToast(this,getString(R.string.we_will_update_you_once_your_post_created_successfully))
                            finish()
                        }
                    }
                }
            }
        }
    }




}
