package com.beldetro.pro.uikit.ui_components.chats

import android.view.ViewTreeObserver
import app.dispatch2.DispatchRunnable
import scheduling.DelayedHandlerTask

/**
 * Global layout listener shared by several screens; [actionType] selects which action runs for [target].
 */
class MultiActionLayoutListener(val target: Any, val actionType: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (actionType) {
        0 -> {
            CometConversationActions.handleGlobalLayout(target as CometConversationActions)
            return
        }

        else -> {
            // Every actionType other than 0 expects a DelayedHandlerTask target.
            val task = target as DelayedHandlerTask
            val handler = task.handler
            // Restart the pending delayed work on every layout pass
            handler.removeCallbacksAndMessages(null)
            // The task runs only after layout passes stop for 2000 ms.
            handler.postDelayed(DispatchRunnable(task, 28), 2000)
            return
        }
    }
    }

}
