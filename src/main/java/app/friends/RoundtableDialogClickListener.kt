/*
 * Handles the OK button of the invitation dialog by opening NotificationNew, flagged to open the
 * roundtable view and marked as embedded.
 */
package app.friends

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.jalrivan.app.useronboarding.PasswordActivity
import com.jalrivan.app.views.notification.NotificationNew

class RoundtableDialogClickListener(
    private val context: Context,
    private val activity: PasswordActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val notificationIntent = Intent(
            context,
            NotificationNew::class.java
        )
        notificationIntent.putExtra("OPEN_ROUNDTABLE", true)
        notificationIntent.putExtra("isFrom", "embedded")
        context.startActivity(notificationIntent)
        // The password screen finishes after the start call, so back navigation from the
        // notifications screen does not return to it.
        activity.finish()
    }

}
