package com.jalrivan.meetup.data.repository.impl

import android.content.Context
import android.content.Intent
import io.livekit.android.room.track.b_2
import io.livekit.android.room.track.d_2
import io.livekit.android.room.track.f_2
import io.livekit.android.room.track.k_2
import io.livekit.android.room.track.u_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import repository.RoomRepository
import app.state.ActionState
import app.state.ChatEvent
import app.state.ParticipantStatus
import app.state.RoomEvent
import state.RoomEventState

@OptIn(ExperimentalCoroutinesApi::class)
class RoomRepositoryImpl(private val context: Context) : RoomRepository {

    private val room by lazy {
        qs.b_2
            .a(
                context,
                qs.d_2(
                    adaptiveStream = true,
                    dynacast = true,
                    d_2(echoCancellation = true)
                ),
                qs.c_2(audioHandler = apiClient),
            )
    }

    private val apiClient by lazy {
        rs.d_2(context)
    }

    override fun audioSwitchHandler(): rs.d_2 {
        return apiClient
    }

    override fun disconnect() {
        room.s.p()
        room.I()
        room.i.close()
    }

    override fun roomInstance(): io.livekit.android.room.o_2 {
        return room
    }

    private val participantFlowSource by lazy {
        hg.q_2.c0(room::K).map { participants -> participants.values.toList() }
    }

    /** @see participantUpdatesFlow */
    private val participantUpdates by lazy {
        MutableStateFlow<RoomEvent>(RoomEvent.OnError())
    }

    /** @see roomStateFlow */
    private val roomState by lazy {
        MutableStateFlow<ChatEvent>(ChatEvent.OnError())
    }

    /** @see connectionFlow */
    private val connectionState by lazy {
        MutableStateFlow<ParticipantStatus>(ParticipantStatus.Disconnected())
    }

    /** @see participantUpdates */
    override fun participantUpdatesFlow(): MutableStateFlow<RoomEvent> = participantUpdates

    /** @see connectionState */
    override fun connectionFlow(): MutableStateFlow<ParticipantStatus> = connectionState

    /** @see roomState */
    override fun roomStateFlow(): MutableStateFlow<ChatEvent> = roomState

    private val trackFlow by lazy {
        hg.q_2.c0(room::activeSpeakers)
    }

    /** expose room specific events like local microphone, camera updates */
    private val roomEventsState by lazy {
        MutableSharedFlow<RoomEventState>()
    }

    override fun roomEventsFlow(): MutableSharedFlow<RoomEventState> = roomEventsState

    private val tokenStateFlow by lazy {
        MutableStateFlow<String?>(null)
    }

    /** Errors occurred during joining room */
    private val errorEvents by lazy {
        // Holds OnError(null) until establishRoom emits.
        MutableStateFlow<ActionState>(ActionState.OnError(null))
    }

    override fun errors(): MutableStateFlow<ActionState> = errorEvents

    override fun observeParticipants() {
        if (room.K().isEmpty()) {
            // No remote participants yet: wait for the first one before observing
            this.coroutineScope.launch {
                participantFlowSource.first { participants -> participants.isNotEmpty() }
                // Re-entering now takes the non-empty branch; if the map emptied again in the
                // meantime, it waits once more.
                observeParticipants()
            }
            return
        }
        // Starts one coroutine per entry; each ends the first time that entry's value appears in a
        // trackFlow emission.
        room.K().map { entry ->
            this.coroutineScope.launch {
                trackFlow.first { speakers -> entry.value in speakers }
            }
        }
    }

    override suspend fun establishRoom(token: String) {
        try {
            // If connecting throws, only OnError is emitted and nothing else runs, so Idle means
            // the connection call returned.
            room.H("wss://stream.example", token, qs.a_2())
        } catch (ex: Exception) {
            errorEvents.emit(ActionState.OnError(ex.localizedMessage))
            return
        }
        try {
            errorEvents.emit(ActionState.Idle)
            // This suspends for as long as the room collection runs, so establishRoom does not
            // return until it ends; a failure there is also reported through errorEvents.
            collectParticipantStatus()
        } catch (e: Exception) {
            errorEvents.emit(ActionState.OnError(e.localizedMessage))
        }
    }

    private var statusJob: Job? = null

    /**Listen for room events */
    override fun setSpeakerListener(enabled: Boolean) {
        // Cancelling first keeps at most one collector running; passing false leaves none.
        statusJob?.cancel(null)
        if (enabled) {
            statusJob = ioScope.launch {
                room.l.b.collect { }
            }
        }
    }

    override suspend fun setCameraEnabled(enabled: Boolean) {
        room.s.B(u_2.c_2.CAMERA, enabled)
        // Emitting in a separate coroutine keeps this call from suspending on slow collectors; a
        // MutableSharedFlow() with no subscriber drops the event.
        this.coroutineScope.launch {
            roomEventsState.emit(RoomEventState.MeetStateData(enabled))
        }
        // When enabled, this call stays suspended in collectLatest until the caller's coroutine is
        // cancelled.
        if (!enabled) return
        // Follow the local camera track while the camera stays enabled
        hg.q_2.c0(room.s::videoTrackPublications)
            .map { room.s.g(u_2.c_2.CAMERA) }
            .flatMapLatest { publication -> flowOf(publication?.b()) }
            .flatMapLatest { track -> flowOf(track as? k_2) }
            .collectLatest { track ->
                roomEventsState.emit(RoomEventState.MeetStateData(track != null))
            }
    }

    override suspend fun setMicrophoneEnabled(enabled: Boolean) {
        room.s.B(u_2.c_2.MICROPHONE, enabled)
        this.coroutineScope.launch {
            roomEventsState.emit(RoomEventState.MicrophoneState(enabled))
        }
    }

    override fun switchCamera() {
        val track = room.s
            .g(u_2.c_2.CAMERA)?.b() as? k_2 ?: return

        // Toggles between FRONT and BACK; any other position passes null to k and reports
        // CameraState(null).
        val newPosition = when (track.i().c) {
            b_2.FRONT -> b_2.BACK
            b_2.BACK -> b_2.FRONT
            else -> null
        }
        track.k(newPosition)
        this.coroutineScope.launch {
            roomEventsState.emit(RoomEventState.CameraState(newPosition))
        }
    }

    override suspend fun startScreenShare(intent: Intent) {
        val screencastTrack = room.s.s(intent)
        room.s.z(screencastTrack)
        screencastTrack.l()
        screencastTrack.j()
        // The track is stored only after the calls above return, so if one throws, stopScreenShare
        // still sees the previous track or none.
        this.screencastTrack = screencastTrack
        this.coroutineScope.launch {
            roomEventsState.emit(RoomEventState.ScreenShareState(screencastTrack.e_4().enabled()))
        }
    }

    private var screencastTrack: f_2? = null

    /**
     * Does nothing if no share was started; the field keeps the track afterwards, so another call
     * acts on the same track.
     */
    override fun stopScreenShare() {
        screencastTrack?.let { screencast ->
            screencast.c()
            room.s.C(screencast, true)
            this.coroutineScope.launch {
                roomEventsState.emit(RoomEventState.ScreenShareState(false))
            }
        }
    }

    /**Listens to room events */
    private suspend fun collectParticipantStatus() {
        room.l.b.collect {
        }
    }

    private val coroutineScope by lazy {
        MainScope()
    }

    private val ioScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }
}
