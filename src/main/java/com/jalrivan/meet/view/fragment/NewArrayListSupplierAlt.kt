/*
 * Returns a fresh, empty participant ArrayList per call, with one shared INSTANCE so no supplier
 * is allocated per use.
 */
package com.jalrivan.meet.view.fragment

import io.livekit.android.room.participant.Participant
class NewArrayListSupplierAlt : () -> MutableList<Participant>? {
    override fun invoke(): MutableList<Participant>? {
        return ArrayList()
    }

    companion object {
        val INSTANCE: NewArrayListSupplierAlt = NewArrayListSupplierAlt()
    }
}
