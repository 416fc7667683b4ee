package app.ui.binding

import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/** View binding of dialog_join_meeting: the views its screen reads, looked up by the code that inflates it. */
class JoinMeetingDialogBinding(
    private val rootView: ScrollView,
    @JvmField val cancel: MaterialButton,
    @JvmField val join: MaterialButton,
    @JvmField val meetingId: AppCompatEditText,
    @JvmField val name: AppCompatEditText,
    @JvmField val passcode: AppCompatEditText,
    @JvmField val settingsAudio: MaterialCheckBox,
    @JvmField val settingsVideo: MaterialCheckBox,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView
}

