package com.jalrivan.meetup.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dependencies.RoomDependencies
import io.livekit.android.room.Room
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import repositories.RoomSessionRepository
import app.state.ChatEvent
import app.state.RoomEvent

class RoomViewModel(val roomDependencies: RoomDependencies) : ViewModel() {

    val participantsFlow by lazy { MutableSharedFlow<Any>() }
    val speakersFlow by lazy { MutableSharedFlow<Any>() }
    val messagesFlow by lazy { MutableSharedFlow<ChatEvent>() }
    /**
     * A StateFlow needs an initial value, so both state flows report OnError until the first real
     * event.
     */
    val connectionStateFlow by lazy { MutableStateFlow<RoomEvent>(RoomEvent.OnError()) }
    val roomStateFlow by lazy { MutableStateFlow<ChatEvent>(ChatEvent.OnError()) }

    /**
     * Built once, on first access; the cast throws if the target is not a RoomSessionRepository.
     */
    private val room: Room by lazy {
        with(roomDependencies.target as RoomSessionRepository) {
            createRoom()
        }
    }

    fun getRoom() = room

    init {
        // Tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            collectRoomConnection()
        }
    }

}
