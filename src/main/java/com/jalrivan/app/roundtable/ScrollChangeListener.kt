/*
 * Reacts to scroll changes in one of two ways chosen by kind, with target cast to match. Kind 0
 * sets the moderator panel's hasScrolled when the cancelPan image is visible, and never clears it.
 * Any other kind clears the task handler's queue and posts a DispatchRunnable two seconds later.
 * That runnable therefore fires only after scrolling has paused for two seconds.
 */
package com.jalrivan.app.roundtable

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.jalrivan.app.R
import app.dispatch2.DispatchRunnable
import timers.DelayedHandlerTask

class ScrollChangeListener(private val target: Any, private val kind: Int) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        when (kind) {
            0 -> {
                val activity = target as ModerPanelRTActivity
                val cancelPan = activity.findViewById<ImageView>(R.id.cancelPan)
                if (cancelPan.visibility == View.VISIBLE) {
                    activity.hasScrolled = true
                }
            }
            else -> {
                val task = target as DelayedHandlerTask
                // Every scroll restarts the 2 second delay
                val handler: Handler = task.handler
                // A null token clears every pending callback and message on this handler, not only
                // those posted here.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(DispatchRunnable(task, 28), 2000L)
            }
        }
    }
}
