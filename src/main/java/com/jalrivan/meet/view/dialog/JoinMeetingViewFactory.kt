package com.jalrivan.meet.view.dialog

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
import views.findChildView

/**
 * Each invoke inflates a new dialog layout and checks that every required view is present.
 */
class JoinMeetingViewFactory(
    activity: FragmentActivity
) : Lambda<JoinMeetingDialogBinding>(0), kotlin.jvm.functions.Function0<JoinMeetingDialogBinding> {

    private val context: Context = activity

    override fun invoke(): JoinMeetingDialogBinding {
        // There is no parent here, so the root's layout params are not resolved. Whoever shows the
        // dialog attaches the view.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_join_meeting, null, false)
        val cancel: MaterialButton = findChildView(R.id.cancel, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cancel)))
        val join: MaterialButton = findChildView(R.id.join, view) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.join)))
        val meetingId: AppCompatEditText = findChildView(R.id.meeting_id, view) as AppCompatEditText?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.meeting_id)))
        // Title views are required to be in the layout but are not kept in the binding. A layout
        // without them still throws.
        findChildView(R.id.meeting_id_title, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.meeting_id_title)))
        val name: AppCompatEditText = findChildView(R.id.name, view) as AppCompatEditText?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.name)))
        findChildView(R.id.name_title, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.name_title)))
        val passcode: AppCompatEditText = findChildView(R.id.passcode, view) as AppCompatEditText?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.passcode)))
        findChildView(R.id.passcode_title, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.passcode_title)))
        val audio: MaterialCheckBox = findChildView(R.id.settings_audio, view) as MaterialCheckBox?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.settings_audio)))
        val video: MaterialCheckBox = findChildView(R.id.settings_video, view) as MaterialCheckBox?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.settings_video)))
        // This title id comes from the com.appsflyer R class, so it must be the same id the layout
        // gives its title view.
        findChildView(com.appsflyer.R.id.title, view) as MaterialTextView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(com.appsflyer.R.id.title)))
        // The layout root must be a ScrollView, or this cast throws.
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
