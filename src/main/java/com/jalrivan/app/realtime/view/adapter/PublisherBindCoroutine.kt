/*
 * Keeps a publisher row's renderer attached to the video track of the participant's current
 * publication. Renderer swaps run on the main dispatcher in the holder's scope, and the old track
 * is detached before the new one is attached. For the local participant, the preview is mirrored
 * while the front camera is in use.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.util.flow
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

fun CoroutineScope.bindPublisherTracks(
    videoTrackPubFlow: Flow<TrackPublication?>,
    participant: Participant,
    adapter: PublisherLandscapeAdapter,
    holder: PublisherLandscapeAdapter.PublisherLandscapeViewHolder
) {
    // flatMapLatest drops the old publication's track stream, so only the newest publication is
    // followed; a null publication yields a null track, which detaches the renderer.
    val videoTrackFlow = videoTrackPubFlow.flatMapLatest { p ->
        if (p == null) {
            flowOf<Track?>(null)
        } else {
            p::track.flow
        }
    }

    launch {
        videoTrackFlow.collect { track ->
            val videoTrack = track as? VideoTrack
            val binding = holder.publisherBinding
            holder.scope?.launch(Dispatchers.Main) {
                // Equal tracks are skipped so repeated emissions don't add the same renderer
                // twice.
                if (holder.videoTrack != videoTrack) {
                    holder.videoTrack?.removeRenderer(binding.renderer)
                    holder.videoTrack = videoTrack
                    videoTrack?.addRenderer(binding.renderer)
                }
            }
        }
    }

    // Mirror the local preview while the front camera is in use.
    if (participant == adapter.room.localParticipant) {
        val mirrorFlow = videoTrackFlow
            .flatMapLatest { track ->
                if (track == null) {
                    flowOf<LocalVideoTrackOptions?>(null)
                } else {
                    (track as LocalVideoTrack)::options.flow
                }
            }
        launch {
            mirrorFlow.collect {
                // When there is no track the options are null, so mirroring is turned off.
                holder.publisherBinding.renderer.setMirror(it?.position == CameraPosition.FRONT)
            }
        }
    }

}
