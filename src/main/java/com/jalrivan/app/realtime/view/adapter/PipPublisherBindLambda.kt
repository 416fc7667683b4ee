package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.util.flow
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.TrackPublication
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
    val videoTrackPubFlow: Flow<TrackPublication?>,
    val participant: Participant,
    val adapter: PipPublisherAdapter,
    val holder: PipPublisherAdapter.PipPublisherViewHolder) {

    suspend operator fun invoke(scm: CoroutineScope) { scm.apply {
        // Follows the latest publication's track, emitting null while there is no publication.
        val videoTrackFlow =
            videoTrackPubFlow .transformLatest { pub ->
                emitAll(if (pub == null) flowOf(null) else pub::track.flow) }
        // Tracks of type LocalScreencastVideoTrack are skipped, so the holder keeps whatever it last showed.
        launch { videoTrackFlow.collectLatest { track ->
            if (track is LocalScreencastVideoTrack) { return@collectLatest }
            // No track, or a track that is not a VideoTrack, reaches setup as null.
            val videoTrack = track as? VideoTrack
            val binding = holder.binding
            // Setup runs on the main thread in the holder's own scope, so a newer track does not
            // cancel it. With no scope, the track is dropped.
            holder.coroutineScope?.launch(Dispatchers.Main) {
                SetupVideoIfNeededSuspend(holder, videoTrack, binding)
            } } }

        // Set to mirror mode if participant is local and using a front-facing camera.
        if (participant == adapter.room.localParticipant) {
            // Only the local participant gets mirroring. A null track or null options leaves it
            // unmirrored.
            launch {
                videoTrackFlow .transformLatest { track ->
                    emitAll(if (track == null) flowOf(null) else (track as LocalVideoTrack)::options.flow) }
                    .collectLatest { options ->
                        holder.binding.renderer.setMirror(
                    options?.position == CameraPosition.FRONT)
            } } } }
    }
}
