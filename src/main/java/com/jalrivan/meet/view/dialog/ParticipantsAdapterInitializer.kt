/*
 * Builds the waiting-participants adapter over the sheet's list, with its callbacks routed back
 * through the same sheet.
 */
package com.jalrivan.meet.view.dialog

import com.jalrivan.meet.view.adapter.WaitingParticipantsAdapter

class ParticipantsAdapterInitializer(private val owner: ManageParticipantsSheet) : Function0<WaitingParticipantsAdapter> {
  override fun invoke() = WaitingParticipantsAdapter(owner.waitingParticipants, WaitingRoomListenerRef(owner))
}
