/*
 * Shows a bottom sheet of in-meeting options built from a LocalMeetingData snapshot and reports
 * taps through the onOptionSelected callback. onCreateView inflates the layout, checks every
 * required child view and stores them in binding. onViewCreated then reads state to set the toggle
 * icons, the layout-mode tick and the participant badge, and it attaches the click listeners.
 * markSelectedOption walks the lazily built optionViews list and leaves the tick only on views
 * whose id matches. binding is filled in onCreateView, so onViewCreated depends on that order;
 * while binding is null, every binding?. step is skipped.
 */
package com.jalrivan.meet.view.dialog


import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.ui.binding.AudioSheetViews
import app.model5.LocalMeetingData
import extensions.hide
import extensions.setDrawableEnd
import extensions.setToggleIcon

class RoomOptionsSheet(
    val state: LocalMeetingData,
    val onOptionSelected: (Int?, Boolean) -> Unit,
) : BottomSheetDialogFragment() {

    /**
     * This stays null until onCreateView assigns it. Every access uses a safe call, so view work
     * attempted before then is silently skipped.
     */
    var binding: AudioSheetViews? = null
    /**
     * The list is built once, on first access, by invoking ControlViewsProvider with this sheet;
     * its elements may be null, and markSelectedOption skips those.
     */
    private val optionViews by lazy(ControlViewsProvider(this))

    // Puts the tick icon on the option whose id matches and clears it on the others.
    fun markSelectedOption(@IdRes selectedId: Int?) {
        // map is used only for its side effect, and the resulting list is dropped. With a null
        // selectedId, every view has its end drawable cleared; with the id of optionLayoutSpeaker,
        // only that view gets the tick.
        optionViews.map { view ->
            view?.setDrawableEnd(
                when (selectedId != null && view.id == selectedId) {
                    // If the fragment is detached, activity is null, so the matching view is
                    // cleared just like the others.
                    true -> activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_meet_tick) }
                    else -> null
                },
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This uses LayoutInflater.from(context) rather than the supplied inflater. attachToRoot
        // is false because the fragment manager adds the returned view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.sheet_room_options, container, false)
        // Each required view is looked up by id. A missing view throws NullPointerException with
        // its resource name, and a present view of the wrong type fails its cast with
        // ClassCastException.
        val copySeparator: View? = ViewBindings.findChildViewById<View>(view, R.id.copy_separator)
        if (copySeparator == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.copy_separator)))
        }
        val groupViewMode: Group? = ViewBindings.findChildViewById<View>(view, R.id.group_view_mode) as Group?
        if (groupViewMode == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.group_view_mode)))
        }
        val handler: View? = ViewBindings.findChildViewById<View>(view, R.id.handler)
        if (handler == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.handler)))
        }
        val optionCopy: MaterialTextView? = ViewBindings.findChildViewById<View>(view, R.id.option_copy) as MaterialTextView?
        if (optionCopy == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.option_copy)))
        }
        val optionFullscreen: MaterialTextView? = ViewBindings.findChildViewById<View>(view, R.id.option_fullscreen) as MaterialTextView?
        if (optionFullscreen == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.option_fullscreen)))
        }
        val optionLayoutGallery: MaterialTextView? = ViewBindings.findChildViewById<View>(view, R.id.option_layout_gallery) as MaterialTextView?
        if (optionLayoutGallery == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.option_layout_gallery)))
        }
        val optionLayoutScreenShare: MaterialTextView? = ViewBindings.findChildViewById<View>(view, R.id.option_layout_screen_share) as MaterialTextView?
        if (optionLayoutScreenShare == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.option_layout_screen_share)))
        }
        val optionLayoutSpeaker: MaterialTextView? = ViewBindings.findChildViewById<View>(view, R.id.option_layout_speaker) as MaterialTextView?
        if (optionLayoutSpeaker == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.option_layout_speaker)))
        }
        val sheetMessages: AppCompatImageView? = ViewBindings.findChildViewById<View>(view, R.id.sheet_messages) as AppCompatImageView?
        if (sheetMessages == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sheet_messages)))
        }
        val sheetParticipants: AppCompatImageView? = ViewBindings.findChildViewById<View>(view, R.id.sheet_participants) as AppCompatImageView?
        if (sheetParticipants == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sheet_participants)))
        }
        val sheetParticipantsBadge: MaterialTextView? = ViewBindings.findChildViewById<View>(view, R.id.sheet_participants_badge) as MaterialTextView?
        if (sheetParticipantsBadge == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sheet_participants_badge)))
        }
        val sheetRecording: AppCompatImageView? = ViewBindings.findChildViewById<View>(view, R.id.sheet_recording) as AppCompatImageView?
        if (sheetRecording == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sheet_recording)))
        }
        val sheetScreenShare: AppCompatImageView? = ViewBindings.findChildViewById<View>(view, R.id.sheet_screen_share) as AppCompatImageView?
        if (sheetScreenShare == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sheet_screen_share)))
        }
        val sheetTranscription: AppCompatImageView? = ViewBindings.findChildViewById<View>(view, R.id.sheet_transcription) as AppCompatImageView?
        if (sheetTranscription == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sheet_transcription)))
        }
        val sheetViewMode: AppCompatImageView? = ViewBindings.findChildViewById<View>(view, R.id.sheet_view_mode) as AppCompatImageView?
        if (sheetViewMode == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sheet_view_mode)))
        }
        // The argument order must follow the AudioSheetViews constructor, and the root cast fails
        // unless the layout's top element is a ConstraintLayout.
        binding = AudioSheetViews(
            view as ConstraintLayout,
            copySeparator,
            groupViewMode,
            handler,
            optionCopy,
            optionFullscreen,
            optionLayoutGallery,
            optionLayoutScreenShare,
            optionLayoutSpeaker,
            sheetMessages,
            sheetParticipants,
            sheetParticipantsBadge,
            sheetRecording,
            sheetScreenShare,
            sheetTranscription,
            sheetViewMode,
        )
        // The same root that binding was built from is returned, so the stored views belong to the
        // fragment's view.
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each toggle icon receives its current state flag and a pair of drawables, with the stop
        // or off variant listed first.
        binding?.let {
            it.sheetScreenShare?.setToggleIcon(
                state.isScreenShareEnabled,
                R.drawable.ic_stop_screen_share,
                R.drawable.ic_screen_share,
            )
            it.sheetTranscription?.setToggleIcon(
                state.isTranscriptionEnabled,
                R.drawable.ic_transcription_off,
                R.drawable.ic_transcription,
            )
            it.sheetRecording?.setToggleIcon(
                state.isRecordingEnabled,
                R.drawable.ic_recording_off,
                R.drawable.ic_recording,
            )
        }
        when {
            state.isGalleryLayoutModeEnabled -> markSelectedOption(binding?.optionLayoutGallery?.id)
            state.isSpeakerLayoutModeEnabled -> markSelectedOption(binding?.optionLayoutSpeaker?.id)
            state.isScreenShareLayoutModeEnabled -> markSelectedOption(binding?.optionLayoutScreenShare?.id)
        }
        // A count of 0 hides the badge. Any other value is shown as text, so 5 becomes "5" and a
        // negative such as -1 would appear as "-1".
        when (val badgeCount = state.participantBadgeCount) {
            0 -> binding?.sheetParticipantsBadge?.hide()
            else -> binding?.sheetParticipantsBadge?.text = badgeCount.toString()
        }
        // Each listener class is shared by two views, which are told apart by the second argument:
        // AudioOptionClickListener takes 0 here for participants and 1 below for view mode.
        binding?.sheetParticipants?.setOnClickListener(AudioOptionClickListener(this, 0))
        binding?.sheetScreenShare?.setOnClickListener(ToggleClickListener(this, 0))
        binding?.sheetRecording?.setOnClickListener(ToggleOptionClickListener(this, 0))
        binding?.sheetMessages?.setOnClickListener(AudioToggleClickListener(this, 0))
        // The flag passed is the transcription state read when the click happens.
        binding?.sheetTranscription?.setOnClickListener {
            // The selection is reported before the sheet closes.
            onOptionSelected(binding?.sheetTranscription?.id, state.isTranscriptionEnabled)
            // dismissAllowingStateLoss avoids the IllegalStateException that dismiss would throw
            // once the host has saved its state.
            dismissAllowingStateLoss()
        }
        binding?.sheetViewMode?.setOnClickListener(AudioOptionClickListener(this, 1))
        binding?.optionLayoutSpeaker?.setOnClickListener(CopyTextClickListener(this, 1))
        binding?.optionLayoutGallery?.setOnClickListener(ToggleClickListener(this, 1))
        binding?.optionLayoutScreenShare?.setOnClickListener(ToggleOptionClickListener(this, 1))
        binding?.optionFullscreen?.setOnClickListener(AudioToggleClickListener(this, 1))
        // The invite link is shown as the copy option's own text.
        binding?.optionCopy?.text = state.inviteLink
        binding?.optionCopy?.setOnClickListener(CopyTextClickListener(this, 0))
    }
}
