/*
 * Handles clicks on a CommentBottomSheet, chosen by action: 0 hands onCameraClick to
 * withMediaPermissions, 1 plays the recording at audioFilePath, and any other value posts a
 * comment. Posting works on state shared with the sheet: the message box, attachments and
 * selectedAttachments, the recording panel's button visibilities, mediaPlayer and recordSeconds.
 * With no attachments and no finished recording, only text goes to viewModel.postText. Otherwise a
 * finished recording is attached first, every attachment is size-checked, then duration and format
 * are checked while a PostRequest is filled, and one multipart part per attachment goes to
 * viewModel.postMedia before the form is cleared.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.jalrivan.app.R
import com.jalrivan.app.api.post.MediaUploadRequest
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.api.post.PostRequest
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.ImageUtils
import com.jalrivan.app.utils.MediaUtils
import com.jalrivan.app.utils.ToastUtils
import app.util5.AppUtils
import java.util.Collections
import log.Logger
import okhttp3.MultipartBody
import java.io.File
import java.io.IOException

class PostClickListener(
    private val sheet: CommentBottomSheet,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // This is the same camera entry point that ActionClickListener uses for action 0.
            0x0 -> {
                sheet.withMediaPermissions(sheet::onCameraClick)
            }
            0x1 -> { // 1: play recording
                // Buttons are disabled for playback; this method re-enables them only when an
                // IOException aborts the setup.
                sheet.disableButtons()
                try {
                    // The player is created lazily on the first play click and kept on the sheet,
                    // so later clicks reuse it; its completion listener shows btnPlay and hides
                    // btnPause again.
                    if (sheet.mediaPlayer == null) {
                        sheet.mediaPlayer = MediaPlayer()
                        sheet.mediaPlayer!!.setDataSource(sheet.audioFilePath)
                        sheet.mediaPlayer!!.prepare()
                        sheet.mediaPlayer!!.setOnCompletionListener(
                            MediaPlayer.OnCompletionListener { sheet.binding.btnPlay.visibility = View.VISIBLE; sheet.binding.btnPause.visibility = View.GONE }
                        )
                        // Once playback is set up, txtVideo is hidden and btnCamera is shown.
                        sheet.binding.txtVideo.visibility = View.GONE
                        sheet.binding.btnCamera.visibility = View.VISIBLE
                    } else {
                        // An existing player that is already playing is left untouched in this
                        // branch.
                        if (!sheet.mediaPlayer!!.isPlaying) {
                            sheet.mediaPlayer!!.start()
                            sheet.binding.txtVideo.visibility = View.GONE
                            sheet.binding.btnCamera.visibility = View.VISIBLE
                        }
                    }
                } catch (e: IOException) {
                    // Only IOException is caught; the player is released and cleared so that the
                    // next click rebuilds it from audioFilePath.
                    e.printStackTrace()
                    sheet.mediaPlayer?.release()
                    sheet.mediaPlayer = null
                    sheet.enableButtons()
                }
                // Runs after either branch; after a caught IOException mediaPlayer is null, so
                // nothing starts.
                sheet.mediaPlayer?.start()
            }
            else -> { // 2: post comment
                // A null currentUser is not treated as new, so the post path runs; only isNewUser
                // == true shows the login prompt instead.
                if (sheet.currentUser?.isNewUser == true) {
                    PreLoginDialog(
                        sheet.requireContext(),
                        "Comment",
                        false
                    ).show()
                } else {
                    // Text-only path: no attachments and no finished recording (panel and btnFile
                    // both visible). A finished recording with no attachments goes to the else
                    // branch so it can be attached, while a still-running recording with no
                    // attachments lands here and posts text only.
                    if (sheet.attachments.isEmpty() && !(sheet.binding.rellRecording.visibility == View.VISIBLE &&
                                sheet.binding.btnFile.visibility == View.VISIBLE)
                    ) {
                        val postRequest = PostRequest()
                        // Empty text sends nothing. Newlines become HTML breaks, so "hi\nthere" is
                        // sent as "hi<br />there".
                        if (!TextUtils.isEmpty(
                                sheet.binding.messageEdittext.text.toString()
                            )
                        ) {
                            Logger.log("onClickPost--> tag post text")
                            postRequest.setText(
                                sheet.binding.messageEdittext.text!!.toString()
                                    .replace("\n".toRegex(), "<br />")
                            )
                            postRequest.setType("COMMENT")
                            postRequest.setParentType("")
                            // sheet.commentPost?.id gives null when commentPost is null, and that
                            // null is passed on as the post id.
                            postRequest.setPostId(sheet.commentPost?.id)
                            val noAttachments = ArrayList<PostAttachment>()
                            // postText still receives a MediaUploadRequest, here with an empty
                            // attachment list.
                            val uploadRequest = MediaUploadRequest(noAttachments, postRequest)
                            // Send is disabled before the request goes out; this path leaves the
                            // message text in place.
                            sheet.binding.btnSendMessage.isEnabled = false
                            val binding = sheet.binding
                            // The keyboard is hidden only while the sheet has an activity; the
                            // post is sent either way.
                            sheet.activity?.let { activity ->
                                ToastUtils.hideKeyboard(
                                    activity,
                                    binding.messageEdittext
                                )
                            }
                            sheet.viewModel.postText(uploadRequest)
                        }
                    } else {
                        // This branch runs when attachments exist or a finished recording is waiting. A visible stop
                        // button means recording is still running, so the post is refused. A
                        // visible file button means a finished recording, which is attached here
                        // first.
                        if (sheet.binding.rellRecording.visibility == View.VISIBLE) {
                            // This refusal is reached only when attachments already hold items or
                            // btnFile is also visible, since otherwise the text-only branch above
                            // runs.
                            if (sheet.binding.btnStop.visibility == View.VISIBLE) {
                                ToastUtils.showToast(
                                    sheet,
                                    "Stop recording to post"
                                )
                                return
                            } else if (sheet.binding.btnFile.visibility == View.VISIBLE) {
                                // Playback is stopped before the recording is attached; hiding
                                // rellRecording means a later post click skips this whole block.
                                if (sheet.mediaPlayer != null && sheet.mediaPlayer!!
                                        .isPlaying
                                ) {
                                    sheet.mediaPlayer!!.stop()
                                }
                                sheet.binding.btnVoice.isEnabled = true
                                sheet.recordSeconds = 0
                                sheet.binding.rellRecording.visibility = View.GONE
                                // The recording is attached as kind 1, so it passes through the
                                // same audio size and duration checks below as any picked audio
                                // file.
                                val file = PostAttachment(
                                    sheet.audioFilePath, 1
                                )
                                // The recording is added as kind 1 to both attachments and
                                // selectedAttachments. The adapter is rebuilt over the updated
                                // list rather than notified.
                                sheet.attachments.add(file)
                                sheet.selectedAttachments.add(file)
                                sheet.mediaAdapter = MediaItemAdapter(
                                    sheet.adapterTag,
                                    sheet.attachments,
                                    sheet.requireContext(),
                                    sheet.requireActivity(),
                                    true,
                                    sheet
                                )
                                sheet.binding.viewersInteractionRv.adapter = sheet.mediaAdapter
                            }
                        }
                        // Sizes are checked for every attachment before any request is built; the
                        // first one over its limit shows a toast and ends the click with nothing
                        // sent and the attachments kept. Kinds other than 1, 2, 3 and 5 are not
                        // size-checked.
                        if (sheet.attachments.isNotEmpty()) {
                            Logger.log("onClickPost--> message")
                            val len = sheet.attachments.size
                            for (i in 0 until len) {
                                // Video (kind 2) and audio (kind 1) are measured with
                                // MediaUtils.getFileSizeMb and allowed up to 250; exactly 250
                                // passes because the test is strictly greater.
                                if (sheet.attachments[i].mediaKind == 2) {
                                    val fileSizeInMB = MediaUtils.getFileSizeMb(
                                        sheet.attachments[i].filePath
                                    )
                                    Logger.log(": ")
                                    if (fileSizeInMB > 250) {
                                        ToastUtils.showToast(
                                            sheet,
                                            sheet.getString(R.string.video_size)
                                        )
                                        return
                                    }
                                } else if (sheet.attachments[i].mediaKind == 1) {
                                    val fileSizeInMB = MediaUtils.getFileSizeMb(
                                        sheet.attachments[i].filePath
                                    )
                                    Logger.log(": ")
                                    if (fileSizeInMB > 250) {
                                        ToastUtils.showToast(
                                            sheet,
                                            sheet.getString(R.string.audio_size)
                                        )
                                        return
                                    }
                                } else if (sheet.attachments[i].mediaKind == 3) {
                                    // Images (kind 3) and documents (kind 5) are measured from
                                    // File.length in MiB and capped at 15: 15,728,640 bytes gives
                                    // exactly 15.0 and passes, while 16,252,928 bytes gives 15.5
                                    // and is rejected.
                                    val fileSizeInMB =
                                        File(sheet.attachments[i].filePath).length()
                                            .toDouble() / 1024.0 / 1024.0
                                    Logger.log(": $fileSizeInMB")
                                    if (fileSizeInMB > 15) {
                                        ToastUtils.showToast(
                                            sheet,
                                            sheet.getString(R.string.img_size)
                                        )
                                        return
                                    }
                                } else if (sheet.attachments[i].mediaKind == 5) {
                                    val fileSizeInMB =
                                        File(sheet.attachments[i].filePath).length()
                                            .toDouble() / 1024.0 / 1024.0
                                    Logger.log(": $fileSizeInMB")
                                    if (fileSizeInMB > 15) {
                                        ToastUtils.showToast(
                                            sheet,
                                            sheet.getString(R.string.doc_size)
                                        )
                                        return
                                    }
                                }
                            }
                            // Unlike the text-only path, an empty message is allowed here and is
                            // sent as an empty string along with the attachments.
                            val postRequest = PostRequest()
                            if (!TextUtils.isEmpty(
                                    sheet.binding.messageEdittext.text.toString()
                                )
                            ) {
                                Logger.log("onClickPost--> tag post text")
                                postRequest.setText(
                                    sheet.binding.messageEdittext.text!!.toString()
                                        .replace("\n".toRegex(), "<br />")
                                )
                            } else {
                                postRequest.setText("")
                            }
                            // Type and parent type are set as in the text-only path; parentType
                            // may be replaced with GLASSCHAMBER further down.
                            postRequest.setType("COMMENT")
                            postRequest.setParentType("")
                            postRequest.setPostId(sheet.commentPost?.id)
                            // Captions and tags get exactly one entry per attachment, with ""
                            // standing in for null. Index i in these lists therefore matches
                            // attachments[i].
                            val fileTypes = ArrayList<String>()
                            val captions = ArrayList<String>()
                            val tags = ArrayList<String>()
                            val attachmentCount = sheet.attachments.size
                            // This second pass maps each attachment's kind to a type string and
                            // can still abort on a long audio or video or on a non-mp4 video,
                            // which discards the request built so far. setMediaType is called once
                            // per handled attachment, in list order.
                            for (i in 0 until attachmentCount) {
                                // fileTypes gains an entry only for kinds 1, 2, 3 and 5, so any
                                // other kind leaves it shorter than captions and tags and shifts
                                // the later indexes.
                                if (sheet.attachments[i].mediaKind == 3) {
                                    fileTypes.add("IMAGE")
                                    postRequest.setMediaType("IMAGE")
                                } else if (sheet.attachments[i].mediaKind == 1) {
                                    postRequest.setMediaType("AUDIO")
                                    // Audio longer than 150, as returned by getVideoDuration, is
                                    // rejected with a snackbar; otherwise the duration is read
                                    // again and sent as a one-element durations list.
                                    if (sheet.getVideoDuration(sheet.attachments[i]) > 150) {
                                        val snackbar = Snackbar.make(
                                            sheet.binding.root, sheet.resources.getString(
                                                R.string.audio_length_invalid
                                            ), Snackbar.LENGTH_SHORT
                                        )
                                        snackbar.show()
                                        return
                                    } else {
                                        fileTypes.add("AUDIO")
                                        postRequest.setDurations(
                                            Collections.singletonList(
                                                sheet.getVideoDuration(sheet.attachments[i])
                                                    .toString()
                                            )
                                        )
                                    }
                                } else if (sheet.attachments[i].mediaKind == 2) {
                                    postRequest.setMediaType("VIDEO")
                                    // The .mp4 suffix test is case-sensitive, so clip.MP4 is
                                    // refused; this refusal also finishes the hosting activity,
                                    // not only the sheet.
                                    if (!sheet.attachments[i].filePath.endsWith(
                                            ".mp4", ignoreCase = false
                                        )
                                    ) {
                                        ToastUtils.showToast(
                                            sheet,
                                            sheet.getString(
                                                R.string.invalid_file_format_kindly_upload_only_mp4_files
                                            )
                                        )
                                        sheet.activity?.finish()
                                        return
                                    } else if (sheet.getVideoDuration(sheet.attachments[i]) > 150) {
                                        val snackbar = Snackbar.make(
                                            sheet.binding.root, sheet.resources.getString(
                                                R.string.video_length_invalid
                                            ), Snackbar.LENGTH_SHORT
                                        )
                                        snackbar.show()
                                        return
                                    } else {
                                        fileTypes.add("VIDEO")
                                    }
                                } else if (sheet.attachments[i].mediaKind == 5) {
                                    // Documents are mapped by extension suffix, ignoring case, in
                                    // the order shown; an extension ending in PDF maps to PDF, and
                                    // anything unmatched, such as rtf, falls back to DOC.
                                    val type = ImageUtils.getFileExtension(
                                        sheet.attachments[i].filePath
                                    )
                                    if (type.endsWith("docx", ignoreCase = true)) {
                                        fileTypes.add("DOCX")
                                        postRequest.setMediaType("DOCX")
                                    } else if (type.endsWith("doc", ignoreCase = true)) {
                                        fileTypes.add("DOC")
                                        postRequest.setMediaType("DOC")
                                    } else if (type.endsWith("txt", ignoreCase = true)) {
                                        fileTypes.add("TXT")
                                        postRequest.setMediaType("TXT")
                                    } else if (type.endsWith("pdf", ignoreCase = true)) {
                                        fileTypes.add("PDF")
                                        postRequest.setMediaType("PDF")
                                    } else if (type.endsWith("ppt", ignoreCase = true)) {
                                        fileTypes.add("PPT")
                                        postRequest.setMediaType("PPT")
                                    } else if (type.endsWith("pptx", ignoreCase = true)) {
                                        fileTypes.add("PPTX")
                                        postRequest.setMediaType("PPTX")
                                    } else if (type.endsWith("xls", ignoreCase = true)) {
                                        fileTypes.add("XLS")
                                        postRequest.setMediaType("XLS")
                                    } else if (type.endsWith("xlsx", ignoreCase = true)) {
                                        fileTypes.add("XLSX")
                                        postRequest.setMediaType("XLSX")
                                    } else {
                                        fileTypes.add("DOC")
                                        postRequest.setMediaType("DOC")
                                    }
                                }
                                if (sheet.attachments[i].caption != null) {
                                    captions.add(sheet.attachments[i].caption)
                                } else {
                                    captions.add("")
                                }
                                if (sheet.attachments[i].tag != null) {
                                    tags.add(sheet.attachments[i].tag)
                                } else {
                                    tags.add("")
                                }
                            }
                            // The three lists are set only after the loop, so a rejection inside
                            // the loop sets none of them.
                            postRequest.setFileTypes(fileTypes)
                            postRequest.setCaptions(captions)
                            postRequest.setTags(tags)
                            // parentType stays empty unless adapterTag equals GLASSCHAMBER
                            // exactly, case included.
                            if (!sheet.adapterTag.isBlank()) {
                                if (sheet.adapterTag == "GLASSCHAMBER") {
                                    postRequest.setParentType("GLASSCHAMBER")
                                }
                            }
                            Logger.log("onClickPost--> tag post request")
                            if (sheet.attachments.isNotEmpty()) {
                                val uploadRequest = MediaUploadRequest(
                                    sheet.attachments,
                                    postRequest
                                )
                                // Without a network connection only a toast is shown; the text and
                                // attachments stay in place for another attempt.
                                if (!AppUtils.isNetworkConnected(sheet.requireContext())) {
                                    Logger.log("onClickPost--> tag image no internet")
                                    ToastUtils.showToastRes(
                                        sheet.requireContext(),
                                        R.string.err_msg_internet,
                                        false
                                    )
                                } else {
                                    // One multipart part is built per attachment, in the same
                                    // order as attachments.
                                    val parts = ArrayList<MultipartBody.Part>()
                                    // Parts are built from each attachment's path property,
                                    // whereas the checks above read filePath.
                                    for (galleryModel in sheet.attachments) {
                                        parts.add(
                                            sheet.viewModel.createMediaPart(
                                                galleryModel.path
                                            )
                                        )
                                    }
                                    // Send is disabled before postMedia, as in the text-only path.
                                    sheet.binding.btnSendMessage.isEnabled = false
                                    val binding = sheet.binding
                                    sheet.activity?.let { activity ->
                                        ToastUtils.hideKeyboard(
                                            activity,
                                            binding.messageEdittext
                                        )
                                    }
                                    sheet.viewModel.postMedia(
                                        uploadRequest,
                                        parts
                                    )
                                    // The toast is shown right after postMedia is called, without
                                    // waiting on any result in this method.
                                    ToastUtils.showToast(
                                        sheet,
                                        sheet.getString(R.string.we_will_update_you_once_your_post_created_successfully)
                                    )
                                    // The form is reset only after postMedia has been given the
                                    // request and parts: the text, both attachment lists and the
                                    // preview list are cleared, and the adapter is told that its
                                    // data changed.
                                    sheet.binding.messageEdittext.text.clear()
                                    sheet.attachments.clear()
                                    sheet.selectedAttachments.clear()
                                    sheet.binding.viewersInteractionRv.visibility = View.GONE
                                    sheet.mediaAdapter?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
