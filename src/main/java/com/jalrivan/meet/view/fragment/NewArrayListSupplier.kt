package com.jalrivan.meet.view.fragment

import io.livekit.android.room.participant.i_2

class NewArrayListSupplier : () -> MutableList<i_2>? {
    override fun invoke(): MutableList<i_2>? {
        // Returns a fresh empty list on every call, never null.
        return ArrayList()
    }

    companion object {
        val INSTANCE: NewArrayListSupplier = NewArrayListSupplier()
    }
}
