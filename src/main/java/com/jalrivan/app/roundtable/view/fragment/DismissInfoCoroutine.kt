/*
 * Waits 60 seconds, then hides the info text on the main thread, where view changes must run;
 * cancelling the caller's scope during the wait skips the hide.
 */
package com.jalrivan.app.roundtable.view.fragment

import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DismissInfoCoroutine(
    private val fragment: RoomLandscapeFragment
) {
    suspend operator fun invoke() {
        delay(60000)
        withContext(Dispatchers.Main) {
            DismissInfoUiCoroutine(fragment).invoke()
        }
    }
}
