/*
 * Picks which of a participant's track publications one tile shows, working from a
 * participant-and-tracks pair such as ParticipantTrackFlow emits, and emits that choice, possibly
 * null, to the collector. It also updates the shared RoomFragment.activeScreenShareParticipant and
 * tells the adapter's layout mode manager when a remote screen share starts or stops being shown.
 */
package com.jalrivan.app.realtime.view.adapter

import com.jalrivan.app.realtime.view.adapter.PublisherLandscapeAdapter.PublisherLandscapeViewHolder
import com.jalrivan.app.roundtable.view.fragment.RoomFragment
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class ParticipantTrackSelectLambda(
    private val isClonedParticipant: Boolean,
    private val holder: PublisherLandscapeViewHolder,
) : suspend (FlowCollector<TrackPublication?>, Pair<Participant, List<Pair<TrackPublication, Track>>>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<TrackPublication?>,
        value: Pair<Participant, List<Pair<TrackPublication, Track>>>,
    ) {
        val (participant, list) = value
        // Example: a remote participant with camera and screen share yields the screen share; one
        // with only a microphone track yields the first list entry; an empty list with no camera
        // yields null.
        val trackPublication = if (isClonedParticipant || participant is LocalParticipant) {
            // Local or cloned tiles show the camera, else any track that is not a screen share
            participant.getTrackPublication(Track.Source.CAMERA) ?: list.firstOrNull { (publication, _) ->
                publication.source != Track.Source.SCREEN_SHARE
            }?.first
        } else {
            // Prioritize screen share track
            participant.getTrackPublication(Track.Source.SCREEN_SHARE)
            // Prioritize camera video track if available
                ?: participant.getTrackPublication(Track.Source.CAMERA)
                // Fallback to the first available track
                ?: list.firstOrNull()?.first
        }
        // Keep track of the remote participant whose screen share is currently shown
        if (RoomFragment.activeScreenShareParticipant == null && trackPublication?.source == Track.Source.SCREEN_SHARE && participant !is LocalParticipant) {
            // Only the first remote screen share claims the slot; a second one seen while it is
            // held leaves it unchanged.
            RoomFragment.activeScreenShareParticipant = participant
            holder.adapter.layoutModeManager.onActiveParticipantChanged(participant)
        } else if (RoomFragment.activeScreenShareParticipant?.identity == participant.identity && trackPublication?.source != Track.Source.SCREEN_SHARE && !isClonedParticipant && participant !is LocalParticipant) {
            // The slot is released only when the same identity's own tile stops showing a screen
            // share; cloned and local tiles never clear it.
            RoomFragment.activeScreenShareParticipant = null
            holder.adapter.layoutModeManager.onActiveParticipantChanged(null)
        }
        collector.emitAll(flowOf(trackPublication))
    }
}
