/*
 * Holds the already-resolved views of a landscape layout whose root is a ConstraintLayout, so
 * callers reach each view as a field instead of searching the view tree again. Nothing here
 * inflates or looks views up: whoever builds it must find every view first and pass them in
 * constructor order. Neighbouring parameters of the same type, such as the many ImageViews,
 * TextViews and Groups, can be swapped without any compile error. @JvmField makes each property a
 * public field, so Java reads binding.ivMic directly rather than through a getter. The disclaimer
 * section arrives as its own nested binding, not as a View, and each Group switches the visibility
 * of the views it references together.
 */
package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.DisclaimerLoadMoreBinding
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.textview.MaterialTextView

/**
 * View binding of fragment_room_landscape (the landscape call layout): the views BroadcastFragment
 * looks up when it inflates it.
 */
class FragmentRoomLandscapeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clBroadcastMessage: ConstraintLayout,
    @JvmField val clInteraction: ConstraintLayout,
    @JvmField val clInteractionParticipantView: ConstraintLayout,
    @JvmField val clShare: ConstraintLayout,
    @JvmField val container: FragmentContainerView,
    @JvmField val disclaimerView: DisclaimerLoadMoreBinding,
    @JvmField val donutProgress: DonutProgress,
    @JvmField val goingLive: MaterialTextView,
    @JvmField val ivCamera: ImageView,
    @JvmField val ivCancel: ImageView,
    @JvmField val ivFlipCamera: ImageView,
    @JvmField val ivMic: ImageView,
    @JvmField val ivOptions: ImageView,
    @JvmField val ivPortrait: ImageView,
    @JvmField val ivScreenShare: ImageView,
    @JvmField val ivSeekBar: SeekBar,
    @JvmField val ivVolume: ImageView,
    @JvmField val liveProgressGroup: Group,
    @JvmField val llParticipantCount: LinearLayout,
    @JvmField val logo1: AppCompatImageView,
    @JvmField val logo2: AppCompatImageView,
    @JvmField val logo3: AppCompatImageView,
    @JvmField val logoWatermark: AppCompatImageView,
    @JvmField val menuGroup: Group,
    @JvmField val playerView: StyledPlayerView,
    @JvmField val publisherView: RecyclerView,
    @JvmField val publishingAllGroup: Group,
    @JvmField val publishingMicGroup: Group,
    @JvmField val rvLandScapeWildcardMessages: RecyclerView,
    @JvmField val tvBroadCastMessage: TextView,
    @JvmField val tvInfo: TextView,
    @JvmField val tvInteraction: TextView,
    @JvmField val tvParticipantCount: TextView,
    @JvmField val tvRtName: TextView,
    @JvmField val tvShare: TextView,
    @JvmField val tvTimer: TextView,
) : ViewBinding {
    // Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
    // cast; rootView itself is private, and this is the only way to reach it.
    override fun getRoot(): ConstraintLayout = rootView
}
