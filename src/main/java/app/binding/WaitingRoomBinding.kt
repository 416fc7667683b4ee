/*
 * Holds the waiting-room screen's root layout and the child views handed to its constructor. It
 * has no lookup of its own, so whoever builds it must supply every view.
 */
package app.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBinding

/** View binding of fragment_waiting_room: the views its screen reads, looked up by the code that inflates it. */
class WaitingRoomBinding(
    private val rootView: ConstraintLayout,
    @JvmField val declinedGroup: Group,
    @JvmField val goBack: MaterialButton,
    @JvmField val lottieAnimBird: LottieAnimationView,
    @JvmField val sorry: MaterialTextView,
    @JvmField val sorryMsg: MaterialTextView,
    @JvmField val waitingToJoin: MaterialTextView,
    @JvmField val waitingToJoinGroup: Group,
    @JvmField val waitingToJoinMsg: MaterialTextView,
) : ViewBinding {
    /**
     * Returns the root typed as ConstraintLayout rather than View, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

