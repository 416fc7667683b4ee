/*
 * Groups the views of one calendar meeting row as public fields set once through the constructor.
 * The three invite profiles are nested CardBinding objects, not views, so a caller reaches their
 * views through each nested binding. The root layout stays private behind getRoot.
 */
package app.ui.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import android.view.View
import app.binding.CardBinding
import androidx.viewbinding.ViewBinding

/** View binding of adapter_calendar_meeting: the views its screen reads, looked up by the code that inflates it. */
class CalendarMeetingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val accept: AppCompatImageView,
    @JvmField val copyLink: MaterialButton,
    @JvmField val decline: AppCompatImageView,
    @JvmField val hostDetail: MaterialTextView,
    @JvmField val inviteCount: MaterialTextView,
    @JvmField val inviteProfile1: CardBinding,
    @JvmField val inviteProfile2: CardBinding,
    @JvmField val inviteProfile3: CardBinding,
    @JvmField val join: MaterialButton,
    @JvmField val meetingId: MaterialTextView,
    @JvmField val meetingTime: MaterialTextView,
    @JvmField val more: AppCompatImageView,
    @JvmField val passcode: MaterialTextView,
    @JvmField val response: MaterialTextView,
    @JvmField val responseGroup: Group,
    @JvmField val tentative: AppCompatImageView,
    @JvmField val title: MaterialTextView,
    @JvmField val viewBg: View,
    @JvmField val viewService: MaterialButton,
) : ViewBinding {
    /**
     * Narrows ViewBinding.getRoot's View return type to ConstraintLayout, so a row's root needs no
     * cast when read through this type.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

