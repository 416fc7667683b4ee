package com.jalrivan.app.buzz

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import background.IoScheduler
import com.google.android.material.snackbar.Snackbar
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.api.post.MediaUploadRequest
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostMediaEndPoint
import com.jalrivan.app.api.post.PostRequest
import com.jalrivan.app.api.post.PostUploadRequest
import com.jalrivan.app.api.post.RoundTableMessage
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.ToastUtils
import app.core.BaseActivity
import app.util3.AppHelper
import log.Logger
import mainthread.MainScheduler
import app.media.ImageCompressor
import network.NetworkUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import service.ServiceFactory
import util.MessageUtils
import java.io.File
import java.text.ParseException

/**
 * Screen for writing a round-table post with text or one attachment, including recording,
 * previewing and sending it.
 */
class BuzzActivity : BaseActivity(), BuzzListener, MediaItemAdapter.OnMediaActionListener, MediaActions.ActionListener {
    var elapsedSeconds: Int = 0
    var mediaAdapter: MediaItemAdapter? = null
    var recordingPath: String? = null
    var mediaPlayer: MediaPlayer? = null
    var presenter: BuzzPresenterImpl? = null
    var currentUser: UserAccount? = null
    var isRichText = false
    var roundTablePost: RoundTableMessage? = null
    var timeRange = "1h"
    var mediaItems = ArrayList<PostAttachment>()
    var selectedMedia = ArrayList<PostAttachment>()
    var contextId: String = ""

    class ViewHolder {
        @JvmField
        var primaryText: TextView? = null
        @JvmField
        var secondaryText: TextView? = null
        @JvmField
        var image: ImageView? = null
    }

