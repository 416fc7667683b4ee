/*
 * Reflects a participant's speaking state on a `PipPublisherViewHolder`, enabling its image view
 * while they speak and disabling it otherwise.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.util.flow
import com.jalrivan.app.realtime.view.adapter.PipPublisherAdapter.PipPublisherViewHolder
import io.livekit.android.room.participant.Participant

class SpeakingStateObserver(
    private val participant: Participant,
    private val viewHolder: PipPublisherViewHolder,
) {

    private val isSpeakingFlow = participant::isSpeaking.flow

    // Enables the view while the participant is speaking; never returns.
    suspend fun observe() {
        // Runs in the caller's coroutine; cancelling that coroutine is the only way to stop the
        // updates.
        isSpeakingFlow.collect {
            viewHolder.binding.imageView.isEnabled = it
        }
    }
}
