package app.ui.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBinding

/** View binding of dialog_meeting_created: the views its screen reads, looked up by the code that inflates it. */
class MeetingCreatedBinding(
    private val rootView: ConstraintLayout,
    @JvmField val close: AppCompatImageView,
    @JvmField val copyLink: MaterialButton,
    @JvmField val meetingDetails: MaterialTextView,
    @JvmField val message: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

