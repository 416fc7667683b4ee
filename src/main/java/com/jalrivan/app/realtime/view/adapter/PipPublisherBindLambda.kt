package com.jalrivan.app.realtime.view.adapter

import hg.q_2
import io.livekit.android.room.participant.i_2
import io.livekit.android.room.track.b_2
import io.livekit.android.room.track.c0_2
import io.livekit.android.room.track.f_2
import io.livekit.android.room.track.k_2
import io.livekit.android.room.track.w_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Coroutine body run when a [PipPublisherAdapter.PipPublisherViewHolder] is bound:
 * hands the publication's video track to the holder and keeps the renderer's mirroring up to date.
 */
internal class PipPublisherBindLambda(
    val videoTrackPubFlow: Flow<w_2?>,
    val participant: i_2,
    val adapter: PipPublisherAdapter,
    val holder: PipPublisherAdapter.PipPublisherViewHolder) {

    suspend operator fun invoke(scm: CoroutineScope) { scm.apply {
        // Follows the latest publication's track, emitting null while there is no publication.
        val videoTrackFlow =
            videoTrackPubFlow .transformLatest { pub ->
                emitAll(if (pub == null) flowOf(null) else q_2.c0(pub::track)) }
        // Tracks of type f_2 are skipped, so the holder keeps whatever it last showed.
        launch { videoTrackFlow.collectLatest { track ->
            if (track is f_2) { return@collectLatest }
            // No track, or a track that is not a c0_2, reaches setup as null.
            val videoTrack = track as? c0_2
            val binding = holder.binding
            // Setup runs on the main thread in the holder's own scope, so a newer track does not
            // cancel it. With no scope, the track is dropped.
            holder.coroutineScope?.launch(Dispatchers.Main) {
                SetupVideoIfNeededSuspend(holder, videoTrack, binding)
            } } }

        // Set to mirror mode if participant is local and using a front-facing camera.
        if (participant == adapter.room.s) {
            // Only the local participant gets mirroring. A null track or null options leaves it
            // unmirrored.
            launch {
                videoTrackFlow .transformLatest { track ->
                    emitAll(if (track == null) flowOf(null) else q_2.c0((track as k_2)::options)) }
                    .collectLatest { options ->
                        holder.binding.renderer.setMirror(
                    options?.c == b_2.FRONT)
            } } } }
    }
}
