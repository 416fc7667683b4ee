package ui

import android.view.View

/**
 * A click response the kit's shared click dispatcher hands a click to
 * (chats.DispatchingClickListener kind 6): it holds what to run for the clicked view.
 */
class K3ResponseCallback(private val onResponse: (View) -> Unit) {

    companion object {
        /** Runs [callback]'s response for the clicked [view]. */
        @JvmStatic
        fun handleClick(callback: K3ResponseCallback, view: View) = callback.onResponse(view)
    }
}
