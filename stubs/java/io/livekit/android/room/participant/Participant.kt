// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// room participants and their track publications, kept in memory.
package io.livekit.android.room.participant

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.util.FlowObservable
import io.livekit.android.util.flowDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** What a participant may do in the room. */
data class ParticipantPermission(
    val canPublish: Boolean = true,
    val canSubscribe: Boolean = true,
    val canPublishData: Boolean = true,
    val hidden: Boolean = false,
    val recorder: Boolean = false,
)

enum class ConnectionQuality { EXCELLENT, GOOD, POOR, UNKNOWN }

open class Participant(
    var sid: String,
    identity: String? = null,
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) {
    @FlowObservable
    @get:FlowObservable
    var identity: String? by flowDelegate(identity)
        internal set

    @FlowObservable
    @get:FlowObservable
    var name: String? by flowDelegate(null)
        internal set

    @FlowObservable
    @get:FlowObservable
    var metadata: String? by flowDelegate(null)
        internal set

    @FlowObservable
    @get:FlowObservable
    var permissions: ParticipantPermission? by flowDelegate(null)
        internal set

    @FlowObservable
    @get:FlowObservable
    var audioLevel: Float by flowDelegate(0f)
        internal set

    @FlowObservable
    @get:FlowObservable
    var isSpeaking: Boolean by flowDelegate(false)
        internal set

    @FlowObservable
    @get:FlowObservable
    var connectionQuality: ConnectionQuality by flowDelegate(ConnectionQuality.UNKNOWN)
        internal set

    /** When this participant last spoke (ms since the epoch), if ever. */
    var lastSpokeAt: Long? = null
        internal set

    /** Publications by track sid. */
    @FlowObservable
    @get:FlowObservable
    var tracks: Map<String, TrackPublication> by flowDelegate(emptyMap())
        protected set

    /** Audio publications that have a track, with the track. */
    @FlowObservable
    @get:FlowObservable
    var audioTracks: List<Pair<TrackPublication, Track>> by flowDelegate(emptyList())
        private set

    /** Video publications that have a track, with the track. */
    @FlowObservable
    @get:FlowObservable
    var videoTracks: List<Pair<TrackPublication, Track>> by flowDelegate(emptyList())
        private set

    /** Audio publications, with their track if subscribed. */
    @FlowObservable
    @get:FlowObservable
    var audioTrackPublications: List<Pair<TrackPublication, Track?>> by flowDelegate(emptyList())
        private set

    /** Video publications, with their track if subscribed. */
    @FlowObservable
    @get:FlowObservable
    var videoTrackPublications: List<Pair<TrackPublication, Track?>> by flowDelegate(emptyList())
        private set

    /** The publications by track sid under the SDK's newer name (= tracks). */
    val trackPublications: Map<String, TrackPublication>
        get() = tracks

    /**
     * Only a publication whose source equals the one asked for is found here. The SDK also returns
     * null for UNKNOWN, and for a publication of unknown source it falls back on the publication's
     * kind and on whether it is named "screen".
     */
    fun getTrackPublication(source: Track.Source): TrackPublication? =
        tracks.values.firstOrNull { it.source == source }

    fun getTrackPublicationByName(name: String): TrackPublication? =
        tracks.values.firstOrNull { it.name == name }

    fun isCameraEnabled(): Boolean = isTrackEnabled(Track.Source.CAMERA)

    fun isMicrophoneEnabled(): Boolean = isTrackEnabled(Track.Source.MICROPHONE)

    fun isScreenShareEnabled(): Boolean = isTrackEnabled(Track.Source.SCREEN_SHARE)

    private fun isTrackEnabled(source: Track.Source): Boolean {
        val publication = getTrackPublication(source) ?: return false
        // Here a publication also needs a track to count as enabled, so an unmuted remote
        // publication that is not subscribed reads as disabled. The SDK looks only at whether the
        // publication is muted.
        return !publication.muted && publication.track != null
    }

    internal fun addTrackPublication(publication: TrackPublication) {
        publication.participant = this
        tracks = tracks + (publication.sid to publication)
        refreshTrackLists()
    }

    internal fun removeTrackPublication(sid: String): TrackPublication? {
        val publication = tracks[sid] ?: return null
        tracks = tracks - sid
        refreshTrackLists()
        return publication
    }

    internal fun setPublicationTrack(publication: TrackPublication, track: Track?) {
        publication.track = track
        refreshTrackLists()
    }

    internal fun setPublicationMuted(publication: TrackPublication, muted: Boolean) {
        publication.muted = muted
        publication.track?.enabled = !muted
    }

    internal fun updateInfo(name: String?, metadata: String?, permissions: ParticipantPermission?) {
        this.name = name
        this.metadata = metadata
        this.permissions = permissions
    }

    internal fun updateSpeaking(level: Float) {
        audioLevel = level
        val speaking = level > 0f
        if (speaking) lastSpokeAt = System.currentTimeMillis()
        isSpeaking = speaking
    }

    private fun refreshTrackLists() {
        audioTrackPublications = tracks.values.filter { it.kind == Track.Kind.AUDIO }.map { it to it.track }
        videoTrackPublications = tracks.values.filter { it.kind == Track.Kind.VIDEO }.map { it to it.track }
        val withTracks = tracks.values.mapNotNull { pub -> pub.track?.let { pub to it } }
        audioTracks = withTracks.filter { it.first.kind == Track.Kind.AUDIO }
        videoTracks = withTracks.filter { it.first.kind == Track.Kind.VIDEO }
    }
}
