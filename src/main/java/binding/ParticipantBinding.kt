/*
 * Holds a participant row's views: a follow button, name and username texts, and profileView as a
 * nested binding holding the profile views. Without @JvmField, Java reads these through getters.
 */
package binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.binding.ProfileHeaderBinding2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/** View binding of adapter_on_call_participant. */
class ParticipantBinding(
    private val rootView: ConstraintLayout,
    val follow: MaterialButton,
    val name: MaterialTextView,
    val profileView: ProfileHeaderBinding2,
    val username: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
