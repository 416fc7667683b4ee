package com.jalrivan.meet.view.fragment

/** Bound reference to [RoomFragment]'s dismiss listener. */
class DismissListenerRef(private val receiver: RoomFragment) : () -> Unit {

    /**
     * Forwards to the bound fragment's dismissListener.
     */
    override fun invoke() {
        (this.receiver as RoomFragment).dismissListener()
    }
}
