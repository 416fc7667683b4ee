package com.jalrivan.app.roundtable.view.fragment

import android.widget.FrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import app.util5.AppUtils

class VolumeViewHideCoroutine(val volumeView: FrameLayout?) {
    suspend fun run() {
        // Keep the volume view on screen for five seconds, then hide it on the main thread
        delay(5000L)
        withContext(Dispatchers.Main) {
            // The delay still runs when volumeView is null; only the hide is skipped.
            volumeView?.let { AppUtils.hide(it) }
        }
    }
}
