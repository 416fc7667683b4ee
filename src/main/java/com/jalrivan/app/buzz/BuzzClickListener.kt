/*
 * Routes clicks from the buzz composer screen to one of five behaviours, chosen by the integer
 * action fixed at construction: 0 opens the attachment menu, 1 checks a trim range, 2 toggles a
 * dislike, 3 publishes, and any other value opens a link dialog for the rich-text editor. This
 * listener keeps no state of its own. Every flag, media list, editor view and the round-table post
 * object is read from or written into the BuzzActivity passed in. Publishing takes one of several
 * routes: a snippet video upload, a round-table text or media post handed to the activity's
 * presenter, a poll sent through a Retrofit endpoint, or a hand-off to the activity's own
 * submitPost or onClickPost. When isNewGoRt is set, round-table and poll results go back to the
 * calling screen through setResult with code 200 and are not uploaded from here.
 */
package com.jalrivan.app.buzz

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.jalrivan.app.R
import com.jalrivan.app.api.post.MediaUploadRequest
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostMediaEndPoint
import com.jalrivan.app.api.post.PostRequest
import com.jalrivan.app.api.post.PostUploadRequest
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.knife.KnifeText
import com.jalrivan.app.utils.AppUtils
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.DateUtils
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.RangeSeekBar
import com.jalrivan.app.utils.ToastUtils
import com.jalrivan.app.views.snippet.SnippetEndPoint
import action.ActionRequest
import app.home.actions.HomeActionPresenter
import app.util5.AppUtils as CommonUtils
import log.Logger
import app.util3.AppHelper
import com.jalrivan.app.api.RetrofitFactory
import java.io.File
import java.text.ParseException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each instance carries one action code and the activity it acts on; onClick switches on the code,
 * so one instance gives a view exactly one of the five behaviours.
 */
