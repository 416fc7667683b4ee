/*
 * Keeps a publisher holder's video renderer and profile card in step with the mute state of the
 * current video publication. transformLatest switches to the newest publication's muted flow, and
 * a null publication emits null.
 */
package com.jalrivan.app.realtime.view.adapter

import android.view.View
import io.livekit.android.util.flow
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Both arguments are only read, from invoke.
 */
internal class MutedStateCollector(
    private val videoTrackPubFlow: Flow<TrackPublication?>,
    private val holder: PipPublisherAdapter.PipPublisherViewHolder) {
    suspend operator fun invoke() {
            // Shows the video while unmuted, otherwise the profile card.
            videoTrackPubFlow.transformLatest { pub ->
                emitAll(if (pub == null) flowOf(null) else pub::muted.flow) }
                .collectLatest { muted ->
                    holder.binding.apply {
                        // Null (no publication) and true both take the else branch.
                        if (muted == false) {
                            renderer.visibility = View.VISIBLE
                            profileView.root.visibility = View.GONE
                        } else {
                            // INVISIBLE rather than GONE keeps the renderer's layout space.
                            renderer.visibility = View.INVISIBLE
                            profileView.root.visibility = View.VISIBLE
                        }
                    } } }
}
