/*
 * Handles clicks on the comment sheet, choosing the behaviour from the action code fixed at
 * construction. Code 1 ends a voice recording: it stops playback, resets the recorder state and
 * adds the recorded file to the sheet's attachment list. Code 0 disables the like views and
 * reports the post to the sheet's callback listener, or shows the login dialog to new users. Code
 * 2 expands and dismisses the sheet, and any other code opens the gallery action behind the
 * media-permission check.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.view.View
import org.greenrobot.eventbus.EventBus
import com.jalrivan.app.api.post.PostAttachment
import app.dispatch2.AnalyticsTracker
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.roundtable.dialog.PreLoginDialog

class BottomSheetClickHandler(
    val fragment: CommentBottomSheet,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            1 -> {
                val audioTrim = fragment.mediaPlayer
                if (audioTrim != null && (fragment.mediaPlayer!!.isPlaying)) {
                    audioTrim.stop()
                }

                // The record button is enabled again and the second counter zeroed, so a new
                // recording starts from 0.
                fragment.binding.recordButton.isEnabled = true
                fragment.recordSeconds = 0
                fragment.binding.audioPreviewLayout.visibility = View.GONE

                // The same attachment object, with type 1, goes into both attachments and
                // selectedAttachments.
                val audioPath = fragment.audioFilePath
                val attachment = PostAttachment(audioPath, 1)
                fragment.attachments.add(attachment)
                fragment.selectedAttachments.add(attachment)
                // A fresh adapter is built over the whole attachments list each time, so earlier
                // attachments are shown again next to the new one.
                fragment.mediaAdapter = MediaItemAdapter(
                    fragment.adapterTag,
                    fragment.attachments,
                    fragment.context,
                    fragment.activity,
                    true,
                    fragment
                )
                fragment.binding.attachmentList.visibility = View.VISIBLE
                fragment.binding.attachmentList.adapter = fragment.mediaAdapter
                // mediaAdapter was assigned just above, so the !! cannot fail here.
                fragment.mediaAdapter!!.hideAudioTrim()
            }
            0 -> {
                // Tracked on every tap with this code, before the new-user check.
                AnalyticsTracker.track("Stop Media", EventBus.getDefault())

                val user = fragment.currentUser
                // A null currentUser or a null newUser goes to the else branch, not to the login
                // dialog.
                if (user?.newUser == true) {
                    PreLoginDialog(fragment.requireContext(), "Like", false).show()
                } else {
                    // True only when commentPost and its self are non-null and self is exactly 0;
                    // any other value does nothing.
                    val isPostPlaceholder = (fragment.commentPost != null
                            && fragment.commentPost?.self != null
                            && fragment.commentPost?.self == 0)
                    if (isPostPlaceholder) {
                        // The like views are disabled before the listener call and stay disabled
                        // even when callbackListener is null.
                        fragment.binding.likeLayout.isEnabled = false
                        fragment.binding.likeIcon.isEnabled = false
                        fragment.binding.likeCount.isEnabled = false

                        val listener = fragment.callbackListener
                        listener?.onItemAction(
                            fragment.commentPosition,
                            202,
                            fragment.commentPost
                        )
                    }
                }
            }
            2 -> {
                // Passes true, while the alt handler's code 2 calls setExpanded() with no
                // argument.
                fragment.onDismissClick.setExpanded(true)
                if (fragment.dialog != null) {
                    fragment.dialog!!.dismiss()
                }
            }
            else -> fragment.withMediaPermissions(
                AddGalleryAction(fragment)
            )
        }
    }
}

// The sheet's views under the names this handler reads (as CommentBottomSheet2's handlers name them:
// the voice button, the recording panel and the attachment list).
private val app.binding.CommentBottomSheetBinding.recordButton get() = btnVoice
private val app.binding.CommentBottomSheetBinding.audioPreviewLayout get() = rellRecording
private val app.binding.CommentBottomSheetBinding.attachmentList get() = viewersInteractionRv
