/*
 * Dismisses its dialog on any click, then calls updateUsername with the inverse of the email flag
 * first and the flag itself second.
 */
package accountsettings.listeners

import android.app.Dialog
import android.view.View
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity

class DialogClickListener(private val dialog: Dialog,
                          private val isEmail: Boolean,
                          private val activity: AccountSettingsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (isEmail) activity.updateUsername(false, true)
        else activity.updateUsername(true, false)
    }
}
