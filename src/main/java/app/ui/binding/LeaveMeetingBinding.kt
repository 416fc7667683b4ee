package app.ui.binding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import androidx.viewbinding.ViewBinding

/** View binding of dialog_leave_meeting: the views its screen reads, looked up by the code that inflates it. */
class LeaveMeetingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val endForAll: MaterialButton,
    @JvmField val leave: MaterialButton,
    @JvmField val stay: MaterialButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The end-for-all button, under the name the leave dialog's click reads. */
    val confirmButton: MaterialButton get() = endForAll
}

