/*
 * Holds the room screen's views, built by bind. bind looks up every required view among the root's
 * descendants and fails with the missing id's name if one is absent. inflate only inflates and
 * optionally attaches before delegating to bind. The alias getters and tokenLayout look nothing up
 * at construction: tokenLayout searches the root on each read and wraps the result in a new
 * TokenLayout, or returns null.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.DisclaimerLoadMoreBinding
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R

/** View binding of fragment_room, the portrait round-table room screen of RoomFragment. */
class FragmentRoomBinding(
    private val rootView: ConstraintLayout,
    @JvmField val bgControl: View,
    @JvmField val camera: AppCompatImageView,
    @JvmField val disclaimerView: DisclaimerLoadMoreBinding,
    @JvmField val donutProgress: DonutProgress,
    @JvmField val expandedVolumeBar: SeekBar,
    @JvmField val expandedVolumeView: LinearLayout,
    @JvmField val fullScreen: AppCompatImageView,
    @JvmField val goingLive: MaterialTextView,
    @JvmField val liveProgressGroup: Group,
    @JvmField val logo1: AppCompatImageView,
    @JvmField val logo2: AppCompatImageView,
    @JvmField val logo3: AppCompatImageView,
    @JvmField val logoWatermark: AppCompatImageView,
    @JvmField val playerView: StyledPlayerView,
    @JvmField val progress: ProgressBar,
    @JvmField val publisherView: RecyclerView,
    @JvmField val publishingGroup: Group,
    @JvmField val roomContainer: FragmentContainerView,
    @JvmField val separatorOne: View,
    @JvmField val separatorTwo: View,
    @JvmField val switchCamera: AppCompatImageView,
    @JvmField val timerGroup: Group,
    @JvmField val timerMessage: MaterialTextView,
    @JvmField val volumeBar: SeekBar,
    @JvmField val volumeView: LinearLayout,
    @JvmField val wildcardMessagesView: RecyclerView,
) : ViewBinding {
    /** The room's camera button, as the room's event handling names it. */
    val cameraButton: AppCompatImageView get() = camera

    /** The wildcard (moderator-promoted) posts strip, as the wildcard-messages result fills it. */
    val rvTimeLine: RecyclerView get() = wildcardMessagesView

    /**
     * The room's token strip, where a refreshed room token is shown (DispatchingObserver kind 6);
     * null while the layout holds no view with id tokenLayout.
     */
    val tokenLayout: TokenLayout?
        get() = rootView.findViewById<View>(R.id.tokenLayout)?.let { TokenLayout(it) }

    /** The token strip's views. */
    class TokenLayout(root: View) {
        /**
         * Nullable, so a token strip without a tokenText child yields null here instead of
         * throwing.
         */
        val tokenText: MaterialTextView? = root.findViewById(R.id.tokenText)
    }

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRoomBinding {
            // Inflating against the parent with attach false lets the parent's LayoutParams type
            // hold the root's layout_ attributes, while attaching is left to the next step.
            val root = inflater.inflate(R.layout.fragment_room, parent, false)
            if (attachToParent) {
                // With a null parent, an attachToParent of true just skips attaching.
                parent?.addView(root)
            }
            // Both entry points end in bind, so inflate throws the same error as bind when a view
            // is missing.
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentRoomBinding {
            // Searches the descendants of view by id. If the id is absent, it throws with the
            // resource's full name; a missing R.id.camera gives a message ending in id/camera.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are positional and must follow the constructor's order. Many share a type
            // (three logos, two separators, two SeekBars, several Groups), so a swap compiles but
            // wires the wrong view. The first cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            return FragmentRoomBinding(
                view as ConstraintLayout,
                required(R.id.bg_control),
                required(R.id.camera),
                DisclaimerLoadMoreBinding.bind(required(R.id.disclaimer_view)),
                required(R.id.donut_progress),
                required(R.id.expanded_volume_bar),
                required(R.id.expanded_volume_view),
                required(R.id.full_screen),
                required(R.id.going_live),
                required(R.id.live_progress_group),
                required(R.id.logo_1),
                required(R.id.logo_2),
                required(R.id.logo_3),
                required(R.id.logo_watermark),
                required(R.id.player_view),
                required(R.id.progress),
                required(R.id.publisher_view),
                required(R.id.publishing_group),
                required(R.id.room_container),
                required(R.id.separator_one),
                required(R.id.separator_two),
                required(R.id.switch_camera),
                required(R.id.timer_group),
                required(R.id.timer_message),
                required(R.id.volume_bar),
                required(R.id.volume_view),
                required(R.id.wildcard_messages_view),
            )
        }
    }
}
