// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// a room that keeps its participants, their tracks and its events in memory. No signalling
// server is reached and no media flows: what a server would tell the room arrives through the
// functions under "what the server reports" below.
package io.livekit.android.room

import android.content.Context
import android.util.Base64
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.events.BroadcastEventBus
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.ParticipantPermission
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import io.livekit.android.util.FlowObservable
import io.livekit.android.util.flowDelegate
import org.json.JSONObject
import java.util.UUID

class Room(
    val context: Context,
    val options: RoomOptions = RoomOptions(),
    val overrides: LiveKitOverrides = LiveKitOverrides(),
) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING }

    @FlowObservable
    @get:FlowObservable
    var state: State by flowDelegate(State.DISCONNECTED)
        private set

    var sid: String? = null
        private set

    var name: String? = null
        private set

    @FlowObservable
    @get:FlowObservable
    var metadata: String? by flowDelegate(null)
        private set

    @FlowObservable
    @get:FlowObservable
    var isRecording: Boolean by flowDelegate(false)
        private set

    /** The URL given to the last [connect]. */
    var url: String? = null
        private set

    val adaptiveStream: Boolean get() = options.adaptiveStream
    val dynacast: Boolean get() = options.dynacast

    val localParticipant: LocalParticipant = LocalParticipant(
        options.audioTrackCaptureDefaults ?: LocalAudioTrackOptions(),
        options.videoTrackCaptureDefaults ?: LocalVideoTrackOptions(),
    )

    @FlowObservable
    @get:FlowObservable
    var remoteParticipants: Map<String, RemoteParticipant> by flowDelegate(emptyMap())
        private set

    @FlowObservable
    @get:FlowObservable
    var activeSpeakers: List<Participant> by flowDelegate(emptyList())
        private set

    private val eventBus = BroadcastEventBus<RoomEvent>()
    val events: EventListenable<RoomEvent> = eventBus.readOnly()

    private val renderers = LinkedHashSet<TextureViewRenderer>()

    /**
     * Joins the room at [url] with the access [token]. The token's claims (a LiveKit JWT) give the
     * local participant's identity, name and metadata and the room's name.
     */
    suspend fun connect(url: String, token: String, options: ConnectOptions = ConnectOptions()) {
        require(url.startsWith("ws://") || url.startsWith("wss://")) { "Invalid LiveKit url: $url" }
        require(token.isNotBlank()) { "An access token is required" }
        state = State.CONNECTING
        // The real join always suspends on its signalling handshake: the caller's coroutine resumes later.
        kotlinx.coroutines.yield()
        this.url = url
        // The identity, name, metadata and permissions set below come from decoding the token's
        // payload on the device, whereas LiveKit takes them from the server's join response. A
        // token that is not three dot-separated parts, or whose payload fails to decode, still
        // connects here with no identity, name or metadata and every grant at its default. The
        // real SDK sends the token to the server, which refuses one it cannot verify.
        val claims = tokenClaims(token)
        val grant = claims?.optJSONObject("video")
        name = grant?.optString("room")?.takeIf { it.isNotEmpty() }
        // Room and participant sids are made up here from the first 12 hex digits of a random UUID
        // (see newId), where LiveKit's server assigns them.
        sid = "RM_" + newId()
        localParticipant.onConnected(
            sid = "PA_" + newId(),
            identity = claims?.optString("sub")?.takeIf { it.isNotEmpty() },
            name = claims?.optString("name")?.takeIf { it.isNotEmpty() },
            metadata = claims?.optString("metadata")?.takeIf { it.isNotEmpty() },
            permissions = ParticipantPermission(
                canPublish = grant?.optBoolean("canPublish", true) ?: true,
                canSubscribe = grant?.optBoolean("canSubscribe", true) ?: true,
                canPublishData = grant?.optBoolean("canPublishData", true) ?: true,
                hidden = grant?.optBoolean("hidden", false) ?: false,
                recorder = grant?.optBoolean("recorder", false) ?: false,
            ),
        )
        state = State.CONNECTED
    }

    /** Leaves the room: remote participants are dropped and a Disconnected event is sent. */
    fun disconnect() {
        if (state == State.DISCONNECTED) return
        handleDisconnect(DisconnectReason.CLIENT_INITIATED)
    }

    /** Disconnects and lets go of the local tracks and the renderers. */
    fun release() {
        disconnect()
        localParticipant.dispose()
        synchronized(renderers) { renderers.clear() }
    }

    /** Prepares a renderer to draw this room's video tracks. */
    fun initVideoRenderer(viewRenderer: TextureViewRenderer) {
        // The renderer gets no shared EGL context here; LiveKit's room initialises it with the
        // context of its own EglBase.
        viewRenderer.init(null)
        viewRenderer.setEnableHardwareScaler(true)
        synchronized(renderers) { renderers.add(viewRenderer) }
    }

    // ---- what the server reports ----

    fun addRemoteParticipant(participant: RemoteParticipant) {
        if (remoteParticipants.containsKey(participant.sid)) return
        remoteParticipants = remoteParticipants + (participant.sid to participant)
        eventBus.tryPostEvent(RoomEvent.ParticipantConnected(this, participant))
    }

    fun removeRemoteParticipant(sid: String) {
        val participant = remoteParticipants[sid] ?: return
        for (publication in participant.tracks.values.toList()) {
            unpublishRemoteTrack(participant, publication.sid)
        }
        remoteParticipants = remoteParticipants - sid
        if (participant in activeSpeakers) updateActiveSpeakers(activeSpeakers - participant)
        eventBus.tryPostEvent(RoomEvent.ParticipantDisconnected(this, participant))
    }

    /** A remote participant published a track; a given [track] means it is subscribed as well. */
    fun publishRemoteTrack(participant: RemoteParticipant, publication: RemoteTrackPublication, track: Track?) {
        participant.addTrackPublication(publication)
        eventBus.tryPostEvent(RoomEvent.TrackPublished(this, publication, participant))
        if (track != null && publication.subscribed) {
            track.sid = publication.sid
            participant.setPublicationTrack(publication, track)
            eventBus.tryPostEvent(RoomEvent.TrackSubscribed(this, track, publication, participant))
        }
    }

    fun unpublishRemoteTrack(participant: RemoteParticipant, trackSid: String) {
        val publication = participant.removeTrackPublication(trackSid) ?: return
        publication.track?.let { track ->
            participant.setPublicationTrack(publication, null)
            track.stop()
            eventBus.tryPostEvent(RoomEvent.TrackUnsubscribed(this, track, publication, participant))
        }
        eventBus.tryPostEvent(RoomEvent.TrackUnpublished(this, publication, participant))
    }

    fun setTrackMuted(participant: Participant, trackSid: String, muted: Boolean) {
        val publication = participant.tracks[trackSid] ?: return
        if (publication.muted == muted) return
        participant.setPublicationMuted(publication, muted)
        eventBus.tryPostEvent(
            if (muted) RoomEvent.TrackMuted(this, publication, participant)
            else RoomEvent.TrackUnmuted(this, publication, participant)
        )
    }

    /** The participants now speaking, loudest first. */
    fun updateActiveSpeakers(speakers: List<Participant>) {
        val all = listOf<Participant>(localParticipant) + remoteParticipants.values
        for (participant in all) {
            val index = speakers.indexOf(participant)
            // Audio levels come from each participant's rank in [speakers], where LiveKit uses the
            // levels the server reports. The first speaker gets 1, the second 0.5, the third about
            // 0.33, and anyone not listed 0.
            participant.updateSpeaking(if (index < 0) 0f else 1f / (index + 1))
        }
        activeSpeakers = speakers
        eventBus.tryPostEvent(RoomEvent.ActiveSpeakersChanged(this, speakers))
    }

    fun updateParticipantPermissions(participant: Participant, permissions: ParticipantPermission) {
        val old = participant.permissions
        participant.updateInfo(participant.name, participant.metadata, permissions)
        eventBus.tryPostEvent(RoomEvent.ParticipantPermissionsChanged(this, participant, permissions, old))
    }

    fun updateParticipantMetadata(participant: Participant, metadata: String?) {
        val old = participant.metadata
        participant.updateInfo(participant.name, metadata, participant.permissions)
        eventBus.tryPostEvent(RoomEvent.ParticipantMetadataChanged(this, participant, old))
    }

    fun updateRoomMetadata(metadata: String?) {
        val old = this.metadata
        this.metadata = metadata
        eventBus.tryPostEvent(RoomEvent.RoomMetadataChanged(this, metadata, old))
    }

    fun updateRecording(isRecording: Boolean) {
        this.isRecording = isRecording
        eventBus.tryPostEvent(RoomEvent.RecordingStatusChanged(this, isRecording))
    }

    fun receiveData(data: ByteArray, participant: RemoteParticipant?, topic: String? = null) {
        eventBus.tryPostEvent(RoomEvent.DataReceived(this, data, participant, topic))
    }

    fun reconnecting() {
        state = State.RECONNECTING
        eventBus.tryPostEvent(RoomEvent.Reconnecting(this))
    }

    fun reconnected() {
        state = State.CONNECTED
        eventBus.tryPostEvent(RoomEvent.Reconnected(this))
    }

    /** The server ended this participant's session. */
    fun handleDisconnect(reason: DisconnectReason) {
        for (participant in remoteParticipants.values.toList()) {
            for (publication in participant.tracks.values.toList()) {
                unpublishRemoteTrack(participant, publication.sid)
            }
        }
        remoteParticipants = emptyMap()
        activeSpeakers = emptyList()
        state = State.DISCONNECTED
        eventBus.tryPostEvent(RoomEvent.Disconnected(this, null, reason))
    }

    private fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(12)

    private fun tokenClaims(token: String): JSONObject? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        return try {
            val payload = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            JSONObject(String(payload, Charsets.UTF_8))
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: org.json.JSONException) {
            null
        }
    }
}
