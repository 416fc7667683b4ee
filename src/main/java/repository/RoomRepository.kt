package repository

import android.content.Intent
import app.room.event.RoomEvent
import app.room.event.RoomEvent2
import app.room.event.Status
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The live round table's room: connecting, the local camera, microphone and screen share, the
 * participants joining and leaving, and the room's events.
 */
interface RoomRepository {
    fun getRoom(): Room

    /** The connection's state: Idle once connected, Reconnecting, Connected, or OnError. */
    fun getConnectionStatus(): MutableStateFlow<Status>

    /** Participants added, removed or changed. */
    fun getParticipantEvents(): MutableStateFlow<RoomEvent>

    /** The room's events (local media changes and the server's data messages). */
    fun getEventStream(): MutableSharedFlow<RoomEvent2>

    /** Connects with [token] and suspends while the room's events are collected. */
    suspend fun establishRoom(token: String)

    suspend fun setCameraEnabled(enabled: Boolean)

    suspend fun setMicrophoneEnabled(enabled: Boolean)

    suspend fun startScreenShare(intent: Intent)

    fun stopScreenShare()

    fun switchCamera()

    /** Restarts the audio device job; false only stops it. */
    fun restartRoomJob(callConnectedInternet: Boolean)

    fun observeParticipants()

    fun release()
}
