/*
 * Handles the buttons of a confirmation dialog shown by either DetailsRTActivity or
 * AccountSettingsActivity. Each secondary constructor fixes the action code, 0 for the details
 * screen and 1 for account settings, and onClick casts host back to that type. On the details
 * screen, a confirm press clicks btnProceed and any other press starts Google sign-in through the
 * activity's launcher. On account settings, a press that is not a confirm calls
 * updateUsername(false, false). The dialog is dismissed on every path.
 */
package com.jalrivan.app.roundtable

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.core.BaseActivity
import com.jalrivan.app.settings.accountsettings.AccountSettingsActivity

class DetailsDialogClickListener(
    private val action: Int,
    private val dialog: Dialog,
    private val confirm : Boolean,
    private val host: BaseActivity
) : View.OnClickListener {

    constructor(confirm: Boolean, activity: DetailsRTActivity, dialog: Dialog) :
            this(0, dialog, confirm, activity)

    constructor(dialog: Dialog, confirm : Boolean, activity: AccountSettingsActivity) :
            this(1, dialog, confirm, activity)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = host as DetailsRTActivity
                if (confirm) {
                    activity.binding.btnProceed.performClick()
                    dialog.dismiss()
                    return
                }
                val signInIntent: Intent = activity.googleSignInClient.signInIntent
                activity.signInLauncher.launch(signInIntent)
                dialog.dismiss()
            }
            else -> {
                val activity = host as AccountSettingsActivity
                dialog.dismiss()
                if (confirm) {
                    dialog.dismiss()
                    return
                }
                activity.updateUsername(false , false)
            }

        }

    }
}
