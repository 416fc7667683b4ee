/*
 * Handles a click on the post composer by the action code fixed at construction. Depending on the
 * code it opens the attach menu, turns the finished voice recording into an attachment, toggles a
 * like, starts recording, or toggles a style on the editor's selected text. Every branch reads and
 * writes the fields and views of the BuzzActivity passed in and keeps no state of its own. Both
 * styling branches also set the activity's isRichText flag.
 */
package com.jalrivan.app.buzz

import action.ActionRequest
import app.home.actions.HomeActionPresenter
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.gallary.MediaItemAdapter
import com.jalrivan.app.knife.KnifeText
import log.Logger
import spans.IntPair

class BuzzActionClickListener2(
    private val activity: BuzzActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.openAttachMenu()
            }
            1 -> {
                // Playback is stopped before the recording is attached. The voice button is then
                // re-enabled, the elapsed counter reset and the recording panel hidden.
                if (activity.mediaPlayer != null && activity.mediaPlayer!!.isPlaying) {
                    activity.mediaPlayer!!.stop()
                }
                (activity.findCachedViewById(R.id.btn_voice) as ImageButton?)!!.let {
                    it.isEnabled = true
                }
                activity.elapsedSeconds = 0
                (activity.findCachedViewById(R.id.rell_recording) as RelativeLayout?)!!.let {
                    it.visibility = View.GONE
                }
                // The file at recordingPath becomes an attachment of type 1. It is added to both
                // mediaItems and selectedMedia, and its path becomes the audio source.
                val file = PostAttachment(activity.recordingPath, 1)
                activity.mediaItems.add(file)
                activity.selectedMedia.add(file)
                activity.audioSource = file.filePath
                // A new MediaItemAdapter is built over the updated list and set on the
                // RecyclerView so the new item shows. hideAudioTrim is called on this new instance
                // after it is bound.
                activity.mediaAdapter =
                    MediaItemAdapter(activity.contextId, activity.mediaItems, activity, activity, activity)
                (activity.findCachedViewById(R.id.recl_parent) as RecyclerView?)!!.let { it.adapter = activity.mediaAdapter }
                activity.mediaAdapter!!.hideAudioTrim()
            }
            2 -> {
                Logger.log("onItemClick: sending LIKE")
                activity.apiClient!!.let {
                    val self = it.self
                    // Nothing happens unless self is 0. The count changes locally before the
                    // request is sent: like 5 with likeSelf 1 becomes 4 with likeSelf 0, and the
                    // buttons are redrawn.
                    if (self == 0) {
                        val likeSelf = it.likeSelf
                        var likeCt = it.like
                        if (likeSelf == 1) {
                            likeCt -= 1
                            it.like = likeCt
                            it.likeSelf = 0
                            activity.updateActionButtons(it)
                        } else {
                            likeCt += 1
                            it.like = likeCt
                            it.likeSelf = 1
                            activity.updateActionButtons(it)
                        }
                        // The same LIKE action is sent for a like and an unlike. Only the local
                        // toggle above records which way the count moved.
                        val request = ActionRequest().apply {
                            this.action = "LIKE"
                            postId = it.postId
                        }
                        HomeActionPresenter.sendPostReaction(activity.reactionListener, activity, request.postId!!, request.action!!)
                    }
                }
            }
            3 -> {
                activity.requestVoiceRecording()
            }
            4 -> {
                val customKnife = (activity.findCachedViewById(R.id.knife) as KnifeText?)!!
                // When the checked style is not active at the selection, underline is applied over
                // the whole selection. Otherwise underline is removed from the selected range
                // only.
                if (!(activity.findCachedViewById(R.id.knife) as KnifeText?)!!.isStyleActiveAtSelection(3)) {
                    customKnife.applyUnderline(customKnife.selectionStart, customKnife.selectionEnd)
                } else {
                    val start = customKnife.selectionStart
                    val end = customKnife.selectionEnd
                    // A collapsed or reversed selection (start >= end) removes nothing.
                    if (start < end) {
                        val underlineSpans = customKnife.getEditableText().getSpans(start, end, UnderlineSpan::class.java)

                        // collect ranges first, then edit the spannable
                        val spansToCutOrRemove = ArrayList<IntPair>()
                        // Each overlapping span is removed whole and its range kept, and only the
                        // parts outside the selection are put back below. For example, span 2..10
                        // with selection 4..7 comes back as 2..4 and 7..10.
                        for (span in underlineSpans) {
                            val spanStart = customKnife.getEditableText().getSpanStart(span)
                            val spanEnd = customKnife.getEditableText().getSpanEnd(span)
                            spansToCutOrRemove.add(IntPair(spanStart, spanEnd))
                            customKnife.getEditableText().removeSpan(span)
                        }

                        for (pair in spansToCutOrRemove) {
                            val spanStart = pair.start
                            val spanEnd = pair.end

                            // Zero-length ranges have nothing to restore.
                            if (spanStart >= spanEnd) {
                                continue
                            }

                            // keep left part outside selection
                            if (spanStart < start) {
                                customKnife.applyUnderline(spanStart, start)
                            }

                            // keep right part outside selection
                            if (spanEnd > end) {
                                customKnife.applyUnderline(end, spanEnd)
                            }
                        }
                    }
                }
                activity.isRichText = true
            }
            else -> {
                val customKnife = (activity.findCachedViewById(R.id.knife) as KnifeText?)!!
                // Any other code toggles style 2 over the current selection through applyStyle and
                // removeStyle.
                if (!(activity.findCachedViewById(R.id.knife) as KnifeText?)!!.isStyleActiveAtSelection(2)) {
                    customKnife.applyStyle(2, customKnife.selectionStart, customKnife.selectionEnd)
                } else {
                    customKnife.removeStyle(2, customKnife.selectionStart, customKnife.selectionEnd)
                }
                activity.isRichText = true
            }
        }
    }
}
