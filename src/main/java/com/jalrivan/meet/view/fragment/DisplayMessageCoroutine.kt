/*
 * Shows a message in the room's message view for about two seconds, then flips its visibility
 * back.
 */
package com.jalrivan.meet.view.fragment

import extensions.toggleVisibility
import kotlinx.coroutines.delay

class DisplayMessageCoroutine(private val roomFragment: RoomFragment, private val message: String) {
    suspend operator fun invoke() {
        roomFragment.roomBinding.messageView.setText(message)
        roomFragment.roomBinding.messageView.toggleVisibility()

        delay(2000)

        // The second flip undoes the first; if the coroutine is cancelled during the delay, this
        // line never runs.
        roomFragment.roomBinding.messageView.toggleVisibility()
    }
}
