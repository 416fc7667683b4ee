package app.roundtable.ui

import android.view.View
import android.view.ViewTreeObserver

/**
 * Collapses the intro text to two lines and shows the read-more view when it runs longer;
 * unregisters itself after the first layout pass.
 */
class MaxLinesLayoutListener(
    private val target: SpeakerAdapter.SpeakerViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first because changing maxLines below triggers another layout pass, which would
        // otherwise call this listener again.
        target.introView?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
        // Throws if introView is null.
        if (target.introView?.lineCount!! > 2) {
            target.readMoreView?.visibility = View.VISIBLE
            target.introView?.maxLines = 2
        } else {
            target.readMoreView?.visibility = View.GONE
        }
    }
}
