package com.jalrivan.meet.view.dialog

import io.livekit.android.room.participant.Participant

/** The waiting list's row action: forwards to [ManageParticipantsSheet.waitingRoomListener]. */
class WaitingRoomListenerRef(private val sheet: ManageParticipantsSheet) : (Int, Int, Participant) -> Unit {
    override fun invoke(action: Int, index: Int, item: Participant) {
        sheet.waitingRoomListener(action, index, item)
    }
}
