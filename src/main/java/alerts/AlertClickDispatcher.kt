package alerts

import android.app.Dialog
import android.view.View

/**
 * A button of an app-built confirmation [dialog]. Kind 1, the only one built (the "No" button of
 * the deactivation resend dialog), closes the dialog.
 */
class AlertClickDispatcher(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) dialog.dismiss()
    }
}
