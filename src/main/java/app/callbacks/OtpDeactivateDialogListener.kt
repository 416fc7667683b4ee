/*
 * Closes the dialog on click: type 0 first sets the window's animation to the cancel style before
 * dismissing, and every other type just dismisses it.
 */
package app.callbacks

import android.app.Dialog
import android.view.View

import com.jalrivan.app.R

class OtpDeactivateDialogListener(private val dialog: Dialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        // The type is fixed when the listener is built, so one instance always takes the same
        // branch.
        when (type) {
            0 -> {
                // Play the cancel animation while the dialog closes
                dialog.window!!.attributes.windowAnimations = R.style.CancelDialogAnimation
                dialog.dismiss()

            }
            else -> {
                dialog.dismiss()

            }
        }
    }

}
