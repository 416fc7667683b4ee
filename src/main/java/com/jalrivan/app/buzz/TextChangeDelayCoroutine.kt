/*
 * After a one-second suspend, starts a LinkPreviewLoader for the knife text field on a new thread,
 * giving it a Handler bound to the main looper.
 */
package com.jalrivan.app.buzz

import android.os.Handler
import android.os.Looper
import com.jalrivan.app.R
import com.jalrivan.app.knife.KnifeText
import kotlinx.coroutines.delay

class TextChangeDelayCoroutine(private val buzzActivity: BuzzActivity) {

    suspend fun delayedUpdate() {
        delay(1000) // Wait for 1 second before executing the code

        val knifeText = buzzActivity.findViewById<KnifeText>(R.id.knife)
        val mainHandler = Handler(Looper.getMainLooper())
        // The !! throws if no knife view is found.
        val worker = LinkPreviewLoader(buzzActivity, knifeText!!,mainHandler)
        Thread(worker).start();
    }
}
