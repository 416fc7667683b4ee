package app.ui.binding

import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBinding

/** View binding of popup_menu_meeting: the views its screen reads, looked up by the code that inflates it. */
class PopupMenuMeetingBinding(
    private val rootView: LinearLayout,
    @JvmField val edit: MaterialTextView,
    @JvmField val endMeeting: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

