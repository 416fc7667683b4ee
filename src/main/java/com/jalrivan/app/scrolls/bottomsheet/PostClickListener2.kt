/*
 * Handles the send area of the comment sheet, with the control chosen by clickId. Id 0 discards
 * the voice note. Id 1 posts plain text through viewModel.postText when there are no attachments
 * and no visible recording panel. Otherwise it folds a finished recording into mediaItems, checks
 * each item's size and length, builds a PostRequest from the items, and sends it with one media
 * part per item through viewModel.postMedia. Other ids hand a reload action to
 * requestPermissionsThen.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.media.MediaMetadataRetriever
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
import listutils.toDurationList
import log.Logger
import app.util5.AppUtils
import java.io.File
import java.util.ArrayList

class PostClickListener2(val sheetFragment:CommentBottomSheet2,val clickId:Int):View.OnClickListener
{
    override fun onClick(view: View?){
        var b = sheetFragment
        when (clickId) {
            0 -> {
                b.binding.rellRecording.setVisibility(View.GONE)
                b.audioFilePath = null
                // performClick runs whatever listener the stop button has, after audioFilePath has
                // already been set to null.
                b.binding.btnStop.performClick()
                b.binding.btnVoice.setEnabled(true)
                b.selectedPosition = 0
                // Id 0 re-enables the attach buttons that the pause control disables.
                b.enableAttachButtons()


                if (b.mediaPlayer != null && b.mediaPlayer!!.isPlaying) {
                    b.mediaPlayer!!.stop()

                }

            }
            1 -> {
                // New users only get the pre-login dialog; no text or attachment is read or sent.
                if (b.currentUser != null && b.currentUser!!.newUser) {
                    PreLoginDialog(b.requireContext(), "Comment", false).show()
                    return
                }
                // With no attachments and no voice note on screen, only non-empty text is sent.
                // Empty text with an empty gallery does nothing.
                if (b.mediaItems.isEmpty() && b.binding.rellRecording.visibility != View.VISIBLE) {
                    val postRequest = PostRequest()
                    if (!TextUtils.isEmpty(b.binding.messageEdittext.text.toString())){
                        Logger.log("onClickPost--> tag post text")
                        // Newlines are sent as HTML breaks, so "hi\nthere" becomes "hi<br
                        // />there".
                        postRequest.text = b.binding.messageEdittext.text.toString().replace("\n", "<br />")
                        postRequest.type = "COMMENT"
                        postRequest.parentType = ""
                        postRequest.postId = b.postIds
                        // An empty attachment list makes this a text-only upload request.
                        val fileUris = ArrayList<PostAttachment>()

                        val mediaUploadRequest = MediaUploadRequest(fileUris, postRequest)

                        b.binding.btnSendMessage.isEnabled = false
                        // The keyboard is hidden only while the fragment has an activity.
                        b.activity?.let { ToastUtils.hideKeyboard(it, b.binding.messageEdittext) }
                        // Text-only sends go through postText, with no network check in this
                        // listener.
                        b.viewModel.postText(mediaUploadRequest)
                    }
                } else {
                    // A visible panel with the stop button showing means recording is still
                    // running, and the post is refused. If frmlRecContainer shows instead, the
                    // finished clip is added as a kind-1 attachment before the checks below.
                    if(b.binding.rellRecording.visibility==View.VISIBLE){
                        if(b.binding.btnStop.visibility==View.VISIBLE){
                            ToastUtils.showToast(b, "Stop recording to post")
                            return
                        }
                        else if(b.binding.frmlRecContainer.visibility==View.VISIBLE){
                            if (b.mediaPlayer != null && b.mediaPlayer!!.isPlaying) {
                                b.mediaPlayer!!.stop()
                            }
                            b.binding.btnVoice.isEnabled=true
                            b.selectedPosition=0
                            b.binding.rellRecording.visibility = View.GONE
                            val postAttachment = PostAttachment(b.audioFilePath, 1)
                            b.mediaItems.add(postAttachment);b.selectedMedia.add(postAttachment)
                            // The adapter is rebuilt over mediaItems so the added audio item
                            // appears. requireContext and requireActivity throw if the fragment is
                            // detached.
                            b.mediaAdapter = MediaItemAdapter(
                                b.adapterTag,
                                b.mediaItems,
                                b.requireContext(),
                                b.requireActivity(),
                                true,
                                b
                            )
                            b.binding.viewersInteractionRv.adapter = b.mediaAdapter

                        }
                    }
                    // This is reached with an empty list when the panel was visible but showed
                    // neither the stop button nor frmlRecContainer. Nothing is sent in that case.
                    if (b.mediaItems.isEmpty()) return
                    Logger.log("onClickPost--> message")
                    // Size limits in MB per media kind (2 video, 1 audio, 3 image, 5 document)
                    val mediaItemsSize = b.mediaItems.size
                    // Any single item over its limit aborts the whole post with a toast before the
                    // request is built. Kinds 2 and 1 are measured with MediaUtils.getFileSizeMb
                    // against 250. Kinds 3 and 5 are measured from File.length against 15.
                    for (c in 0 until mediaItemsSize) {
                        if (b.mediaItems.get(c).mediaKind == 2) {
                            val fizeSize =
                                MediaUtils.getFileSizeMb(b.mediaItems.get(c).filePath)
                            Logger.log(": ")
                            if (fizeSize > 250) {
                                ToastUtils.showToast(
                                    b,
                                    b.getString(R.string.video_size)
                                )
                                return
                            }
                        } else if (b.mediaItems.get(c).mediaKind == 1) {

                            val fizeSize =
                                MediaUtils.getFileSizeMb(b.mediaItems[c].filePath)
                            Logger.log(": ")
                            if (fizeSize > 250) {
                                ToastUtils.showToast(
                                    b,
                                    b.getString(R.string.audio_size)
                                )
                                return
                            }
                        } else if (b.mediaItems[c].mediaKind == 3) {
                            // Bytes become megabytes through two divisions by 1024; for example,
                            // 16,777,216 bytes gives 16.0, which exceeds 15.
                            val fizeSizeMb = File(b.mediaItems[c].filePath).length()
                                .toDouble() / 1024.0 / 1024.0
                            Logger.log(": $fizeSizeMb")
                            if (fizeSizeMb > 15) {
                                ToastUtils.showToast(
                                    b,
                                    b.getString(R.string.img_size)
                                )
                                return
                            }
                        } else if (b.mediaItems[c].mediaKind == 5) {
                            val fizeSizeMb = File(b.mediaItems[c].filePath).length()
                                .toDouble() / 1024.0 / 1024.0
                            Logger.log(": $fizeSizeMb")
                            if (fizeSizeMb > 15) {
                                ToastUtils.showToast(
                                    b,
                                    b.getString(R.string.doc_size)
                                )
                                return
                            }
                        }
                    }
                    val postRequest = PostRequest()
                    if (!TextUtils.isEmpty(b.binding.messageEdittext.text.toString())) {
                        Logger.log("onClickPost--> tag post text")
                        postRequest.text = b.binding.messageEdittext.text.toString().replace("\n", "<br />")

                    }  else {
                        // Text is optional once attachments exist, and an empty field is sent as
                        // an empty string.
                        postRequest.text = ""
                    }
                    postRequest.type = "COMMENT"
                    postRequest.parentType = ""
                    postRequest.postId = b.postIds
                    // These lists only reach postRequest through the setters after the loop. Any
                    // return inside the loop leaves the request unsent.
                    val fileTypes: MutableList<String> = ArrayList()
                    val captions: MutableList<String> = ArrayList()
                    val tags: MutableList<String> = ArrayList()
                    // fileTypes, captions and tags get exactly one entry per attachment, in
                    // gallery order, so the lists stay index-aligned with mediaItems and
                    // mediaParts. mediaType and the duration fields are overwritten on each pass,
                    // so the last matching item wins.
                    for (i in b.mediaItems.indices) {
                        if (b.mediaItems.get(i).mediaKind == 3) {
                            fileTypes.add("IMAGE")
                            // Images set mediaType but no duration. A video followed by an image
                            // therefore leaves mediaType IMAGE while keeping the video's
                            // durations.
                            postRequest.mediaType = "IMAGE"

                        } else if (b.mediaItems.get(i).mediaKind == 1) {
                            postRequest.mediaType = "AUDIO"
                            // Duration metadata comes in milliseconds and is truncated to whole
                            // seconds. For example, 150999 ms gives 150 and passes, while 151000
                            // ms gives 151 and fails the 15 * 10 = 150 second limit.
                            val mmr = MediaMetadataRetriever()
                            mmr.setDataSource(b.mediaItems.get(i).filePath)
                            val durationStr =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            mmr.release()
                            val millSecond = durationStr!!.toLong()
                            val audioDuration = millSecond / 1000

                            if (audioDuration > 15 * 10) {
                                Snackbar.make(
                                    b.binding.root,
                                    b.resources.getString(R.string.audio_length_invalid),
                                    Snackbar.LENGTH_SHORT
                                ).show()
                                return
                            }
                            fileTypes.add("AUDIO")
                            // The item is described as running from 0 to its full length in
                            // seconds. A 42-second clip gives durations and endDurations from
                            // "42", and startDurations from "0".
                            postRequest.durations = audioDuration.toString().toDurationList()
                            postRequest.startDurations = "0".toDurationList()

                            postRequest.endDurations = audioDuration.toString().toDurationList()

                        } else if (b.mediaItems.get(i).mediaKind == 2) {
                            postRequest.mediaType = "VIDEO"
                            var videoThumnail = b.mediaItems.get(i).filePath
                            // Video paths must end in ".mp4" exactly, with case counting. Any
                            // other ending shows a toast, finishes the host activity and aborts
                            // the post.
                            if (!videoThumnail.endsWith(".mp4")) {
                                ToastUtils.showToast(
                                    b,
                                    b.getString(R.string.invalid_file_format_kindly_upload_only_mp4_files)
                                )
                                b.activity?.finish()
                                return
                            }

                            val mmr = MediaMetadataRetriever()
                            mmr.setDataSource(b.mediaItems.get(i).filePath)
                            val durationStr =
                                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            mmr.release()
                            val millSecond = durationStr!!.toLong()
                            val videoDuration = millSecond / 1000
                            // Video uses the same 150-second cap as audio, checked before VIDEO is
                            // added to fileTypes.
                            if (videoDuration > 15 * 10) {
                                Snackbar.make(
                                    b.binding.root,
                                    b.resources.getString(R.string.video_length_invalid),
                                    Snackbar.LENGTH_SHORT
                                ).show()
                                return
                            }
                            fileTypes.add("VIDEO")
                            postRequest.durations = videoDuration.toString().toDurationList()
                            postRequest.startDurations = "0".toDurationList()
                            postRequest.endDurations = videoDuration.toString().toDurationList()

                        } else if (b.mediaItems.get(i).mediaKind == 5) {
                            // Document types are matched on the end of the value from
                            // ImageUtils.getFileExtension, ignoring case, so "PDF" maps to PDF. An
                            // ending that matches none of these, such as "rtf", is sent as DOC.
                            val fileExtension =
                                ImageUtils.getFileExtension(b.mediaItems[i].filePath)
                            if (fileExtension.endsWith("docx", ignoreCase = true)) {
                                fileTypes.add("DOCX")
                                postRequest.mediaType = "DOCX"
                            } else if (fileExtension.endsWith("doc", ignoreCase = true)) {
                                fileTypes.add("DOC")
                                postRequest.mediaType = "DOC"
                            } else if (fileExtension.endsWith("txt", ignoreCase = true)) {
                                fileTypes.add("TXT")
                                postRequest.mediaType = "TXT"
                            } else if (fileExtension.endsWith("pdf", ignoreCase = true)) {
                                fileTypes.add("PDF")
                                postRequest.mediaType = "PDF"
                            } else if (fileExtension.endsWith("ppt", ignoreCase = true)) {
                                fileTypes.add("PPT")
                                postRequest.mediaType = "PPT"
                            } else if (fileExtension.endsWith("pptx", ignoreCase = true)) {
                                fileTypes.add("PPTX")
                                postRequest.mediaType = "PPTX"
                            } else if (fileExtension.endsWith("xls", ignoreCase = true)) {
                                fileTypes.add("XLS")
                                postRequest.mediaType = "XLS"
                            } else if (fileExtension.endsWith("xlsx", ignoreCase = true)) {
                                fileTypes.add("XLSX")
                                postRequest.mediaType = "XLSX"
                            } else {
                                fileTypes.add("DOC")
                                postRequest.mediaType = "DOC"
                            }
                        }
                        // Null captions and tags are sent as empty strings.
                        if (b.mediaItems.get(i).caption != null) captions.add(b.mediaItems.get(i).caption)
                        else captions.add("")
                        if (b.mediaItems.get(i).tag != null) tags.add(b.mediaItems.get(i).tag)
                        else tags.add("")
                    }
                    postRequest.setFileTypes(fileTypes)
                    postRequest.setCaptions(captions)
                    postRequest.setTags(tags)

                    // Only an adapterTag equal to "GLASSCHAMBER" changes parentType from the empty
                    // string set above.
                    if (b.adapterTag.isNullOrBlank().not() && b.adapterTag=="GLASSCHAMBER"){
                        postRequest.parentType = "GLASSCHAMBER"
                    }
                    Logger.log("onClickPost--> tag post request")

                    if (b.mediaItems.isNotEmpty()) {

                        val mediaUploadRequest = MediaUploadRequest(b.mediaItems, postRequest)
                        // Without a connection nothing is sent, and the text, attachments and
                        // preview are kept so the user can post again.
                        if (AppUtils.isNetworkConnected(
                                b.requireContext()
                            )
                        ) {
                            // mapTo fills a fresh ArrayList with one part per attachment in list
                            // order, each built by viewModel.createMediaPart from the attachment's
                            // path.
                            val mediaParts = b.mediaItems.mapTo(ArrayList()) { attachment ->
                                b.viewModel
                                    .createMediaPart(attachment.path)
                            }

                            // The send button is disabled before the upload is handed off; this
                            // listener does not enable it again.
                            b.binding.btnSendMessage.isEnabled = false
                            b.activity?.let { ToastUtils.hideKeyboard(it, b.binding.messageEdittext) }
                            b.viewModel.postMedia(mediaUploadRequest, mediaParts)

                            ToastUtils.showToast(
                                b,
                                b.getString(R.string.we_will_update_you_once_your_post_created_successfully)
                            )
                            // After the hand-off, the text field, both attachment lists and the
                            // preview list are cleared. The adapter is notified so the cleared
                            // items disappear from it.
                            b.binding.messageEdittext.text!!.clear()
                            b.mediaItems.clear()
                            b.selectedMedia.clear()
                            b.binding.viewersInteractionRv.visibility = View.GONE
                            b.mediaAdapter?.notifyDataSetChanged()

                        } else {
                            Logger.log("onClickPost--> tag image no internet")
                            ToastUtils.showMessage(
                                b.requireContext(),
                                R.string.err_msg_internet,
                                false
                            )
                        }
                    }
                }
            }
            else -> b.requestPermissionsThen(ReloadPostAction(b))
        }
    }
}
