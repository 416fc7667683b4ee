/*
 * Shows transcription entries in a RecyclerView, one row per TranscriptionData. onCreateViewHolder
 * inflates adapter_transcription and checks its required children by hand before wrapping them in
 * a SaveSkipToolbarBinding. onBindViewHolder then fills that binding from the entry at the row's
 * position and calls onLastItemBound when the final row is bound.
 */
package com.jalrivan.meet.view.adapter



import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.binding.ProfileHeaderBinding2
import app.binding.SaveSkipToolbarBinding
import app.meeting.logging.DateFormatters
import app.meeting.AvatarUtils
import app.meeting.DateTimeHelper
import app.model5.TranscriptionServiceResponse.TranscriptionData
import android.view.LayoutInflater

class TranscriptionAdapter(
    transcriptionData: ArrayList<TranscriptionData>,
    var onLastItemBound: (() -> Unit)?,
) : RecyclerView.Adapter<TranscriptionAdapter.TranscriptionViewHolder>() {

    /**
     * This is the caller's ArrayList object, not a copy, so entries the caller adds show here once
     * the adapter is notified.
     */
    val items: List<TranscriptionData> = transcriptionData

    inner class TranscriptionViewHolder(val binding: SaveSkipToolbarBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TranscriptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_transcription, parent, false)
        // Id of the child being looked up, reported if it is missing
        var missingId = com.appsflyer.R.id.message
        /**
         * Lookups run in the order message, name, profile_image, timestamp, and each one first
         * moves missingId forward, so when a check fails missingId names exactly that child.
         */
        val message = ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.message) as MaterialTextView?
        if (message != null) {
            missingId = R.id.name
            val name = ViewBindings.findChildViewById<View>(view, R.id.name) as MaterialTextView?
            if (name != null) {
                missingId = R.id.profile_image
                val profileImage = ViewBindings.findChildViewById<View>(view, R.id.profile_image)
                if (profileImage != null) {
                    val profileImageBinding = ProfileHeaderBinding2.bind(profileImage)
                    missingId = R.id.timestamp
                    val timestamp = ViewBindings.findChildViewById<View>(view, R.id.timestamp) as MaterialTextView?
                    if (timestamp != null) {
                        // The cast needs the inflated root to be a ConstraintLayout; any other
                        // root type throws ClassCastException here.
                        val binding = SaveSkipToolbarBinding(
                            view as ConstraintLayout,
                            message,
                            name,
                            profileImageBinding,
                            timestamp
                        )
                        return TranscriptionViewHolder(binding)
                    }
                }
            }
        }
        /**
         * For example, if only timestamp is absent, missingId is R.id.timestamp and the message
         * ends with a full resource name of the form <package>:id/timestamp.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: TranscriptionViewHolder, position: Int) {
        with(holder.binding) {
            val speaker = items[position]
            toolbarTitle.text = speaker.userData.name
            toolbar.text =
                speaker.transcriptionText
            // createdAt is first turned into milliseconds by DateFormatters, and that number is
            // then formatted into skipButton's text.
            skipButton.text = DateTimeHelper.formatTime(DateFormatters.toMillis(speaker.createdAt))
            AvatarUtils.bindAvatarCompact(speaker.userData.username, speaker.userData.name, saveButton)
            // This runs on every bind of the last position, so rebinding it or scrolling back to
            // the end calls onLastItemBound again; nothing happens while the callback is null.
            if (position == items.lastIndex) onLastItemBound?.invoke()
        }
    }

    override fun getItemCount(): Int = items.size
}
