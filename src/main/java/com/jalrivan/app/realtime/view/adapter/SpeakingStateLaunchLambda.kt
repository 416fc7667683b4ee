/*
 * Coroutine body that collects the participant's isSpeaking property as a flow and hands every
 * value to a SpeakingStateCollectLambda bound to the same holder; the scope argument is unused.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.util.flow
import com.jalrivan.app.realtime.view.adapter.PublisherLandscapeAdapter.PublisherLandscapeViewHolder
import io.livekit.android.room.participant.Participant
import kotlinx.coroutines.CoroutineScope

internal class SpeakingStateLaunchLambda(
    private val participant: Participant,
    private val holder: PublisherLandscapeViewHolder,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        participant::isSpeaking.flow.collect(SpeakingStateCollectLambda(holder))
    }
}
