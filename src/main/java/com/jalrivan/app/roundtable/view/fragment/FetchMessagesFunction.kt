/*
 * Gives the chat adapter a no-argument callback that loads more messages through the fragment.
 */
package com.jalrivan.app.roundtable.view.fragment

/** Forwards to [ChatFragment.fetchMessages]. */
class FetchMessagesFunction(private val instance: ChatFragment) : () -> Unit {
    override fun invoke() {
        return instance.fetchMessages()
    }
}
