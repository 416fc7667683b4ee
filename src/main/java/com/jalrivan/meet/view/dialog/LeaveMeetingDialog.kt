/*
 * A dialog with no title that lets the user stay, leave or end the meeting for everyone. Each
 * button goes to a click handler that receives this dialog and a numeric code. The end-for-all
 * button is hidden unless the user is a non-anonymous host, which is decided by comparing hostName
 * with the user's username.
 */
package com.jalrivan.meet.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.ClickDispatcher
import com.jalrivan.app.scrolls.activities.ClickActionHandler
import app.ui.binding.LeaveMeetingBinding
import extensions.gone
import app.model5.LoggedInUserData

class LeaveMeetingDialog(
    activity: FragmentActivity,
    val meetingInfo: LoggedInUserData?,
    val hostName: String?,
    val onOptionSelected: (Int) -> Unit
) :
    Dialog(activity) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Built on first access, which is the setContentView call in onCreate; binding returns this
     * same instance.
     */
    private val dialogLeaveMeetingBinding by lazy {
        LeaveDialogViewFactory(activity)()
    }

    /** The dialog's views. */
    val binding: LeaveMeetingBinding get() = dialogLeaveMeetingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(dialogLeaveMeetingBinding.root)
        this.window?.setBackgroundDrawableResource(R.drawable.shape_bg_dialog)
        // The dialog fills the screen width, and its height fits the content.
        this.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Only the host of a non-anonymous session may end the meeting for everyone
        if (meetingInfo?.isAnonymousUser == true) {
            dialogLeaveMeetingBinding.endForAll.gone()
        } else if (hostName?.lowercase() != meetingInfo?.username?.lowercase()) {
            dialogLeaveMeetingBinding.endForAll.gone()
        }
        dialogLeaveMeetingBinding.stay.setOnClickListener(OnClickDispatcher(this, 0))
        dialogLeaveMeetingBinding.leave.setOnClickListener(ClickActionHandler(this, 26))
        dialogLeaveMeetingBinding.endForAll.setOnClickListener(ClickDispatcher(this, 24))
    }
}
