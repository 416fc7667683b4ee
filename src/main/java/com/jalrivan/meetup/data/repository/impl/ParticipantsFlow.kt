package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each source map is re-emitted as a list ordered by key in natural string order. An empty map
 * yields an empty list.
 */
class ParticipantsFlow(
    private val source: Flow<Map<String, RemoteParticipant>>
) : Flow<List<RemoteParticipant>> {

    override suspend fun collect(collector: FlowCollector<List<RemoteParticipant>>) {
        source.collect { identityMap ->
            // Participants in the order of their sorted map keys
            val ordered = identityMap
                .keys
                .sortedWith(naturalOrder())
                .mapNotNull { identityMap[it] }

            collector.emit(ordered)
        }
    }
}
