/*
 * A progress dialog with no title that cannot be cancelled, built from the dialog_progress layout,
 * so it must be dismissed from code.
 */
package com.jalrivan.meet.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import databinding.DialogProgressBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class ProgressDialog2(context: Context) : Dialog(context) {

    /**
     * Built on first use in onCreate. It checks that the message text view exists, even though the
     * binding keeps only the LinearLayout root, and throws naming that view if it is missing.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false)
        if ((ViewBindings.findChildViewById<View>(view, com.appsflyer.R.id.message) as MaterialTextView?) == null) {
            val resourceName = view.resources.getResourceName(com.appsflyer.R.id.message)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        DialogProgressBinding(view as LinearLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.rootLayout)
        // The back button and touches outside the dialog no longer dismiss it.
        setCancelable(false)
        this.window?.setBackgroundDrawableResource(R.drawable.shape_bg_dialog)
    }
}
