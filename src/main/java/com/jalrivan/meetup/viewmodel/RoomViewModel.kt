package com.jalrivan.meetup.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dependencies.RoomDependencies
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.state.ActionState
import app.state.ChatEvent
import app.state.ParticipantStatus
import app.state.RoomEvent
import app.state.RoomEvent2

class RoomViewModel(val roomDependencies: RoomDependencies) : ViewModel() {

    val participantsFlow by lazy { MutableSharedFlow<RoomEvent>() }
    val speakersFlow by lazy { MutableSharedFlow<ParticipantStatus>() }
    val messagesFlow by lazy { MutableSharedFlow<ActionState>() }
    val connectionStateFlow by lazy { MutableSharedFlow<RoomEvent2>() }
    /**
     * A StateFlow needs an initial value, so the chat state reports OnError until the first real
     * event.
     */
    val roomStateFlow by lazy { MutableStateFlow<ChatEvent>(ChatEvent.OnError()) }

    /** Built once, on first access. */
    @get:JvmName("lazyRoom")
    private val room: Room by lazy {
        roomDependencies.repository.roomInstance()
    }

    fun getRoom() = room

    /** Forwards the local participant's status (admitted or rejected) while waiting to join. */
    suspend fun awaitAdmission() {
        WaitingRoomCollector(this).invokeSuspend()
    }

    /** Connects to the room with [token]; the connection lives in the view model's scope. */
    fun establishRoom(token: String) {
        viewModelScope.launch { EstablishRoomInvoker(this@RoomViewModel, token)() }
    }

    /** Room events, participant events, the participants' observation and chat, each in its own coroutine. */
    fun collectObtainHandlers() {
        viewModelScope.launch { ObtainHandlersInvoker(this@RoomViewModel)() }
    }

    fun collectSecondHandlers() {
        viewModelScope.launch { ObtainSecondHandlersInvoker(this@RoomViewModel)() }
    }

    fun collectThirdHandlers() {
        viewModelScope.launch { ObtainThirdHandlersInvoker(this@RoomViewModel)() }
    }

    fun collectFourthHandlers() {
        viewModelScope.launch { ObtainHandlersCollector(this@RoomViewModel).invokeSuspend() }
    }

    fun setMicrophoneEnabled(status: Boolean) {
        viewModelScope.launch { SetMicrophoneEnabledCoroutine(this@RoomViewModel, status).invokeSuspend() }
    }

    fun setCameraEnabled(status: Boolean) {
        viewModelScope.launch { SetCameraEnabledCoroutine(this@RoomViewModel, status).invokeSuspend() }
    }

    fun setSpeakerListener(status: Boolean) {
        viewModelScope.launch { SetSpeakerListenerCoroutine(this@RoomViewModel, status).invokeSuspend() }
    }

    fun onSwitchCamera() {
        viewModelScope.launch { switchCameraMode() }
    }

    fun startScreenShare(intent: Intent) {
        viewModelScope.launch { startScreenShareCoroutine(intent) }
    }

    fun stopScreenShare() {
        viewModelScope.launch { stopScreenShareCoroutine() }
    }

    /** Leaves the room: disconnects from it. */
    fun leaveRoom() {
        roomDependencies.repository.disconnect()
    }

    init {
        // Tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            RoomConnectionCollector(this@RoomViewModel).invokeSuspend()
        }
    }

}