    /**
     * Checks run in order: recording state, then text-only or media validation, then building the
     * message. Any failed check returns before anything is sent.
     */
    fun onClickPost() {
        hideKeyboard()
        Logger.info("onClickPost -->")

        val rellRecording = findCachedViewById(R.id.rell_recording) as RelativeLayout?
        if (rellRecording!!.visibility == View.VISIBLE) {
            val btnStop = findCachedViewById(R.id.btn_stop) as Button?
            if (btnStop!!.visibility == View.VISIBLE) {
                MessageUtils.showMessage(this, "Stop recording to post")
                return
            }

            // A finished recording (done button showing) is attached as audio (kind 1) before the
            // media check at 101. A pending recording therefore makes this a media post, even if
            // text is empty.
            val btnDone = findCachedViewById(R.id.btn_done) as Button?
            if (btnDone!!.visibility == View.VISIBLE) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.stop()
                }
                val btnVoice = findCachedViewById(R.id.btn_voice) as ImageButton?
                btnVoice!!.isEnabled = true
                elapsedSeconds = 0
                val rellRecording = findCachedViewById(R.id.rell_recording) as RelativeLayout?
                rellRecording!!.visibility = View.GONE
                val attachment = PostAttachment(recordingPath, 1)
                mediaItems.add(attachment)
                selectedMedia.add(attachment)

                // The adapter is rebuilt over mediaItems so the list shows the newly added
                // recording.
                mediaAdapter = MediaItemAdapter(contextId, mediaItems, this, this, this)
                val recyclerView = findCachedViewById(R.id.recl_parent) as RecyclerView?
                recyclerView!!.adapter = mediaAdapter
            }
        }

        if (mediaItems.isEmpty()) {
            val knifeText = findCachedViewById(R.id.knife) as KnifeText?
            val content = knifeText?.text.toString()

            // Text-only posts need at least one character above a space. Trimming with it <= ' '
            // also strips control characters, so a post of only spaces or newlines shows the
            // toast.
            if (content.trim { it <= ' ' }.isNotEmpty()) {
                val knifeText = findCachedViewById(R.id.knife) as KnifeText?
                if (!TextUtils.isEmpty(knifeText?.text.toString())) {
                    Logger.info("onClickPost--> tag model")
                    if (!TextUtils.isEmpty((findCachedViewById(R.id.knife) as KnifeText?)?.text.toString())) {
                        Logger.info("onClickPost--> tag post text")
                        if (isRichText) {
                            val knifeText = findCachedViewById(R.id.knife) as KnifeText?
                            val content = knifeText?.g()
                            // The rich-text markup from g() is used only if it contains one of
                            // these four tags. Otherwise the plain text is posted, so untouched
                            // rich mode sends no markup.
                            if (content != null && (content.contains("<b>") || content.contains("<u>")
                                    || content.contains("<i>") || content.contains("<del>"))
                            ) {
                                roundTablePost!!.text = content
                            } else {
                                roundTablePost!!.text = (findCachedViewById(R.id.knife) as KnifeText?)!!.text.toString()
                            }
                        } else {
                            roundTablePost!!.text = (findCachedViewById(R.id.knife) as KnifeText?)!!.text.toString()
                        }
                    } else {
                        roundTablePost!!.text = ""
                    }
                    roundTablePost!!.setRoundTableType()
                    try {
                        roundTablePost!!.time = DateUtils.getCurrentUtcTimestamp()
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    roundTablePost!!.tempId = AppUtils.randomString()
                    (findCachedViewById(R.id.btn_post) as Button).isClickable = false
                    submitPost(roundTablePost!!)
                }
            } else {
                ToastUtils.showToast(this, "Please enter valid text. ", false)
                return
            }
        } else {
            Logger.info("onClickPost--> message")
            // Only one attachment is allowed. Later steps read mediaItems[0] and send only the
            // first part.
            if (mediaItems.size > 1) {
                MessageUtils.showMessage(this, resources.getString(R.string.one_img_only))
                return
            }
            // Limits are in MB: audio and video allow 250 through MediaUtils, images and documents
            // allow 15 from bytes / 1024 / 1024. For example, 20,971,520 bytes gives 20.0 and is
            // rejected. A missing file has length 0 and passes.
            for (i in mediaItems.indices) {
                if (mediaItems[i].mediaKind == 2) {
                    val fileSize = MediaUtils.getFileSizeMb(mediaItems[i].filePath).toDouble()
                    Logger.info(": ")
                    if (fileSize > 250) {
                        MessageUtils.showMessage(this, resources.getString(R.string.video_size))
                        return
                    }
                } else if (mediaItems[i].mediaKind == 1) {
                    val fileSize = MediaUtils.getFileSizeMb(mediaItems[i].filePath).toDouble()
                    Logger.info(": ")
                    if (fileSize > 250) {
                        MessageUtils.showMessage(this, resources.getString(R.string.audio_size))
                        return
                    }
                } else if (mediaItems[i].mediaKind == 3) {
                    val fileSize = File(mediaItems[i].filePath).length().toDouble() / 1024 / 1024
                    Logger.info(": %s", fileSize)
                    if (fileSize > 15) {
                        MessageUtils.showMessage(this, resources.getString(R.string.img_size))
                        return
                    }
                } else if (mediaItems[i].mediaKind == 5) {
                    val fileSize = File(mediaItems[i].filePath).length().toDouble() / 1024 / 1024
                    Logger.info(": " + fileSize)
                    if (fileSize > 15) {
                        MessageUtils.showMessage(this, resources.getString(R.string.doc_size))
                        return
                    }
                }
            }
            if (!TextUtils.isEmpty((findCachedViewById(R.id.knife) as KnifeText?)?.text.toString())) {
                Logger.info("onClickPost--> tag post text")

                if (isRichText) {
                    val knifeText = findCachedViewById(R.id.knife) as KnifeText?
                    val content = knifeText?.g()
                    if (content != null && (content.contains("<b>") || content.contains("<u>")
                            || content.contains("<i>") || content.contains("<del>"))
                    ) {
                        roundTablePost!!.text = content
                    } else {
                        roundTablePost!!.text = (findCachedViewById(R.id.knife) as KnifeText?)!!.text.toString()
                    }
                } else {
                    roundTablePost!!.text = (findCachedViewById(R.id.knife) as KnifeText?)!!.text.toString()
                }
            } else {
                roundTablePost!!.text = ""
            }

            roundTablePost!!.setRoundTableType()
            try {
                roundTablePost!!.time = DateUtils.getCurrentUtcTimestamp()
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            roundTablePost!!.tempId = AppUtils.randomString()

            val captions = java.util.ArrayList<String>()
            val tags = java.util.ArrayList<String>()
            // The media type is set from each item's kind: 3 is IMAGE, 1 is AUDIO, 2 is VIDEO, and
            // 5 is a document named by its extension. An unrecognised extension is sent as DOC.
            for (i in mediaItems.indices) {
                if (mediaItems[i].mediaKind == 3) {
                    roundTablePost!!.mediaType = "IMAGE"
                } else if (mediaItems[i].mediaKind == 1) {
                    roundTablePost!!.mediaType = "AUDIO"
                    // Audio and video longer than 150 seconds are rejected before anything is
                    // sent.
                    if (getMediaDurationSeconds(mediaItems[i]).toLong() > 150) {
                        Snackbar.make(
                            getContentView(), resources.getString(R.string.audio_length_invalid),
                            Snackbar.LENGTH_SHORT
                        ).show()
                        return
                    }
                } else if (mediaItems[i].mediaKind == 2) {
                    roundTablePost!!.mediaType = "VIDEO"
                    if (getMediaDurationSeconds(mediaItems[i]).toLong() > 150) {
                        Snackbar.make(getContentView(), resources.getString(R.string.video_length_invalid), Snackbar.LENGTH_SHORT).show()
                        return
                    }
                } else if (mediaItems[i].mediaKind == 5) {
                    val extension = ImageUtils.getFileExtension(mediaItems[i].filePath)
                    if (extension.equals("docx", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "DOCX"
                    } else if (extension.equals("doc", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "DOC"
                    } else if (extension.equals("txt", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "TXT"
                    } else if (extension.equals("pdf", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "PDF"
                    } else if (extension.equals("ppt", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "PPT"
                    } else if (extension.equals("pptx", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "PPTX"
                    } else if (extension.equals("xls", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "XLS"
                    } else if (extension.equals("xlsx", ignoreCase = true)) {
                        roundTablePost!!.mediaType = "XLSX"
                    } else {
                        roundTablePost!!.mediaType = "DOC"
                    }
                }

                // Captions and tags stay index-aligned with mediaItems, so a null value is stored
                // as an empty string rather than skipped.
                val captionText = mediaItems[i].caption
                if (captionText != null) {
                    val caption = mediaItems[i].caption
                    captions.add(caption)
                } else {
                    captions.add("")
                }

                val tagText = mediaItems[i].tag
                if (tagText != null) {
                    val tag = mediaItems[i].tag
                    tags.add(tag)
                } else {
                    tags.add("")
                }
            }

            roundTablePost!!.setDefaultImageName()
            roundTablePost!!.clearCaption()
            roundTablePost!!.clearTags()
            roundTablePost!!.isLast = true
            roundTablePost!!.setFile(true)
            roundTablePost!!.pathMediaType = roundTablePost!!.mediaType
            roundTablePost!!.mediaPath = "https://media.example/post-media/image/"
            // The MIME type comes from mediaItems[0], which the check at 101 guarantees exists on
            // this branch.
            roundTablePost!!.mimeType = PostUploadRequest.guessMimeType(mediaItems[0].filePath)

            val postRequest = PostRequest()
            postRequest.type = "ROUNDTABLE"
            postRequest.captions = captions
            postRequest.tags = tags
            postRequest.mediaType = roundTablePost!!.mediaType
            postRequest.tempId = roundTablePost!!.tempId
            submitPost(roundTablePost!!)
        }
    }

    /**
     * Sends the form body built from mediaItems and postRequest. When offline, the post button is
     * enabled again so the user can retry.
     */
    fun sendTextPost(postRequest: PostRequest) {
        Logger.info("onClickPost--> tag post request")
        val uploadRequest = MediaUploadRequest(mediaItems, postRequest)
        if (!NetworkUtils.isNetworkConnected(this)) {
            Logger.info("onClickPost--> tag image no internet")
            ToastUtils.showToastRes(this, R.string.err_msg_internet, false)
            (findCachedViewById(R.id.btn_post) as Button?)!!.isEnabled = true
            (findCachedViewById(R.id.btn_post) as Button).isClickable = true
        } else {
            (findCachedViewById(R.id.btn_post) as Button?)!!.isEnabled = false
            Logger.info("onClickPost--> tag image internet")

            // Without a logged-in user, the request is not sent.
            if (this.currentUser == null)
            {
                MessageUtils.showMessage(this, getString(R.string.facing_difficulty_msg))
                return
            }
            val buzzPresenter = presenter!!
            currentUser!!.id
            buzzPresenter.viewMvpView.setLoadingIndicator(true)
            // The request runs on the IO scheduler and is observed on the main thread, so
            // BuzzNextObserver can update the view.
            ServiceFactory.createApiService(BitmapSslUtils.getSslSocketFactory(), PostMediaEndPoint::class.java)
                .doPostText(
                    "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                    uploadRequest.toFormBody(), AppHelper.createDeviceInfo("", false)
                ).subscribeOn(IoScheduler.scheduler).observeOn(MainScheduler.get())
                .subscribe(BuzzNextObserver(buzzPresenter))

        }
    }

    /**
     * Sends the message with its first attachment when media exists; otherwise it sends the text
     * with a null part and the "noMedia" type.
     */
    fun submitPost(message: RoundTableMessage) {
        // When offline, nothing is sent and only a toast is shown.
        if (!NetworkUtils.isNetworkConnected(this)) {
            Logger.info("onClickPost--> tag image no internet")
            ToastUtils.showToastRes(this, R.string.err_msg_internet, false)
        } else if (mediaItems.isNotEmpty()) {
            if (mediaItems[0].mediaKind == 3) {
                try {
                    val imageFile = ImageCompressor.compressImage(this, mediaItems[0].filePath)

                    // Compression runs only for images. A null result fails on the !! and is
                    // caught below, so mediaItems[0] keeps its uncompressed path.
                    Logger.info("observable with compress: %s %s", imageFile!!.path, imageFile!!.absolutePath)
                    mediaItems[0].filePath = imageFile.absolutePath
                } catch (e: Exception) {
                    // a failed compression keeps the original file
                }
            }
            Logger.info("onClickPost--> tag post request")
            val attachments = mediaItems

            (findCachedViewById(R.id.btn_post) as Button?)!!.isEnabled = false
            Logger.info("onClickPost--> tag image internet")

            var mediaType = ""
            // Only images are labelled here; every other kind goes out with an empty media type.
            if (mediaItems[0].mediaKind == 3) {
                mediaType = "IMAGE"
            }

            val room: String = roundTablePost!!.room
            val senderType: String = roundTablePost!!.senderType
            val text: String = message.text
            val parts = ArrayList<MultipartBody.Part>()
            for (attachment in attachments) {
                val filePath = attachment.filePath
                val file = File(filePath)
                val requestFile = RequestBody.create(MediaType.parse(PostUploadRequest.guessMimeType(filePath)), file)
                // Every attachment becomes a "filedata" part, but only parts[0] is passed on at
                // 355.
                val body = MultipartBody.Part.createFormData("filedata", file.name, requestFile)
                parts.add(body)
            }

            sendMediaMessage(room, text, parts[0], mediaType)
        } else {
            val room: String = roundTablePost!!.room
            val senderType: String = roundTablePost!!.senderType
            val text: String = message.text
            // With no media, text goes out with a null part and the "noMedia" type.
            sendMediaMessage(room, text, null, "noMedia")
        }
    }

}
