package com.jalrivan.app.realtime.view.adapter

import com.jalrivan.app.realtime.view.adapter.PipPublisherAdapter.PipPublisherViewHolder
import io.livekit.android.room.participant.i_2
import util.asFlow

class SpeakingStateObserver(
    private val participant: i_2,
    private val viewHolder: PipPublisherViewHolder,
) {

    private val isSpeakingFlow = participant::isSpeaking.asFlow()

    // Enables the view while the participant is speaking; never returns.
    suspend fun observe() {
        isSpeakingFlow.collect {
            // Each value overwrites the enabled state, so the latest speaking state always shows.
            viewHolder.binding.imageView.isEnabled = it
        }
    }
}
