/*
 * After five seconds, dismisses the notified dialog, leaves the room and resets the activity, in
 * that order.
 */
package com.jalrivan.app.roundtable.view.activity

import com.jalrivan.app.roundtable.view.dialog.NotifiedDialog
import kotlinx.coroutines.delay

class NotifyMeObserverCoroutine(private val activity: RoundTableActivity) {

    suspend fun run() {
        delay(5000L)
        (activity.moreOptionsDialog.value as NotifiedDialog).dismiss()
        activity.leaveRoom()
        activity.resetActivity(null)
    }
}
