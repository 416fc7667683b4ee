// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// the local participant; its tracks are created and published in memory (no media is captured).
package io.livekit.android.room.participant

import android.content.Intent
import io.livekit.android.room.track.LocalAudioTrack
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.LocalTrackPublication
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import java.util.UUID

class LocalParticipant internal constructor(
    private val audioTrackCaptureDefaults: LocalAudioTrackOptions,
    private val videoTrackCaptureDefaults: LocalVideoTrackOptions,
) : Participant("", null) {

    fun createAudioTrack(
        name: String = "",
        options: LocalAudioTrackOptions = audioTrackCaptureDefaults,
    ): LocalAudioTrack = LocalAudioTrack(name, options)

    fun createVideoTrack(
        name: String = "",
        options: LocalVideoTrackOptions = videoTrackCaptureDefaults,
    ): LocalVideoTrack = LocalVideoTrack(name, options)

    fun createScreencastTrack(
        name: String = "",
        mediaProjectionPermissionResultData: Intent,
    ): LocalScreencastVideoTrack = LocalScreencastVideoTrack(
        name,
        videoTrackCaptureDefaults.copy(isScreencast = true, position = null),
        mediaProjectionPermissionResultData,
    )

    fun publishAudioTrack(track: LocalAudioTrack): LocalTrackPublication =
        publishTrack(track, Track.Source.MICROPHONE)

    fun publishVideoTrack(track: LocalVideoTrack): LocalTrackPublication = publishTrack(
        track,
        if (track.options.isScreencast) Track.Source.SCREEN_SHARE else Track.Source.CAMERA,
    )

    private fun publishTrack(track: Track, source: Track.Source): LocalTrackPublication {
        tracks.values.firstOrNull { it.track === track }?.let { return it as LocalTrackPublication }
        // The track sid is made up here, while LiveKit gets it from the server as part of
        // publishing.
        val sid = "TR_" + UUID.randomUUID().toString().replace("-", "").take(12)
        track.sid = sid
        val publication = LocalTrackPublication(sid, track, source, this)
        addTrackPublication(publication)
        return publication
    }

    fun unpublishTrack(track: Track, stopOnUnpublish: Boolean = true) {
        val publication = tracks.values.firstOrNull { it.track === track } ?: return
        removeTrackPublication(publication.sid)
        if (stopOnUnpublish) track.stop()
    }

    /**
     * In LiveKit these are suspend functions; here they return at once, and enabling a source with
     * no publication creates, starts and publishes a fresh track for it.
     */
    fun setCameraEnabled(enabled: Boolean) = setTrackEnabled(Track.Source.CAMERA, enabled)

    fun setMicrophoneEnabled(enabled: Boolean) = setTrackEnabled(Track.Source.MICROPHONE, enabled)

    /**
     * Enabling publishes a new track for the source, or unmutes the one published; disabling mutes
     * it.
     */
    private fun setTrackEnabled(source: Track.Source, enabled: Boolean) {
        val publication = getTrackPublication(source)
        if (enabled) {
            if (publication != null) {
                setPublicationMuted(publication, false)
                return
            }
            when (source) {
                Track.Source.CAMERA -> publishVideoTrack(createVideoTrack().also { it.startCapture() })
                Track.Source.MICROPHONE -> publishAudioTrack(createAudioTrack().also { it.start() })
                else -> Unit
            }
        } else if (publication != null) {
            setPublicationMuted(publication, true)
        }
    }

    /** Unpublishes and stops every local track. */
    fun dispose() {
        for (publication in tracks.values.toList()) {
            publication.track?.let { unpublishTrack(it) } ?: removeTrackPublication(publication.sid)
        }
    }

    internal fun onConnected(sid: String, identity: String?, name: String?, metadata: String?, permissions: ParticipantPermission) {
        this.sid = sid
        this.identity = identity
        updateInfo(name, metadata, permissions)
    }
}
