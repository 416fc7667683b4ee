/*
 * Shows a participant's video in a picture-in-picture view holder and keeps it current as the
 * participant's video publication and track change. The function launches child coroutines in the
 * receiver scope and returns without waiting for them, so they stop only when that scope is
 * cancelled. One coroutine rebinds the holder to each new track. For the local participant, a
 * second coroutine mirrors the renderer while the camera faces front.
 */
package com.jalrivan.meet.view.adapter

import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoTrack
import io.livekit.android.util.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

suspend fun CoroutineScope.bindParticipantCoroutine(
    videoTrackPubFlow: Flow<TrackPublication?>,
    participant: Participant,
    adapter: PipParticipantAdapter,
    holder: PipParticipantAdapter.PipParticipantViewHolder,
) {
    // flatMapLatest stops following the previous publication's track as soon as a newer
    // publication arrives, and a null publication produces one null so the holder is unbound.
    val videoTrackFlow = videoTrackPubFlow
        .flatMapLatest { publication -> if (publication == null) flowOf(null) else publication::track.flow }
    launch {
        // collectLatest cancels an unfinished bind when a newer track arrives; a track that is not
        // a VideoTrack is passed on as null.
        videoTrackFlow.collectLatest { videoTrack ->
            holder.bindTrack(videoTrack as? VideoTrack, holder.binding)
        }
    }

    if (participant == adapter.room.localParticipant) {
        // Mirror local video track
        launch {
            videoTrackFlow
                .flatMapLatest { track ->
                    if (track == null) {
                        // With no track the position is null, so setMirror receives false and
                        // mirroring is switched off.
                        flowOf(null)
                    } else {
                        (track as LocalVideoTrack)::options.flow
                    }
                }
                .collectLatest {
                    (holder.binding.profile as TextureViewRenderer)
                        .setMirror(it?.position == CameraPosition.FRONT)
                }
        }
    }
}
