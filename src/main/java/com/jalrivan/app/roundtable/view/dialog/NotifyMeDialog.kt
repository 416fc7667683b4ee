/*
 * Plain dialog asking whether to be notified: it builds its view lazily from
 * R.layout.dialog_notification and reports true or false to onNotifyChanged, depending on which
 * button is tapped.
 */
package com.jalrivan.app.roundtable.view.dialog

import android.view.View
import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import databinding.NotifyDialogBinding

class NotifyMeDialog(
    context: RoundTableActivity, val onNotifyChanged: (Boolean) -> Unit,
) : Dialog(context) {

    private val activityContext: Context = context

    /**
     * Inflated with no parent, so the window layout set in onCreate decides the size; a missing
     * view throws, naming the first absent id.
     */
    private val binding: NotifyDialogBinding by lazy {
        val view = LayoutInflater.from(activityContext).inflate(R.layout.dialog_notification, null, false)
        var missingId = R.id.notify_me
        val notifyMeButton = ViewBindings.findChildViewById<View>(view, R.id.notify_me) as MaterialButton?
        if (notifyMeButton != null) {
            missingId = R.id.skip
            val skipButton = ViewBindings.findChildViewById<View>(view, R.id.skip) as MaterialButton?
            if (skipButton != null) {
                return@lazy NotifyDialogBinding(view as LinearLayout, notifyMeButton, skipButton)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        with(binding) {
            // Neither listener dismisses the dialog here, and a button can be tapped more than
            // once.
            notifyMe.setOnClickListener { onNotifyChanged(true) }
            skip.setOnClickListener { onNotifyChanged(false) }
        }
    }

}
