package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.room.participant.i_2
import io.livekit.android.room.track.u_2
import io.livekit.android.room.track.w_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.n0_2

// Pairs every emitted track list with the participant it belongs to.
class SpeakerPublicationsFlow(
    private val upstream: n0_2<List<Pair<w_2, u_2>>>,
    private val participant: i_2,

    ) : Flow<Pair<i_2, List<Pair<w_2, u_2>>>> {

    override suspend fun collect(collector: FlowCollector<Pair<i_2, List<Pair<w_2, u_2>>>>) {
        // Each upstream list is re-emitted unchanged, paired with the same participant. Nothing is
        // emitted until upstream emits, and this ends only when upstream ends.
        upstream.collect {
            collector.emit(participant to it)
        }
    }
}
