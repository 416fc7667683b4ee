package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBinding

/** View binding of adapter_waiting_participants: the views its screen reads, looked up by the code that inflates it. */
class ItemParticipantBinding(
    private val rootView: ConstraintLayout,
    @JvmField val admitParticipant: AppCompatImageView,
    @JvmField val denyParticipant: AppCompatImageView,
    @JvmField val name: MaterialTextView,
    @JvmField val profileView: ProfileHeaderBinding2,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The participant's avatar: the profile header's image. */
    val avatarView: android.view.View get() = profileView.primaryView
}