class BuzzClickListener(val activity: BuzzActivity, val action: Int) : View.OnClickListener {
    /**
     * Runs only for action 3. It branches first on activity.isLoading: false leads to the snippet,
     * round-table or delegation routes, and true builds and sends a poll. A failed check shows a
     * toast or snackbar and returns before any network call is made or the screen is closed.
     */
    private fun handlePostClick() {
        val activity = activity
        if (!activity.isLoading) {
            // A snippet needs at least one attachment, but only mediaItems[0] is uploaded; any
            // further items are ignored on this route.
            if (activity.action == "SNIPPET") {
                if (activity.mediaItems.size == 0) {
                    ToastUtils.showToast(activity, "Please attach video")
                    return
                } else if (activity.lastSearchText.length == 0 && activity.getMediaDurationSeconds(activity.mediaItems[0]) >= 150) {
                    Snackbar.make(activity.getContentView(), activity.getResources().getString(R.string.video_length_invalid), Snackbar.LENGTH_SHORT).show()
                    return
                } else {
                    // The snippet request is always typed SNIPPET with media type VIDEO; the text
                    // is chosen below and the file type list holds the single entry VIDEO.
                    val postRequest = PostRequest()
                    postRequest.setType("SNIPPET")
                    postRequest.setMediaType("VIDEO")

                    // Rich-text mode sends HTML only when the exported markup contains one of the
                    // four formatting tags; otherwise plain text is sent. Unformatted text in
                    // rich-text mode therefore goes out as plain text.
                    if (!TextUtils.isEmpty(activity.findViewById<KnifeText?>(R.id.knife)?.getText().toString())) {
                        Logger.log("onClickPost--> tag post text")
                        if (activity.isRichText) {
                            val html = activity.findViewById<KnifeText?>(R.id.knife)?.toHtml()
                            // Only bold, underline, italic and strike tags count as formatting. A
                            // null HTML export falls back to the plain text.
                            if (html != null && (html.contains("<b>") || html.contains("<u>") || html.contains("<i>") || html.contains("<del>"))) {
                                postRequest.setText(html)
                            } else {
                                postRequest.setText(activity.findViewById<KnifeText>(R.id.knife)!!.getText().toString())
                            }
                        } else {
                            postRequest.setText(activity.findViewById<KnifeText>(R.id.knife)!!.getText().toString())
                        }
                    } else {
                        // The editor is empty on this branch, so the empty text is set; the !!
                        // requires the knife view to be present in the current layout.
                        postRequest.setText(activity.findViewById<KnifeText>(R.id.knife)!!.getText().toString())
                    }
                    val strings = ArrayList<String>()
                    strings.add("VIDEO")
                    postRequest.setFileTypes(strings)

                    val postAttachment = activity.mediaItems[0]
                    // The post button is made unclickable before the upload is queued, so a second
                    // tap cannot enqueue a second upload. It is not made clickable again because
                    // the activity finishes just below.
                    activity.findViewById<Button>(R.id.btn_post).setClickable(false)

                    CommonUtils.showProgressDialog(activity, false)
                    val attachments = ArrayList<PostAttachment>()
                    attachments.add(postAttachment)
                    // MediaUploadRequest wraps the single attachment and the post fields; it
                    // supplies both the form body and the multipart file parts that the snippet
                    // endpoint takes.
                    val uploadRequest = MediaUploadRequest(attachments, postRequest)

                    // The bearer token is read from preferences under ACCESS_TOKEN at the moment
                    // of the tap, and the client is built with the SSL factory and trust manager
                    // from BitmapSslUtils.
                    val call = AppHelper.defaultInstance
                        .createNodeClient(
                            BitmapSslUtils.getSslSocketFactory(),
                            BitmapSslUtils.createTrustManager()
                        )
                        .create(SnippetEndPoint::class.java)
                        .uploadSnippetVideo(
                            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                            uploadRequest.toFormBody(),
                            uploadRequest.createMultipartParts()
                        )
                    // enqueue returns at once, and SnipUploadCallback receives the result after
                    // the activity has already been finished on the next line. The user sees only
                    // the toast saying they will be told later.
                    call.enqueue(SnipUploadCallback(activity))
                    activity.finish()
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.we_will_update_you_once_your_snipit_created_successfully)
                    )
                }
            } else {
                // An empty contextId goes straight to submitPost. Only ROUNDTABLE and
                // WILDCARDCHAT, compared case-insensitively and combined with action POST, get
                // their own handling.
                if (!TextUtils.isEmpty(activity.contextId)) {
                    if ("ROUNDTABLE".equals(activity.contextId, ignoreCase = true) && activity.action == "POST") {
                        activity.hideKeyboard()

                        Logger.log("onClickPost -->")
                        // A visible recording panel means a voice note is in progress or waiting
                        // to be confirmed. If Stop is visible, recording is still running and
                        // posting is refused. If Done is visible, the finished recording is first
                        // turned into an attachment so that the media checks below count it.
                        if (activity.findViewById<RelativeLayout>(R.id.rell_recording)!!
                                .getVisibility() == View.VISIBLE
                        ) {
                            if (activity.findViewById<Button>(R.id.btn_stop)!!
                                    .getVisibility() == View.VISIBLE
                            ) {
                                ToastUtils.showToast(activity, "Stop recording to post")
                                return
                            }
                            if (activity.findViewById<Button>(R.id.btn_done)!!
                                    .getVisibility() == View.VISIBLE
                            ) {
                                // Playback of the recorded clip is stopped before the clip is
                                // attached, and only when a player exists and is playing.
                                val mediaPlayer = activity.mediaPlayer
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop()
                                }
                                activity.findViewById<ImageButton>(R.id.btn_voice)!!.setEnabled(true)
                                // Elapsed seconds are reset and the voice button re-enabled so
                                // that a later recording starts fresh.
                                activity.elapsedSeconds = 0
                                activity.findViewById<RelativeLayout>(R.id.rell_recording)
                                    .setVisibility(View.GONE)
                                // Kind 1 is the kind that the size and duration checks below treat
                                // as audio. The same attachment object goes into both mediaItems
                                // and selectedMedia.
                                val attachment = PostAttachment(activity.recordingPath, 1)

                                activity.mediaItems.add(attachment)
                                activity.selectedMedia.add(attachment)

                                // A new adapter is built over the updated mediaItems and set on
                                // the list, so the voice attachment shows before the post is sent.
                                activity.mediaAdapter = MediaItemAdapter(
                                    activity.contextId,
                                    activity.mediaItems,
                                    activity,
                                    activity,
                                    activity
                                )
                                activity.findViewById<RecyclerView>(R.id.recl_parent)!!
                                    .setAdapter(activity.mediaAdapter)
                            }
                        }

                        // With no media this is a text-only round-table post, which needs
                        // non-blank text. With media, size and duration checks run first, and then
                        // a media post is built.
                        if (activity.mediaItems.isEmpty()) {
                            // The trimmed-length test rejects input made only of spaces or control
                            // characters. For example, three spaces produce the "Please enter
                            // valid text." toast instead of a post.
                            if (activity.findViewById<KnifeText?>(R.id.knife)
                                    ?.getText().toString().trim { it <= ' ' }
                                    .length > 0 && !TextUtils.isEmpty(
                                    activity.findViewById<KnifeText?>(
                                        R.id.knife
                                    )?.getText().toString()
                                )
                            ) {
                                Logger.log("onClickPost--> tag model")
                                if (!TextUtils.isEmpty(
                                        activity.findViewById<KnifeText?>(
                                            R.id.knife
                                        )?.getText().toString()
                                    )
                                ) {
                                    Logger.log("onClickPost--> tag post text")
                                    if (activity.isRichText) {
                                        val html =
                                            activity.findViewById<KnifeText?>(R.id.knife)?.toHtml()
                                        if ((html != null) && (html.contains("<b>") || html.contains(
                                                "<u>"
                                            ) || html.contains("<i>") || html.contains("<del>"))
                                        ) {
                                            activity.roundTablePost!!.setText(html)
                                        } else {
                                            activity.roundTablePost!!.setText(
                                                activity.findViewById<KnifeText>(
                                                    R.id.knife
                                                )!!.getText().toString()
                                            )
                                        }
                                    } else {
                                        activity.roundTablePost!!.setText(
                                            activity.findViewById<KnifeText>(
                                                R.id.knife
                                            )!!.getText().toString()
                                        )
                                    }
                                } else {
                                    activity.roundTablePost!!.setText("")
                                }
                                // The activity's own roundTablePost object is changed in place:
                                // the round-table type, the current UTC time and a fresh random
                                // temp id are set before the post is returned to the caller or
                                // sent.
                                activity.roundTablePost!!.setRoundTableType()
                                try {
                                    // A ParseException from the timestamp helper is only printed,
                                    // and the post goes ahead with whatever time the object
                                    // already held.
                                    activity.roundTablePost!!.setTime(DateUtils.getCurrentUtcTimestamp())
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                                activity.roundTablePost!!.setTempId(AppUtils.randomString())
                                // With isNewGoRt set, only the text is returned to the calling
                                // screen with result 200 and the screen closes; nothing is
                                // uploaded from here.
                                if (activity.isNewGoRt) {
                                    val data = Intent()
                                    data.putExtra(
                                        "text_message",
                                        activity.roundTablePost!!.getText()
                                    )
                                    activity.setResult(200, data)
                                    activity.finish()
                                } else {
                                    val rtPostRequest = activity.roundTablePost!!
                                    Logger.log("onClickPost--> tag post request")
                                    // The text-only upload passes null as the third argument,
                                    // whereas the media branch passes a separate PostRequest
                                    // holding captions and tags.
                                    val uploadRequest = PostUploadRequest(
                                        activity.mediaItems,
                                        rtPostRequest,
                                        null
                                    )
                                    // When offline, the post button is re-enabled and made
                                    // clickable again so the user can retry. When online, it is
                                    // disabled and made unclickable before publishPost, so
                                    // repeated taps cannot publish twice.
                                    if (!CommonUtils.isNetworkConnected(activity)) {
                                        Logger.log("onClickPost--> tag image no internet")
                                        ToastUtils.showErrorToast(
                                            activity,
                                            R.string.err_msg_internet,
                                            false
                                        )
                                        activity.findViewById<Button>(R.id.btn_post).setEnabled(true)
                                        activity.findViewById<Button>(R.id.btn_post)
                                            .setClickable(true)
                                    } else {
                                        activity.findViewById<Button>(R.id.btn_post).setEnabled(false)
                                        Logger.log("onClickPost--> tag image internet")
                                        activity.findViewById<Button>(R.id.btn_post)
                                            .setClickable(false)
                                        activity.currentUser!!.id
                                        // The upload itself is handed to the activity's presenter
                                        // together with the built request.
                                        activity.presenter!!
                                            .publishPost(activity, uploadRequest)
                                    }
                                }
                            } else {
                                ToastUtils.showToastMessage(
                                    activity,
                                    "Please enter valid text. ",
                                    false
                                )
                            }
                        } else {
                            Logger.log("onClickPost--> message")
                            // Size limits by kind, checked in list order: kinds 2 (video) and 1
                            // (audio) over 250 MB as reported by MediaUtils, and kinds 3 (image)
                            // and 5 (document) over 15 MB computed from the file length. The first
                            // item over its limit shows a toast and stops the whole post.
                            for (i in 0..<activity.mediaItems.size) {
                                if (activity.mediaItems[i].mediaKind == 2) {
                                    val mediaSize = MediaUtils.getFileSizeMb(
                                        activity.mediaItems[i].filePath
                                    )
                                    Logger.log(": ")
                                    if (mediaSize > 250.0) {
                                        ToastUtils.showToast(
                                            activity,
                                            activity.getResources()
                                                .getString(R.string.video_size)
                                        )
                                        return
                                    }
                                } else if (activity.mediaItems[i].mediaKind == 1) {
                                    val mediaSize1 = MediaUtils.getFileSizeMb(
                                        activity.mediaItems[i].filePath
                                    )
                                    Logger.log(": ")
                                    if (mediaSize1 > 250) {
                                        ToastUtils.showToast(
                                            activity,
                                            activity.getResources()
                                                .getString(R.string.audio_size)
                                        )
                                        return
                                    }
                                } else if (activity.mediaItems[i].mediaKind == 3) {
                                    val mediawrong = File(
                                        activity.mediaItems[i]
                                            .filePath
                                    )
                                        .length().toDouble()

                                    // Converts bytes to megabytes at 1024 per step. A
                                    // 16,252,928-byte image is 15.5 MB and is refused, while
                                    // exactly 15,728,640 bytes is 15.0 MB and passes because the
                                    // test is strictly greater.
                                    val mediaSize2 = mediawrong / 1024.0 / 1024.0

                                    Logger.log(": %s", mediaSize2)
                                    if (mediaSize2 > 15.0) {
                                        ToastUtils.showToast(
                                            activity,
                                            activity.getResources()
                                                .getString(R.string.img_size)
                                        )
                                        return
                                    }
                                } else if (activity.mediaItems[i].mediaKind == 5) {
                                    // Documents use the same 15 MB limit and the same
                                    // byte-to-megabyte conversion as images.
                                    val mediawrong = File(
                                        activity.mediaItems[i]
                                            .filePath
                                    )
                                        .length().toDouble()
                                    val mediaSize2 = mediawrong / 1024.0 / 1024.0

                                    Logger.log(": " + mediaSize2)
                                    if (mediaSize2 > 15.0) {
                                        ToastUtils.showToast(
                                            activity,
                                            activity.getResources()
                                                .getString(R.string.doc_size)
                                        )
                                        return
                                    }
                                }
                            }


                            // Media posts may carry empty text: an empty editor gives an empty
                            // string here rather than a toast.
                            if (TextUtils.isEmpty(
                                    activity.findViewById<KnifeText?>(R.id.knife)?.getText()
                                        .toString()
                                )
                            ) {
                                activity.roundTablePost!!.setText("")
                            } else {
                                Logger.log("onClickPost--> tag post text")
                                if (activity.isRichText) {
                                    val html = activity.findViewById<KnifeText?>(R.id.knife)
                                        ?.toHtml()
                                    if ((html != null) && (html.contains("<b>") || html.contains("<u>") || html.contains(
                                            "<i>"
                                        ) || html.contains("<del>"))
                                    ) {
                                        activity.roundTablePost!!.setText(html)
                                    } else {
                                        activity.roundTablePost!!.setText(
                                            activity.findViewById<KnifeText>(
                                                R.id.knife
                                            )!!.getText().toString()
                                        )
                                    }
                                } else {
                                    activity.roundTablePost!!.setText(
                                        activity.findViewById<KnifeText>(R.id.knife)!!.getText()
                                            .toString()
                                    )
                                }
                            }
                            activity.roundTablePost!!.setRoundTableType()
                            try {
                                activity.roundTablePost!!.setTime(DateUtils.getCurrentUtcTimestamp())
                            } catch (e: ParseException) {
                                e.printStackTrace()
                            }
                            activity.roundTablePost!!.setTempId(AppUtils.randomString())
                            // caption and tag are parallel lists with one entry per media item, in
                            // order. An empty string stands in where an item has no temporaryId or
                            // remoteUrl, so index i of each list lines up with mediaItems[i].
                            val caption = ArrayList<String?>()
                            val tag = ArrayList<String?>()

                            // The media type is overwritten on every pass, so with several items
                            // the last recognised kind decides it; for example, an image followed
                            // by a video gives VIDEO. If a duration check fails here,
                            // roundTablePost already holds its new text, time and temp id.
                            for (i in 0..<activity.mediaItems.size) {
                                if (activity.mediaItems[i].mediaKind == 3) {
                                    activity.roundTablePost!!.setMediaType("IMAGE")
                                } else if (activity.mediaItems[i].mediaKind == 1) {
                                    activity.roundTablePost!!.setMediaType("AUDIO")
                                    // This is strictly greater than 150 s, while the snippet check
                                    // rejects 150 s itself: a 150-second audio clip passes here.
                                    if (activity.getMediaDurationSeconds(activity.mediaItems[i]) > 150) {
                                        Snackbar.make(
                                            activity.getContentView(),
                                            activity.getResources()
                                                .getString(R.string.audio_length_invalid),
                                            Snackbar.LENGTH_SHORT
                                        ).show()
                                        return
                                    }
                                } else if (activity.mediaItems[i].mediaKind == 2) {
                                    activity.roundTablePost!!.setMediaType("VIDEO")
                                    if (activity.getMediaDurationSeconds(activity.mediaItems[i]) > 150) {
                                        Snackbar.make(
                                            activity.getContentView(),
                                            activity.getResources()
                                                .getString(R.string.video_length_invalid),
                                            Snackbar.LENGTH_SHORT
                                        ).show()
                                        return
                                    }
                                } else if (activity.mediaItems[i].mediaKind == 5) {
                                    // The document subtype comes from the file extension, matched
                                    // case-insensitively. Any extension not listed falls back to
                                    // DOC.
                                    val extension =
                                        ImageUtils.getFileExtension(activity.mediaItems[i].filePath)
                                    if ("docx".equals(extension, ignoreCase = true)) {
                                        activity.roundTablePost!!.setMediaType("DOCX")
                                    } else if ("doc".equals(extension, ignoreCase = true)) {
                                        activity.roundTablePost!!.setMediaType("DOC")
                                    } else if ("txt".equals(extension, ignoreCase = true)) {
                                        activity.roundTablePost!!.setMediaType("TXT")
                                    } else if ("pdf".equals(extension, ignoreCase = true)) {
                                        activity.roundTablePost!!.setMediaType("PDF")
                                    } else if ("ppt".equals(extension, ignoreCase = true)) {
                                        activity.roundTablePost!!.setMediaType("PPT")
                                    } else if ("pptx".equals(extension, ignoreCase = true)) {
                                        activity.roundTablePost!!.setMediaType("PPTX")
                                    } else if ("xls".equals(extension, ignoreCase = true)) {
                                        activity.roundTablePost!!.setMediaType("XLS")
                                    } else if ("xlsx".equals(extension, ignoreCase = true)) {
                                        activity.roundTablePost!!.setMediaType("XLSX")
                                    } else {
                                        activity.roundTablePost!!.setMediaType("DOC")
                                    }
                                }
                                if (activity.mediaItems[i].temporaryId != null) {
                                    caption.add(activity.mediaItems[i].temporaryId)
                                } else {
                                    caption.add("")
                                }

                                if (activity.mediaItems[i].remoteUrl != null) {
                                    tag.add(activity.mediaItems[i].remoteUrl)
                                } else {
                                    tag.add("")
                                }
                            }
                            // The captions and tags collected above are carried by the separate
                            // PostRequest built below, not by roundTablePost.
                            activity.roundTablePost!!.setDefaultImageName()
                            activity.roundTablePost!!.clearCaption()
                            activity.roundTablePost!!.clearTags()
                            activity.roundTablePost!!.setLast(true)
                            activity.roundTablePost!!.setFile(true)
                            // The path media type copies the type chosen in the loop above, so
                            // this line must run after that loop.
                            activity.roundTablePost!!.setPathMediaType(activity.roundTablePost!!.getMediaType())
                            activity.roundTablePost!!
                                .setMediaPath("https://node.app.example/post-media/image/")
                            // The mime type is guessed from the first item's path only, even when
                            // several items are attached.
                            activity.roundTablePost!!.setMimeType(
                                PostUploadRequest.guessMimeType(
                                    activity.mediaItems[0].filePath
                                )
                            )

                            // This PostRequest copies the round-table post's media type, temp id
                            // and text and adds the caption and tag lists. It becomes the third
                            // argument of PostUploadRequest below.
                            val postRequest = PostRequest()
                            postRequest.setType("ROUNDTABLE")
                            postRequest.setCaptions(caption)
                            postRequest.setTags(tag)
                            postRequest.setMediaType(activity.roundTablePost!!.getMediaType())
                            postRequest.setTempId(activity.roundTablePost!!.getTempId())
                            postRequest.setText(activity.roundTablePost!!.getText())
                            // For the calling screen, the text, every file path as a String array
                            // and the final media type are returned with result 200, and the
                            // screen closes without uploading.
                            if (activity.isNewGoRt) {
                                val filePath =
                                    ArrayList(activity.mediaItems.map { item -> item.filePath })
                                val data = Intent()
                                data.putExtra(
                                    "text_message",
                                    activity.roundTablePost!!.getText()
                                )
                                data.putExtra(
                                    "file_path",
                                    filePath.toTypedArray()
                                )
                                data.putExtra(
                                    "media_type",
                                    activity.roundTablePost!!.getMediaType()
                                )
                                activity.setResult(200, data)
                                activity.finish()
                            } else {
                                val rtPostRequest = activity.roundTablePost!!
                                Logger.log("onClickPost--> tag post request")
                                if (!activity.mediaItems.isEmpty()) {
                                    val uploadRequest = PostUploadRequest(
                                        activity.mediaItems,
                                        rtPostRequest,
                                        postRequest
                                    )
                                    // When offline, an error toast is shown and the button is left
                                    // as it is. When online, the post button is disabled and the
                                    // request is handed to the presenter.
                                    if (!CommonUtils.isNetworkConnected(activity)) {
                                        Logger.log("onClickPost--> tag image no internet")
                                        ToastUtils.showErrorToast(
                                            activity,
                                            R.string.err_msg_internet,
                                            false
                                        )
                                    } else {
                                        activity.findViewById<Button>(R.id.btn_post).setEnabled(false)
                                        Logger.log("onClickPost--> tag image internet")
                                        activity.currentUser!!.id
                                        activity.presenter!!
                                            .publishPost(activity, uploadRequest)
                                    }
                                }
                            }
                        }
                    } else if ("WILDCARDCHAT".equals(activity.contextId, ignoreCase = true) &&
                        activity.action == "POST"
                    ) {
                        // WILDCARDCHAT posts are handled entirely by the activity's onClickPost.
                        // Every other context, and ROUNDTABLE with an action other than POST, goes
                        // to submitPost.
                        activity.onClickPost()
                    } else {
                        activity.submitPost()
                    }
                } else {
                    activity.submitPost()
                }
            }
        } else {
            // This is the poll route, taken when isLoading is true. Total minutes = durationDays ×
            // 1440 + durationHours × 60 + durationMinutes; for example, 1 day, 2 hours and 30
            // minutes gives 1440 + 120 + 30 = 1590.
            val numberOfHourInMinute = activity.durationDays * 24 * 60
            val numberOfMinuteInMinute = activity.durationHours * 60
            val totalTimePeriodPost =
                numberOfMinuteInMinute + numberOfHourInMinute + activity.durationMinutes
            val json = JSONObject()
            try {
                // The question must be non-blank after trimming; an empty or whitespace-only
                // question returns with a toast before anything is sent.
                val question = activity.findViewById<EditText>(R.id.edt_question)
                val questionText = question!!.getText().toString()

                // Trim whitespace from start and end
                val trimmedQuestionText = questionText.trim { it <= ' ' }

                if (trimmedQuestionText.isEmpty()) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.empty_question_msg)
                    )
                    return
                }

                val trimmedQuestionText2 = activity.findViewById<EditText>(R.id.edt_question)!!
                    .getText().toString().trim { it <= ' ' }
                json.put("question", trimmedQuestionText2)
                val jsonArray = JSONArray()
                // At least two options are required, and none may be empty: a null list or a
                // single option is refused. An option made only of spaces has a non-zero length
                // and is accepted.
                val allVals = activity.mentionAdapter!!.optionTexts
                if (allVals == null || allVals.size < 2) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.minimum_options_msg)
                    )
                    return
                }
                // Options go into the JSON array in adapter order. The first empty option stops
                // the post, leaving a partly filled JSON object that is never sent.
                for (str in allVals) {
                    if (str.length != 0) {
                        jsonArray.put(str)
                    } else {
                        ToastUtils.showToast(
                            activity,
                            activity.getString(R.string.empty_option_msg)
                        )
                        return
                    }
                }
                json.put("option", jsonArray)

                // The minimum poll length is 5 minutes: 0 days, 0 hours and 4 minutes gives 4 and
                // is refused, while 5 passes.
                if (totalTimePeriodPost < 5) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.min_poll_duration)
                    )
                    return
                }

                if (totalTimePeriodPost <= 0) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.duration_msg)
                    )
                    return
                }



                // The duration sent to the server is the three display labels joined together, not
                // the computed minute count; the minute total is used only for the checks above.
                json.put("duration", activity.dayRange + activity.timeRange + activity.durationMinutesLabel)

                // With isNewGoRt set, the poll goes back to the caller with result 200 and no
                // network call is made. is_poll carries isLoading, which is true on this route,
                // and the extras also hold the question, the option array and the duration label.
                if (activity.isNewGoRt) {
                    val data = Intent()
                    data.putExtra("is_poll", activity.isLoading)
                    data.putExtra("question", trimmedQuestionText)
                    data.putExtra("options", allVals.toTypedArray())
                    data.putExtra("duration", activity.dayRange + activity.timeRange + activity.durationMinutesLabel)
                    activity.setResult(200, data)
                    activity.finish()
                    return
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The post button is made unclickable before sending, so a second tap cannot start
            // another poll request.
            activity.findViewById<Button>(R.id.btn_post).setClickable(false)
            val endPoint = RetrofitFactory.get(
                BitmapSslUtils.getSslSocketFactory(),
                BitmapSslUtils.createTrustManager()
            ).create(PostMediaEndPoint::class.java)
            // The general poll call is created first and replaced by the round-table call, which
            // also needs the room from roundTablePost, when contextId is ROUNDTABLE. A Retrofit
            // Call does nothing until it is enqueued, so only the call that is enqueued is sent.
            var waitOrder = endPoint.addPollingPost(
                json.toString(),
                AppHelper.createDeviceInfo("", false).toString(),
                "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
            )
            if (!TextUtils.isEmpty(activity.contextId) && "ROUNDTABLE".equals(
                    activity.contextId, ignoreCase = true
                )
            ) {
                waitOrder = endPoint.addPollingRTPost(
                    json.toString(),
                    AppHelper.createDeviceInfo("", false).toString(),
                    activity.roundTablePost!!.getRoom(), "ROUNDTABLE",
                    "Bearer " + PrefsHelper.getString("ACCESS_TOKEN")
                )
            }

            // BuzzPostCallback handles the poll response asynchronously.
            waitOrder.enqueue(BuzzPostCallback(activity))
        }
    }

    /**
     * Dispatches on the fixed action code: 0 opens the attachment menu, 1 runs the trim check, 2
     * toggles the dislike, 3 runs handlePostClick, and any other value opens the link dialog.
     */
    override fun onClick(v: View) {
        val activity = activity
        if (this.action == 0) {
            activity.openAttachMenu()
        } else if (this.action != 1) {
            if (this.action != 2) {
                if (this.action != 3) {
                    // knife link
                    val startSelection = activity.findViewById<KnifeText>(R.id.knife)!!
                        .getSelectionStart()
                    val endSelection = activity.findViewById<KnifeText>(R.id.knife)!!
                        .getSelectionEnd()
                    // The selection bounds are read before the dialog opens, so the link applies
                    // to the range that was selected at the time of the tap. Because the dialog
                    // cannot be cancelled, it closes only through OK or Cancel.
                    val builder = AlertDialog.Builder(activity)
                    builder.setCancelable(false)

                    val inflater = activity.getLayoutInflater()
                    val dialogView = inflater.inflate(R.layout.dialog_link, null, false)
                    val editText = dialogView.findViewById<EditText>(R.id.edit)
                    builder.setView(dialogView)
                    builder.setTitle(R.string.dialog_title)

                    // OK hands the URL field, the activity and the saved selection range to
                    // SpanInsertClickListener; Cancel uses DialogDismissClickListener with 0.
                    builder.setPositiveButton(
                        R.string.dialog_button_ok,
                        SpanInsertClickListener(
                            editText,
                            activity,
                            startSelection, endSelection
                        )
                    )
                    builder.setNegativeButton(
                        R.string.dialog_button_cancel,
                        DialogDismissClickListener(0)
                    )
                    builder.create().show()
                } else {
                    this.handlePostClick()
                }
            } else {
                Logger.log("onItemClick: sending DISLIKE")
                // The dislike toggle runs only when the model's self field is 0; for any other
                // value the tap changes nothing.
                val postModel = activity.apiClient

                // toggle the dislike state and count of the post
                if (postModel!!.self == 0) {
                    // dislikeSelf equal to 1 means already disliked, so the count is decremented
                    // and the flag cleared; otherwise the count is incremented and the flag set.
                    // For example, dislike 4 with dislikeSelf 0 becomes 5 with dislikeSelf 1.
                    if (postModel.dislikeSelf != 1) {
                        postModel.dislike = postModel.dislike!! + 1
                        postModel.dislikeSelf = 1
                        // The local count and the buttons are updated before the request is sent,
                        // so the screen changes at once. Both directions send the same DISLIKE
                        // action for the post's id.
                        activity.updateActionButtons(postModel)
                        val request = ActionRequest()
                        request.action = "DISLIKE"
                        request.postId = postModel.postId
                        HomeActionPresenter.sendPostReaction(activity.reactionListener, activity, request.postId!!, request.action!!)
                    } else {
                        postModel.dislike = postModel.dislike!! - 1
                        postModel.dislikeSelf = 0
                        activity.updateActionButtons(postModel)
                        val request = ActionRequest()
                        request.action = "DISLIKE"
                        request.postId = postModel.postId
                        HomeActionPresenter.sendPostReaction(activity.reactionListener, activity, request.postId!!, request.action!!)
                    }
                }
            }
        } else {
            // Trim save: the slider, save button and time panel are hidden first, and then the
            // selected range is compared with the clip length in seconds.
            activity.findViewById<RelativeLayout>(R.id.slider_layout).setVisibility(View.GONE)
            activity.findViewById<AppCompatButton>(R.id.button_save).visibility = View.GONE
            activity.findViewById<ConstraintLayout>(R.id.constrainttime).setVisibility(View.GONE)
            val mediaDuration =
                (MediaUtils.getDurationMillis(activity, activity.audioSource) / 1000).toFloat()
            // A full range, with minimum 0 and maximum equal to the clip length, means nothing was
            // trimmed, so the screen just closes.
            if (activity.findViewById<RangeSeekBar>(R.id.trim_rangebar).getSelectedMinValue()
                    .toInt() == 0 && activity.findViewById<RangeSeekBar>(R.id.trim_rangebar)
                    .getSelectedMaxValue()
                    .toInt()
                    .toFloat() == mediaDuration
            ) {
                activity.finish()
            } else if (activity.findViewById<RangeSeekBar>(R.id.trim_rangebar).getSelectedMinValue()
                    .toInt() != activity.findViewById<RangeSeekBar>(R.id.trim_rangebar)
                    .getSelectedMaxValue().toInt()
            ) {
                // A selected span over 150 s is refused with a toast: minimum 10 and maximum 170
                // gives 160 and is rejected.
                if (activity.findViewById<RangeSeekBar>(R.id.trim_rangebar).getSelectedMaxValue()
                        .toInt() - activity.findViewById<RangeSeekBar>(R.id.trim_rangebar)
                        .getSelectedMinValue()
                        .toInt() > 150
                ) {
                    ToastUtils.showToast(
                        activity,
                        activity.getString(R.string.str_max_vid_lenght)
                    )
                    return
                }
                throw NullPointerException()
            } else {
                // Equal minimum and maximum means a zero-length selection, which is refused with
                // the minimum-length toast.
                ToastUtils.showToast(
                    activity,
                    activity.getString(R.string.str_min_vid_lenght)
                )
                return
            }
        }
    }
}
