// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// the room events a Room emits on its EventListenable.
package io.livekit.android.events

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.ParticipantPermission
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Why a room was disconnected. */
enum class DisconnectReason {
    UNKNOWN_REASON,
    CLIENT_INITIATED,
    DUPLICATE_IDENTITY,
    SERVER_SHUTDOWN,
    PARTICIPANT_REMOVED,
    ROOM_DELETED,
    STATE_MISMATCH,
    JOIN_FAILURE,
}

/** A source of events that can be collected. */
interface EventListenable<out T> {
    val events: SharedFlow<T>

    suspend fun collect(collector: FlowCollector<T>): Nothing = events.collect(collector)
}

/** Emits the events given to [postEvent] to every current collector. */
class BroadcastEventBus<T> : EventListenable<T> {
    private val mutableEvents = MutableSharedFlow<T>(extraBufferCapacity = 64)
    override val events: SharedFlow<T> get() = mutableEvents

    suspend fun postEvent(event: T) {
        mutableEvents.emit(event)
    }

    fun tryPostEvent(event: T): Boolean = mutableEvents.tryEmit(event)

    fun readOnly(): EventListenable<T> = this
}

sealed class RoomEvent(val room: Room) {
    class Reconnecting(room: Room) : RoomEvent(room)
    class Reconnected(room: Room) : RoomEvent(room)
    class Disconnected(room: Room, val error: Exception?, val reason: DisconnectReason) : RoomEvent(room)
    class FailedToConnect(room: Room, val error: Throwable) : RoomEvent(room)
    class ParticipantConnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)
    class ParticipantDisconnected(room: Room, val participant: RemoteParticipant) : RoomEvent(room)
    class ActiveSpeakersChanged(room: Room, val speakers: List<Participant>) : RoomEvent(room)
    class RoomMetadataChanged(room: Room, val newMetadata: String?, val prevMetadata: String?) : RoomEvent(room)
    class ParticipantMetadataChanged(room: Room, val participant: Participant, val prevMetadata: String?) : RoomEvent(room)
    class ParticipantPermissionsChanged(
        room: Room,
        val participant: Participant,
        val newPermissions: ParticipantPermission?,
        val oldPermissions: ParticipantPermission?,
    ) : RoomEvent(room)
    class TrackMuted(room: Room, val publication: TrackPublication, val participant: Participant) : RoomEvent(room)
    class TrackUnmuted(room: Room, val publication: TrackPublication, val participant: Participant) : RoomEvent(room)
    class TrackPublished(room: Room, val publication: TrackPublication, val participant: Participant) : RoomEvent(room)
    class TrackUnpublished(room: Room, val publication: TrackPublication, val participant: Participant) : RoomEvent(room)
    class TrackSubscribed(room: Room, val track: Track, val publication: TrackPublication, val participant: RemoteParticipant) : RoomEvent(room)
    class TrackUnsubscribed(room: Room, val track: Track, val publications: TrackPublication, val participant: RemoteParticipant) : RoomEvent(room)
    class TrackSubscriptionFailed(room: Room, val sid: String, val exception: Exception, val participant: RemoteParticipant) : RoomEvent(room)
    class DataReceived(room: Room, val data: ByteArray, val participant: RemoteParticipant?, val topic: String? = null) : RoomEvent(room)
    class RecordingStatusChanged(room: Room, val isRecording: Boolean) : RoomEvent(room)
}
