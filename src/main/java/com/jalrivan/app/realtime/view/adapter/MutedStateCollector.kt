package com.jalrivan.app.realtime.view.adapter

import android.view.View
import hg.q_2
import io.livekit.android.room.track.w_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import app.util5.a_2

internal class MutedStateCollector(
    private val videoTrackPubFlow: Flow<w_2?>,
    private val holder: PipPublisherAdapter.PipPublisherViewHolder) {
    suspend operator fun invoke() {
            // Shows the video while unmuted, otherwise the profile card.
            videoTrackPubFlow.transformLatest { pub ->
                emitAll(if (pub == null) flowOf(null) else q_2.c0(pub::muted)) }
                .collectLatest { muted ->
                    holder.binding.apply {
                        // Null (no publication) counts as muted, so the profile card shows until a
                        // publication reports unmuted.
                        if (muted == false) {
                            renderer.visibility = View.VISIBLE
                            a_2.U(profileView.root)
                        } else {
                            // INVISIBLE rather than GONE keeps the renderer's layout space.
                            renderer.visibility = View.INVISIBLE
                            a_2.w0(profileView.root)
                        }
                    } } }
}
