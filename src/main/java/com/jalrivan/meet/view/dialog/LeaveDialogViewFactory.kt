/*
 * Builds the leave-meeting dialog's view binding on demand: each call inflates the layout, checks
 * that five child views exist and wraps the root with three of its buttons. If any view is
 * missing, construction stops with a NullPointerException that names its resource.
 */
package com.jalrivan.meet.view.dialog



import android.view.View
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.ui.binding.LeaveMeetingBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R

/**
 * Inflates the leave meeting layout and binds its buttons
 * */
class LeaveDialogViewFactory(context: FragmentActivity) : () -> LeaveMeetingBinding {
    private val context: Context = context

    override fun invoke(): LeaveMeetingBinding {
        // Inflating with a null parent and attachToRoot false returns the layout root itself, not
        // attached to any parent.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_leave_meeting, null, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.end_for_all
        val endForAll = ViewBindings.findChildViewById<View>(view, R.id.end_for_all) as MaterialButton?
        if (endForAll != null) {
            missingId = R.id.leave
            val leave = ViewBindings.findChildViewById<View>(view, R.id.leave) as MaterialButton?
            if (leave != null) {
                // The message and title views are only checked for presence; the returned binding
                // does not keep them.
                missingId = com.appsflyer.R.id.message
                if ((ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.message) as MaterialTextView?) != null) {
                    missingId = R.id.stay
                    val stay = ViewBindings.findChildViewById<View>(view, R.id.stay) as MaterialButton?
                    if (stay != null) {
                        missingId = com.appsflyer.R.id.title
                        if ((ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.title) as MaterialTextView?) != null) {
                            return LeaveMeetingBinding(view as ConstraintLayout, endForAll, leave, stay)
                        }
                    }
                }
            }
        }
        // Control reaches here only when a lookup returned null, and missingId then holds that
        // view's id because each step sets it before its lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
