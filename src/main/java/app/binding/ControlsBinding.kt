package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/** View binding of fragment_participant: the views ParticipantFragment looks up when it inflates it. */
class ControlsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val audienceTitle: MaterialTextView,
    @JvmField val audienceView: RecyclerView,
    @JvmField val chat: AppCompatImageView,
    @JvmField val chatBadge: AppCompatImageView,
    @JvmField val close: AppCompatImageView,
    @JvmField val collapse: AppCompatImageView,
    @JvmField val increaseViewSize: AppCompatImageView,
    @JvmField val moderatorView: ProfileHeaderBinding,
    @JvmField val panelistTitle: MaterialTextView,
    @JvmField val panelistView: RecyclerView,
    @JvmField val participantContainer: NestedScrollView,
    @JvmField val participantGroup: Group,
    @JvmField val raiseHand: AppCompatImageView,
    @JvmField val raiseHandBadge: AppCompatImageView,
    @JvmField val title: MaterialTextView,
    @JvmField val volume: AppCompatImageView,
    @JvmField val wildcardTitle: MaterialTextView,
    @JvmField val wildcardView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The size toggle (tag 1 = enlarged), which the collapse click and the full-screen-exit menu item click. */
    val toggleButton: AppCompatImageView get() = increaseViewSize
    val exitFullScreenButton: AppCompatImageView get() = increaseViewSize

    /** The collapse arrow: its click (MultiActionClickListener's else kind) flips its up/down image. */
    val arrowIcon: AppCompatImageView get() = collapse

    /** The panel's header, whose height is the collapsed panel's height. */
    val headerText: MaterialTextView get() = title
}
