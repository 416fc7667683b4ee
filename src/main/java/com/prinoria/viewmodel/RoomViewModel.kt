package com.prinoria.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.livekit.android.room.Room
import io.livekit.android.util.flow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.room.event.RoomEvent
import app.room.event.RoomEvent2
import app.room.event.Status
import session.RoomSession

class RoomViewModel(
    val session: RoomSession,
) : ViewModel() {
    @get:JvmName("lazyRoom")
    val room by lazy {
        session.repository.getRoom()
    }

    val updates by lazy { MutableSharedFlow<RoomEvent2>() }

    val events by lazy { MutableSharedFlow<Status>() }

    /**
     * Starts with an error event so the state flow has a value before any room event arrives.
     */
    val participants by lazy { MutableStateFlow<RoomEvent>(RoomEvent.OnError()) }

    /**
     * Connection handling is launched on creation, so callers need not start it.
     */
    init {
        viewModelScope.launch {
            RoomConnectionHandlerCoroutine(this@RoomViewModel).invokeSuspend()
        }
    }


    /**
     * Each call launches two new collectors that run independently and end with viewModelScope.
     */
    fun observeParticipants() {
        viewModelScope.launch {
            session.repository.getParticipantEvents().collect { value -> participants.emit(value) }
        }
        viewModelScope.launch {
            session.repository.observeParticipants()
        }
    }

    /** The local participant's speaking state, as the room reports it. */
    val speakingEvents: Flow<Boolean>
        get() = room.localParticipant::isSpeaking.flow

    fun getRoom(): Room {
        return room
    }

    fun setCameraEnabled(enabled: Boolean) {
        viewModelScope.launch {
            session.repository.setCameraEnabled(enabled)
        }
    }

    /** Shares the screen with the capture permission [intent] the system returned. */
    /** The capture permission's result data; the share needs it, so none fails as a null. */
    fun startScreenShare(intent: Intent?) {
        viewModelScope.launch {
            StartScreenShareCoroutine(this@RoomViewModel, intent!!).invokeSuspend()
        }
    }

    fun setMicrophoneEnabled(enabled: Boolean) {
        viewModelScope.launch {
            session.repository.setMicrophoneEnabled(enabled)
        }
    }

    /** The LiveKit token of the round table's join response; the room fragment hands it over. */
    var token: String? = null

    /** Connects to the room with the join response's [token]; without one there is nothing to join. */
    fun connectToRoom() {
        val joinToken = token ?: return
        viewModelScope.launch { establishRoom(this@RoomViewModel, joinToken) }
        // Everyone in the room gets its events (chats, posts, the start), publishers or not.
        viewModelScope.launch { obtainHandlers(this@RoomViewModel) }
    }

    /** Starts following the local and remote participants. */
    fun setUpLocalParticipant() {
        observeParticipants()
    }

    /** Reports the local participant as a publisher once its tracks are published, or as a listener. */
    fun publishLocalTracks(publish: Boolean) {
        viewModelScope.launch { participants.emit(RoomEvent.OnPermissionsChanged(publish, room.localParticipant)) }
    }
}
