/*
 * Mirrors a stream of speaking states onto a tile: each emitted value sets the holder's item view
 * activated flag, true setting it and false clearing it.
 */
package com.jalrivan.app.realtime.view.adapter

import com.jalrivan.app.realtime.view.adapter.PublisherLandscapeAdapter.PublisherLandscapeViewHolder
import kotlinx.coroutines.flow.FlowCollector

internal class SpeakingStateCollectLambda(
    private val holder: PublisherLandscapeViewHolder,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        holder.itemView.isActivated = value
    }
}
