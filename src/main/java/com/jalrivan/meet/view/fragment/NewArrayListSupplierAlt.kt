package com.jalrivan.meet.view.fragment

import io.livekit.android.room.participant.i_2

class NewArrayListSupplierAlt : () -> MutableList<i_2>? {
    override fun invoke(): MutableList<i_2>? {
        // Each call builds a new empty list; callers never share one instance.
        return ArrayList()
    }

    companion object {
        val INSTANCE: NewArrayListSupplierAlt = NewArrayListSupplierAlt()
    }
}
