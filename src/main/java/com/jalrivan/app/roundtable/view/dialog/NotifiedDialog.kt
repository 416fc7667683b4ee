/*
 * Shows a small dialog built from dialog_notified, holding a dismiss image and a Lottie success
 * animation, and passes taps on the binding's image to the caller's listener. The binding is
 * created lazily on its first use in onCreate, where the window gets no title, a background
 * drawable, full width and content height.
 */
package com.jalrivan.app.roundtable.view.dialog

import android.view.View
import androidx.viewbinding.ViewBindings
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.activity.ResetActivityAction
import com.jalrivan.app.roundtable.view.activity.RoundTableActivity
import app.binding.ImageItemBinding

class NotifiedDialog (context: RoundTableActivity, listener: ResetActivityAction): Dialog(context) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val context: Context = context
    val listener: () -> Unit = listener
    /**
     * Inflated with no parent view; any required view that is missing throws NullPointerException
     * naming its resource.
     */
    private val binding: ImageItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_notified, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        val dismiss = ViewBindings.findChildViewById<View>(view, R.id.dismiss) as AppCompatImageView?
            ?: throw missingView(R.id.dismiss)
        // The animation view is only required to be present in the layout
        ViewBindings.findChildViewById<View>(view, R.id.success) as LottieAnimationView?
            ?: throw missingView(R.id.success)
        ImageItemBinding(view as ConstraintLayout, dismiss)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(R.drawable.bg_dialog)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)

        // The tap only calls the listener; the dialog does not dismiss itself here.
        binding.image.setOnClickListener {
            listener.invoke()
        }
    }

}
