/*
 * Attaches a publication's current video track to a row's renderer and, for the room's local
 * participant, mirrors the renderer while the camera faces front. One track flow, derived from the
 * publication flow, feeds two coroutines launched in the receiver scope: one swaps renderers and
 * the other follows the local track's options. The extension must be called on a CoroutineScope,
 * and both jobs last as long as that scope.
 */
package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.util.flow
import com.jalrivan.app.realtime.view.adapter.PublisherAdapter.PublisherViewHolder
import app.binding.PublisherItemBinding
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class VideoTrackBinder(
    private val videoTrackPubFlow: Flow<TrackPublication?>,
    private val participant: Participant,
    private val adapter: PublisherAdapter,
    private val holder: PublisherViewHolder
) {
    fun CoroutineScope.invokeSuspend() {
        // A null publication maps to a null track, which later detaches the current renderer.
        val videoTrackFlow = videoTrackPubFlow.flatMapLatest { pub ->
            pub?.let {
                it::track.flow
            } ?: flowOf(null)
        }

        launch {
            videoTrackFlow.collectLatest { track ->
                val videoTrack = track as? VideoTrack
                val binding: PublisherItemBinding = holder.binding

                // The swap runs on holder.viewScope with the Main dispatcher; when viewScope is
                // null this track value is skipped.
                holder.viewScope?.launch(Dispatchers.Main) {
                    // holder.videoTrack records what is attached, so the old track is detached
                    // before the new one is added and an unchanged track is not re-added.
                    if (holder.videoTrack != videoTrack) {
                        holder.videoTrack?.removeRenderer(binding.renderer)
                        holder.videoTrack = videoTrack
                        videoTrack?.addRenderer(binding.renderer)
                    }
                }
            }
        }

        // mirror LocalVideoTrack
        if (participant == adapter.room.localParticipant) {
            launch {
                // Each non-null track is cast to LocalVideoTrack; a null track gives null options,
                // so mirroring turns off, and only a FRONT position turns it on.
                videoTrackFlow.flatMapLatest { track ->
                        track?.let { (it as LocalVideoTrack)::options.flow }
                        ?: flowOf(null)
                    }
                    .collectLatest { options ->
                        holder.binding.renderer.setMirror(
                            options?.position == CameraPosition.FRONT
                        )
                    }
            }
        }
    }
}
