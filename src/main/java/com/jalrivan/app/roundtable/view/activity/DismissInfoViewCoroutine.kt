/*
 * Waits 60 seconds, then hides the activity's toolbar info view; cancelling the caller's coroutine
 * during the delay skips the hide.
 */
package com.jalrivan.app.roundtable.view.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import extensions.hide

class DismissInfoViewCoroutine(private val activity: RoundTableActivity) {

    private class ClearInfoViewCoroutine(private val activity: RoundTableActivity) {

        fun run() {
            activity.roundTableBinding.defaultToolbar.info.hide()
        }
    }

    suspend fun run() {
        delay(60000L)
        // Switches to Main because the view may only be touched on the UI thread, and the delay
        // may resume elsewhere.
        withContext(Dispatchers.Main) {
            ClearInfoViewCoroutine(activity).run()
        }
    }
}
