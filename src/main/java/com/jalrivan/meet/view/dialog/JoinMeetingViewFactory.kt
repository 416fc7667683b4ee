/*
 * Inflates the join-meeting dialog layout and wraps its views in a JoinMeetingDialogBinding. It
 * works as a zero-argument function, so callers can create the binding on demand. invoke looks up
 * each required child by id and stops at the first one missing, with a NullPointerException that
 * names the resource. It then passes the root ScrollView and seven views to the binding. The title
 * views are only checked for presence and are not kept. Each call inflates a fresh view tree.
 */
package com.jalrivan.meet.view.dialog



import android.view.View
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.ui.binding.JoinMeetingDialogBinding
import kotlin.jvm.internal.Lambda

class JoinMeetingViewFactory(
    activity: FragmentActivity
) : Lambda<JoinMeetingDialogBinding>(0), kotlin.jvm.functions.Function0<JoinMeetingDialogBinding> {

    /**
     * The activity is kept only as a Context for LayoutInflater.from, and nothing
     * activity-specific is used later.
     */
    private val context: Context = activity

    override fun invoke(): JoinMeetingDialogBinding {
        // The layout is inflated with no parent and attachToRoot false, so the root comes back
        // detached and its layout params are not resolved against a container.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_join_meeting, null, false)
        // If a view exists under this id but has another type, the cast throws ClassCastException
        // instead of the NullPointerException below.
        val cancel: MaterialButton = ViewBindings.findChildViewById<View>(view, R.id.cancel) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cancel)))
        val join: MaterialButton = ViewBindings.findChildViewById<View>(view, R.id.join) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.join)))
        val meetingId: AppCompatEditText = ViewBindings.findChildViewById<View>(view, R.id.meeting_id) as AppCompatEditText?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.meeting_id)))
        // The result is discarded; the lookup only makes a layout without this label fail here.
        ViewBindings.findChildViewById<View>(view, R.id.meeting_id_title) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.meeting_id_title)))
        val name: AppCompatEditText = ViewBindings.findChildViewById<View>(view, R.id.name) as AppCompatEditText?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.name)))
        ViewBindings.findChildViewById<View>(view, R.id.name_title) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.name_title)))
        val passcode: AppCompatEditText = ViewBindings.findChildViewById<View>(view, R.id.passcode) as AppCompatEditText?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.passcode)))
        ViewBindings.findChildViewById<View>(view, R.id.passcode_title) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.passcode_title)))
        val audio: MaterialCheckBox = ViewBindings.findChildViewById<View>(view, R.id.settings_audio) as MaterialCheckBox?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.settings_audio)))
        val video: MaterialCheckBox = ViewBindings.findChildViewById<View>(view, R.id.settings_video) as MaterialCheckBox?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.settings_video)))
        // This id comes from com.appsflyer.R rather than the app's own R class, so the layout's
        // title view must carry that same id for the lookup to succeed.
        ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.title) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(com.appsflyer.R.id.title)))
        // The argument order must match the JoinMeetingDialogBinding constructor, and the root
        // cast fails unless the layout's top element is a ScrollView.
        return JoinMeetingDialogBinding(
            view as ScrollView,
            cancel,
            join,
            meetingId,
            name,
            passcode,
            audio,
            video,
        )
    }
}
