/*
 * Closes the broadcast fragment by clicking its cancel icon in code; it does nothing while the
 * binding is null.
 */
package com.jalrivan.app.roundtable.view.fragment

class CloseBroadcastReference(broadcastFragment: BroadcastFragment) : () -> Unit {

    private val receiver = broadcastFragment

    override fun invoke() {
        receiver.binding?.ivCancel?.callOnClick()
    }
}
