/*
 * Creates a new empty participant list on each call; INSTANCE lets callers reuse one supplier
 * object.
 */
package com.jalrivan.meet.view.fragment

import io.livekit.android.room.participant.Participant
class NewArrayListSupplier : () -> MutableList<Participant>? {
    override fun invoke(): MutableList<Participant>? {
        return ArrayList()
    }

    companion object {
        val INSTANCE: NewArrayListSupplier = NewArrayListSupplier()
    }
}
