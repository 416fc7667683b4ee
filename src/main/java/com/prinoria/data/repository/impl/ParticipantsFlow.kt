/*
 * Adapts a StateFlow of participants keyed by string into a flow of lists, emitting one list for
 * each map the source emits. Collecting it collects the source through ParticipantsCollector,
 * which orders the participants by ascending key.
 */
package com.prinoria.data.repository.impl

import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ParticipantsFlow(sourceFlow: StateFlow<Map<String, RemoteParticipant>>) : Flow<List<RemoteParticipant>> {
    val source: Flow<Map<String, RemoteParticipant>> = sourceFlow

    // Turns each participant map into a list ordered by the sorted map keys
    class ParticipantsCollector<T>(val collector: FlowCollector<List<RemoteParticipant>>) : FlowCollector<Map<String, RemoteParticipant>> {

        override suspend fun emit(value: Map<String, RemoteParticipant>) {
            // Keys use natural String order, so the map {"b"→P2, "a"→P1} becomes [P1, P2].
            val sortedKeys = value.keys.sorted()
            val participants = ArrayList<RemoteParticipant>()
            for (key in sortedKeys) {
                val participant = value[key]
                if (participant != null) {
                    participants.add(participant)
                }
            }
            // Each map gets a freshly built list, so every emitted list is a separate object.
            collector.emit(participants)
        }
    }

    override suspend fun collect(collector: FlowCollector<List<RemoteParticipant>>) {
        val anon = ParticipantsCollector<RemoteParticipant>(collector)
        source.collect(anon)
    }
}
