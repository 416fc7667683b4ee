package repositories

import android.content.Intent
import app.state.ActionState
import app.state.ChatEvent
import app.state.ParticipantStatus
import app.state.RoomEvent
import app.state.RoomEvent2
import com.twilio.audioswitch.AudioSwitch
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A meeting's LiveKit room: connecting with a token, the local camera, microphone and screen
 * share, and the flows that report participants, chat, connection and room events.
 */
interface RoomSessionRepository {
    fun audioSwitchHandler(): AudioSwitch

    fun disconnect()

    fun roomInstance(): Room

    /** Participants added, removed or whose permissions changed. */
    fun participantUpdatesFlow(): MutableStateFlow<RoomEvent>

    /** The local participant's standing: disconnected, left, or its join request rejected. */
    fun connectionFlow(): MutableStateFlow<ParticipantStatus>

    /** Chat messages received over the room's data channel. */
    fun roomStateFlow(): MutableStateFlow<ChatEvent>

    /** Local media changes, speakers, recording, transcription and the room's end. */
    fun roomEventsFlow(): MutableSharedFlow<RoomEvent2>

    /** Errors met while joining the room; Idle once connected. */
    fun errors(): MutableStateFlow<ActionState>

    fun observeParticipants()

    /** Connects with [token] and suspends while the room's events are collected. */
    suspend fun establishRoom(token: String)

    fun setSpeakerListener(enabled: Boolean)

    suspend fun setCameraEnabled(enabled: Boolean)

    suspend fun setMicrophoneEnabled(enabled: Boolean)

    fun switchCamera()

    suspend fun startScreenShare(intent: Intent)

    fun stopScreenShare()
}
