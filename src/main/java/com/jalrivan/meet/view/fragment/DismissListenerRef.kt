package com.jalrivan.meet.view.fragment

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [RoomFragment]'s dismiss listener. */
class DismissListenerRef(receiver: RoomFragment) : FunctionReferenceImpl(
    0,
    receiver,
    RoomFragment::class.java,
    "dismissListener",
    "dismissListener()V",
    0
), () -> Unit {

    /**
     * Forwards to the bound fragment's dismissListener.
     */
    override fun invoke() {
        (this.receiver as RoomFragment).dismissListener()
    }
}
