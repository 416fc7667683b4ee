/*
 * Handles an option chosen for a participant. A false flag toggles that participant's mic in the
 * view model's scope, and a true flag asks the view model to remove the wildcard user.
 */
package com.jalrivan.app.roundtable.view.fragment

import androidx.lifecycle.viewModelScope
import com.prinoria.viewmodel.participantToggleMic
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.launch

class ParticipantOptionsListener(
    private val receiver: BroadcastFragment
) : (Participant, Boolean) -> Unit {
    override fun invoke(p1: Participant, p2: Boolean) {
        // Nothing happens when the round table data or the participant identity is null.
        val roundTableId = receiver.roundTableData?.id ?: return
        val participantId = p1.identity ?: return
        val viewModel = receiver.roundTableViewModel
        if (!p2) {
            viewModel.viewModelScope.launch { viewModel.participantToggleMic(roundTableId, participantId) }
        } else {
            viewModel.removeWildcardUser(
                roundTableId,
                if (receiver.localParticipant.identity == participantId) {
                    null
                } else {
                    participantId
                }
            )
        }
    }
}
