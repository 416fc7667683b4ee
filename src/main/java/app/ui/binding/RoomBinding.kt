/*
 * Holds the meeting room screen's views and nested bindings, and builds them from a layout that is
 * already inflated through bind. bind casts the given view to the root ConstraintLayout, finds
 * each child by id and passes the results in constructor order. Two children are wrapped in their
 * own bindings before they are stored. Once built, every field stays fixed.
 */
package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import databinding.DialogProgressBinding
import io.livekit.android.renderer.TextureViewRenderer

/** View binding of fragment_meet_room: the meeting room screen. */
class RoomBinding(
    private val rootView: ConstraintLayout,
    @JvmField val admit: MaterialButton,
    @JvmField val doubleTapView: View,
    @JvmField val flagRecording: MaterialTextView,
    @JvmField val fullScreenInfo: MaterialTextView,
    @JvmField val fullScreenOptions: AppCompatImageView,
    @JvmField val localParticipant: TextureViewRenderer,
    @JvmField val logoFirst: AppCompatImageView,
    @JvmField val logoSecond: AppCompatImageView,
    @JvmField val logoThird: AppCompatImageView,
    @JvmField val messageView: MaterialTextView,
    @JvmField val optionAudio: AppCompatImageView,
    @JvmField val optionAudioDisable: AppCompatImageView,
    @JvmField val optionAudioMore: AppCompatImageView,
    @JvmField val optionLeave: AppCompatImageView,
    @JvmField val optionMic: AppCompatImageView,
    @JvmField val optionMore: AppCompatImageView,
    @JvmField val optionSwitchCamera: AppCompatImageView,
    @JvmField val optionVideo: AppCompatImageView,
    @JvmField val optionsGroup: Group,
    @JvmField val participantView: View,
    @JvmField val pipParticipant: RecyclerView,
    @JvmField val primaryParticipants: RecyclerView,
    @JvmField val profileImage: ProfileHeaderBinding2,
    @JvmField val profileView: View,
    @JvmField val progressView: DialogProgressBinding,
    @JvmField val secondaryParticipants: RecyclerView,
    @JvmField val seeAllParticipant: MaterialTextView,
    @JvmField val waitingParticipantInfo: MaterialTextView,
    @JvmField val waitingRoomGroup: Group,
) : ViewBinding {
    // Narrows getRoot to ConstraintLayout, the same object that bind cast its argument to.
    override fun getRoot(): ConstraintLayout = rootView

    // Kotlin callers use RoomBinding.bind(view), and @JvmStatic below gives Java callers the same
    // static call.
    companion object {
        /** Looks up every child view of [view]; a missing one throws, naming its id. */
        @JvmStatic
        fun bind(view: View): RoomBinding {
            // This local generic helper takes T from the constructor parameter that each call
            // fills, so one lookup serves every view type. A null from findChildViewById throws a
            // NullPointerException naming the id's resource. The first child that is absent aborts
            // the whole bind, and no partial binding is returned.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments must follow the constructor's parameter order. profile_image goes through
            // ProfileHeaderBinding2.bind, and progress_view is found as a LinearLayout and wrapped
            // in DialogProgressBinding, so those two fields are bindings, not views. The `as` cast
            // throws if the root is not a ConstraintLayout.
            return RoomBinding(
                view as ConstraintLayout,
                find(R.id.admit), find(R.id.double_tap_view), find(R.id.flag_recording),
                find(R.id.full_screen_info), find(R.id.full_screen_options), find(R.id.local_participant),
                find(R.id.logo_first), find(R.id.logo_second), find(R.id.logo_third), find(R.id.message_view),
                find(R.id.option_audio), find(R.id.option_audio_disable), find(R.id.option_audio_more),
                find(R.id.option_leave), find(R.id.option_mic), find(R.id.option_more),
                find(R.id.option_switch_camera), find(R.id.option_video), find(R.id.options_group),
                find(R.id.participant_view), find(R.id.pip_participant), find(R.id.primary_participants),
                ProfileHeaderBinding2.bind(find(R.id.profile_image)), find(R.id.profile_view),
                DialogProgressBinding(find<LinearLayout>(R.id.progress_view)),
                find(R.id.secondary_participants), find(R.id.see_all_participant),
                find(R.id.waiting_participant_info), find(R.id.waiting_room_group),
            )
        }
    }
}
