/*
 * Inflates the dialog_meeting_created layout for a ScheduleActivity and wraps it in a
 * MeetingCreatedBinding, as a Function0 so callers can build it lazily. It checks the required
 * child views in a fixed order. It fails with a NullPointerException that names the first view it
 * cannot find.
 */
package com.jalrivan.meet.view.dialog

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.jalrivan.meet.view.activity.ScheduleActivity
import app.ui.binding.MeetingCreatedBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class MeetingCreatedBindingFactory(private val context: ScheduleActivity) : Function0<MeetingCreatedBinding> {
  override fun invoke(): MeetingCreatedBinding {
    // Inflated without a parent, so the XML root's layout params are not applied here.
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_meeting_created, null, false)
    // id always holds the view being checked, so a failed lookup can name it. For example, if
    // close is found but copy_link is missing, the message names R.id.copy_link.
    var id = R.id.close
    val close = ViewBindings.findChildViewById<View>(view, R.id.close) as AppCompatImageView?
    if (close != null) {
      id = R.id.copy_link
      val copyLink = ViewBindings.findChildViewById<View>(view, R.id.copy_link) as MaterialButton?
      if (copyLink != null) {
        id = R.id.materialTextView
        // materialTextView and success are only checked for presence; they are not passed to the
        // binding.
        if ((ViewBindings.findChildViewById<View>(view, R.id.materialTextView) as MaterialTextView?) != null) {
          id = R.id.meeting_details
          val meetingDetails = ViewBindings.findChildViewById<View>(view, R.id.meeting_details) as MaterialTextView?
          if (meetingDetails != null) {
            id = com.appsflyer.R.id.message
            val message = ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.message) as MaterialTextView?
            if (message != null) {
              id = R.id.success
              if ((ViewBindings.findChildViewById<View>(view, R.id.success) as LottieAnimationView?) != null) {
                // The root must be a ConstraintLayout, or the cast throws.
                return MeetingCreatedBinding(view as ConstraintLayout, close, copyLink, meetingDetails, message)
              }
            }
          }
        }
      }
    }
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
