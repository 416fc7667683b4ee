package com.jalrivan.app.realtime.view.adapter

import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Picks the track shown in a picture-in-picture tile: the local participant shows its camera,
 * others prefer their screen share over the camera. Falls back to the first video track.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<Pair<Participant, List<Pair<TrackPublication, Track?>>>>.pipVideoTrackPublication(): Flow<TrackPublication?> =
    flatMapLatest { (participant, videoTracks) ->
        val trackPublication = if (participant is LocalParticipant) {
            // The local tile never shows its own screen share. It uses the camera, else the first
            // video publication.
            participant.getTrackPublication(Track.Source.CAMERA)
                ?: videoTracks.firstOrNull()?.first
        } else {
            // A remote tile uses the screen share, then the camera, then the first video
            // publication.
            participant.getTrackPublication(Track.Source.SCREEN_SHARE)
                ?: participant.getTrackPublication(Track.Source.CAMERA)
                ?: videoTracks.firstOrNull()?.first
        }
        // Emits once per upstream emission, so the pick is redone only when the participant or
        // track list changes.
        flowOf(trackPublication)
    }
