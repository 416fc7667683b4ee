package com.jalrivan.meetup.data.repository.impl

import app.util3.Analytics
import io.livekit.android.room.participant.d_2
import io.livekit.android.room.track.u_2
import io.livekit.android.room.track.w_2
import kotlinx.coroutines.flow.FlowCollector

// Suspend flatMapLatest continuation for listenCameraStream
private suspend fun FlowCollector<w_2?>.listenCameraFlatMapLatestContinuation(
    pair: Pair<d_2, List<Pair<w_2, u_2>>>
) {
    val (participant, publications) = pair

    // The CAMERA lookup takes priority. Only when it returns null is the first pair's track used.
    // An empty list emits null.
    val trackReference = participant.g(u_2.c_2.CAMERA) ?:
        publications.firstOrNull()?.first // First available

    Analytics.checkCollector(this)

    emit(trackReference)
}
