/*
 * Click handler for the invitation dialog built by JoinRoundtableCallback. It opens
 * NotificationNew with OPEN_ROUNDTABLE set to true, then finishes the splash activity. The which
 * argument is ignored, so any button using this listener acts the same.
 */
package com.jalrivan.app.useronboarding.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.jalrivan.app.views.notification.NotificationNew

class NotificationOpenListener(
    private val context: Context,
    private val activity: JalrivanSplashActivity,
) : DialogInterface.OnClickListener {
    /**
     * Opens the notification screen and finishes splash when user taps OK.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        val x =
            Intent(context, NotificationNew::class.java)
        x.putExtra("OPEN_ROUNDTABLE", true)
        context.startActivity(x)
        activity.finish()
    }
}
