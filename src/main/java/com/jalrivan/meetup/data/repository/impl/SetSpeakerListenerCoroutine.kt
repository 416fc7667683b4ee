package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal suspend fun RoomRepositoryImpl.setSpeakerListener() = participantFlowSource
    .combine(trackFlow) { participants, updatedTracks ->
        participants to updatedTracks
    }.collect {
        val participants = it.first
        val updatedTracks = it.second
        val tokenState = tokenStateFlow
        var primarySpeaker: Participant? = tokenState.value
        // A LocalParticipant held as the speaker counts as no speaker, forcing the fallback below.
        if (primarySpeaker is LocalParticipant) primarySpeaker = null
        // Fall back to the first matching participant when the current speaker is gone
        if (participants.contains(primarySpeaker).not()) {
            primarySpeaker = participants.filterIsInstance<RemoteParticipant>().firstOrNull()
        }
        if (updatedTracks.isNotEmpty()) {
            // Only a RemoteParticipant from the updated tracks is written back to tokenState and handled. The
            // fallback speaker is never stored.
            updatedTracks.filterIsInstance<RemoteParticipant>().firstOrNull()?.let { singlePrimarySpeaker ->
                primarySpeaker = singlePrimarySpeaker
                tokenState.value = singlePrimarySpeaker
                coroutineScope.launch { handlePrimarySpeakerContinuation(primarySpeaker) }
            }
        }
    }
