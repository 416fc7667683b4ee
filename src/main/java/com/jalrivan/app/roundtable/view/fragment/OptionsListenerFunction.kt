/*
 * Handles a participant option callback from the room fragment: a false flag launches a mic toggle
 * for that participant, a true flag asks the view model to remove the wildcard user, and a missing
 * round table id or identity ends the call early.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.lifecycle.viewModelScope
import com.prinoria.viewmodel.participantToggleMic
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.launch

class OptionsListenerFunction(
    private val receiver: RoomFragment
) : Function2<Participant, Boolean, Unit> {
    override fun invoke(parti: Participant, status: Boolean) {
        val currentRoundTableId = receiver.roundTableData?.id?: return

        val participantId = parti.identity?: return
        if (!status) {
            val model = receiver.roundTableViewModel
            model.viewModelScope.launch { model.participantToggleMic(currentRoundTableId, participantId) }
        } else {
            // userId is null when the participant is the local one, and that participant's
            // identity otherwise.
            receiver.roundTableViewModel.removeWildcardUser(
                roundTableId = currentRoundTableId,
                userId = if (receiver.roomViewModel.getRoom().localParticipant.identity == participantId) null else participantId
            )
        }
    }

}
