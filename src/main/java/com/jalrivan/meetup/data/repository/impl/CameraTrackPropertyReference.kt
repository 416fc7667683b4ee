package com.jalrivan.meetup.data.repository.impl

import io.livekit.android.room.track.TrackPublication
// Reference to TrackPublication.track property for flatMapLatest
internal fun cameraTrackPropertyReference(track: TrackPublication) = track::track
