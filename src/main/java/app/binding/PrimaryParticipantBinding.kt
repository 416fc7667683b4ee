package app.binding

import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import io.livekit.android.renderer.TextureViewRenderer
import androidx.viewbinding.ViewBinding

/** View binding of adapter_primary_participant: the views its screen reads, looked up by the code that inflates it. */
class PrimaryParticipantBinding(
    private val rootView: ConstraintLayout,
    @JvmField val mic: LottieAnimationView,
    @JvmField val name: MaterialTextView,
    @JvmField val profileImage: ProfileHeaderBinding2,
    @JvmField val renderer: TextureViewRenderer,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

