/*
 * Waits five seconds, then hides the seek bar.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.widget.SeekBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import extensions.hide

class DisplayVolumeViewJob(private val viewSeekBar: SeekBar) {
    suspend operator fun invoke() {
        delay(5 * 1000)
        // Hiding touches a view, so it is moved to the main dispatcher whatever context invoke
        // runs in; cancelling the caller during the delay skips the hide.
        withContext(Dispatchers.Main) { viewSeekBar.hide() }
    }
}
