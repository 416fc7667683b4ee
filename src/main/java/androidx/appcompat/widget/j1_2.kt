package androidx.appcompat.widget

import android.view.View
import com.jalrivan.app.views.dynamicViews.SnippetVideoHolder
import local.LocalStore

/**
 * An R8 lambda holder parked under appcompat's shrunk name, as the app's merged code builds it:
 * [kind] 10 starts the local store's current mutation queue (the sync engine runs it in a
 * transaction after a user change); 20 hides a snippet cell's play control once playback has
 * changed state (posted 4 s after each change).
 */
class j1_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            10 -> (target as LocalStore).mutationQueue.start()
            20 -> (target as SnippetVideoHolder).controlButton.visibility = View.GONE
        }
    }
}
