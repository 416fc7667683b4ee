/*
 * Wraps one LiveKit room for the app: it builds the room lazily with an AudioSwitch as its audio
 * handler, connects it with a token, and exposes room state through state and shared flows.
 * establishRoom has to run first. After a successful connect it sets the error flow to Idle and
 * then suspends while it collects room events. The camera, microphone, camera-switch and
 * screen-share methods act on the local participant and then emit a RoomEvent2 on roomEvents from
 * the main scope. disconnect tears down the same lazily created room.
 */
package com.jalrivan.meetup.data.repository.impl


import io.livekit.android.util.flow
import android.content.Context
import android.content.Intent
import com.twilio.audioswitch.AudioSwitch
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import kotlinx.coroutines.CancellationException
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
import repositories.RoomSessionRepository
import app.state.ActionState
import app.state.ChatEvent
import app.state.ParticipantStatus
import app.state.RoomEvent
import app.state.RoomEvent2

@OptIn(ExperimentalCoroutinesApi::class)
class RoomRepositoryImpl(private val context: Context) : RoomSessionRepository {

    /**
     * The room is created on first access. apiClient is passed in as the audio handler, so the
     * AudioSwitch that audioSwitchHandler returns is the one that routes this room's audio.
     */
    val room by lazy {
        LiveKit
            .create(
                context,
                RoomOptions(
                    adaptiveStream = true,
                    dynacast = true,
                    audioTrackCaptureDefaults = LocalAudioTrackOptions(echoCancellation = true)
                ),
                LiveKitOverrides(audioHandler = apiClient),
            )
    }

    /**
     * This is also lazy, so the first call to audioSwitchHandler or the first use of room creates
     * it.
     */
    private val apiClient by lazy {
        AudioSwitch(context)
    }

    override fun audioSwitchHandler(): AudioSwitch {
        return apiClient
    }

    /**
     * Disposes the local participant, then disconnects, then releases, all on one room instance.
     * If nothing has touched room yet, the lazy delegate creates it here only to tear it down.
     */
    override fun disconnect() {
        room.localParticipant.dispose()
        room.disconnect()
        room.release()
    }

    override fun roomInstance(): io.livekit.android.room.Room {
        return room
    }

    val participantFlowSource by lazy {
        // Turns the room's remoteParticipants property into a flow of value lists with the map
        // keys dropped. observeParticipants uses it to wait for the first remote participant.
        room::remoteParticipants.flow.map { participants -> participants.values.toList() }
    }

    /** @see participantUpdatesFlow */
    val participantUpdates by lazy {
        MutableStateFlow<RoomEvent>(RoomEvent.OnError())
    }

    /** @see roomStateFlow */
    val roomState by lazy {
        MutableStateFlow<ChatEvent>(ChatEvent.OnError())
    }

    /** @see connectionFlow */
    val connectionState by lazy {
        MutableStateFlow<ParticipantStatus>(ParticipantStatus.Disconnected())
    }

    /** @see participantUpdates */
    override fun participantUpdatesFlow(): MutableStateFlow<RoomEvent> = participantUpdates

    /** @see connectionState */
    override fun connectionFlow(): MutableStateFlow<ParticipantStatus> = connectionState

    /** @see roomState */
    override fun roomStateFlow(): MutableStateFlow<ChatEvent> = roomState

    val trackFlow by lazy {
        room::activeSpeakers.flow
    }

    /** expose room specific events like local microphone, camera updates */
    val roomEvents by lazy {
        // This MutableSharedFlow has no replay and no buffer. Events emitted while nobody collects
        // are dropped. While collectors exist, emit suspends until they take the event, which is
        // why the emits below run inside launched coroutines.
        MutableSharedFlow<RoomEvent2>()
    }

    override fun roomEventsFlow(): MutableSharedFlow<RoomEvent2> = roomEvents

    /** The participant shown as the primary speaker; a local participant is never kept here. */
    val tokenStateFlow by lazy {
        MutableStateFlow<io.livekit.android.room.participant.Participant?>(null)
    }

    /** Errors occurred during joining room */
    val errorEvents by lazy {
        // Starts as OnError(null). establishRoom replaces it with OnError(message) when connecting
        // fails, or with Idle after a successful connect.
        MutableStateFlow<ActionState>(ActionState.OnError(null))
    }

    override fun errors(): MutableStateFlow<ActionState> = errorEvents

    /**
     * With no remote participants, it launches a wait for the first non-empty list and then calls
     * itself again. On that second pass the map is non-empty, so it continues. It then launches
     * one coroutine per remote participant, each suspending until that participant appears in
     * activeSpeakers.
     */
    override fun observeParticipants() {
        if (room.remoteParticipants.isEmpty()) {
            // No remote participants yet: wait for the first one before observing
            this.coroutineScope.launch {
                participantFlowSource.first { participants -> participants.isNotEmpty() }
                observeParticipants()
            }
            return
        }
        room.remoteParticipants.map { entry ->
            this.coroutineScope.launch {
                trackFlow.first { speakers -> entry.value in speakers }
            }
        }
    }

    /**
     * Cancellation is rethrown so it propagates instead of being reported as an error. A connect
     * failure emits the exception's localized message and returns without collecting. After a
     * successful connect, collectParticipantStatus suspends, so this call does not return until
     * event collection ends.
     */
    override suspend fun establishRoom(token: String) {
        try {
            room.connect("wss://stream.example", token, ConnectOptions())
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            errorEvents.emit(ActionState.OnError(ex.localizedMessage))
            return
        }
        try {
            errorEvents.emit(ActionState.Idle)
            collectParticipantStatus()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorEvents.emit(ActionState.OnError(e.localizedMessage))
        }
    }

    /**
     * Holds the one listener job. setSpeakerListener cancels the previous job before it may start
     * a new one, so only one launched listener runs at a time.
     */
    private var statusJob: Job? = null

    /**Listen for room events */
    override fun setSpeakerListener(enabled: Boolean) {
        statusJob?.cancel(null)
        if (enabled) {
            statusJob = ioScope.launch {
                setSpeakerListener()
            }
        }
    }

    /**
     * Emits the requested state right away. When enabled is true, the method then suspends
     * following the camera publication and re-emits whenever videoTrackPublications changes. For
     * example, enabling with a LocalVideoTrack published emits MeetStateData(true) twice: once
     * from the launch and once from the collector.
     */
    override suspend fun setCameraEnabled(enabled: Boolean) {
        room.localParticipant.setCameraEnabled(enabled)
        this.coroutineScope.launch {
            roomEvents.emit(RoomEvent2.MeetStateData(enabled))
        }
        if (!enabled) return
        // Follow the local camera track while the camera stays enabled
        room.localParticipant::videoTrackPublications.flow
            .map { room.localParticipant.getTrackPublication(Track.Source.CAMERA) }
            .flatMapLatest { publication -> flowOf(publication?.track) }
            .flatMapLatest { track -> flowOf(track as? LocalVideoTrack) }
            .collectLatest { track ->
                roomEvents.emit(RoomEvent2.MeetStateData(track != null))
            }
    }

    override suspend fun setMicrophoneEnabled(enabled: Boolean) {
        // The event carries the requested value, not a state read back from the participant.
        room.localParticipant.setMicrophoneEnabled(enabled)
        this.coroutineScope.launch {
            roomEvents.emit(RoomEvent2.MicStateChanged(enabled))
        }
    }

    override fun switchCamera() {
        // Returns silently when there is no camera publication or its track is not a
        // LocalVideoTrack.
        val track = room.localParticipant
            .getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack ?: return

        // Toggles between FRONT and BACK; the event carries true (mirrored) only for the front
        // camera.
        val newPosition = when (track.options.position) {
            CameraPosition.FRONT -> CameraPosition.BACK
            CameraPosition.BACK -> CameraPosition.FRONT
            else -> null
        }
        // FRONT becomes BACK and emits MirrorChanged(false), while BACK becomes FRONT and emits
        // true. Any other position passes null and emits false.
        track.switchCamera(position = newPosition)
        this.coroutineScope.launch {
            roomEvents.emit(RoomEvent2.MirrorChanged(newPosition == CameraPosition.FRONT))
        }
    }

    override suspend fun startScreenShare(intent: Intent) {
        // The screencast track is built from the media projection result intent, then published,
        // moved to a foreground service and started capturing. Only after that is it stored so
        // stopScreenShare can find it.
        val screencastTrack = room.localParticipant.createScreencastTrack(mediaProjectionPermissionResultData = intent)
        room.localParticipant.publishVideoTrack(screencastTrack)
        screencastTrack.startForegroundService(null, null)
        screencastTrack.startCapture()
        this.screencastTrack = screencastTrack
        this.coroutineScope.launch {
            roomEvents.emit(RoomEvent2.ScreenShareChanged(screencastTrack.enabled))
        }
    }

    /**
     * Null until startScreenShare succeeds.
     */
    var screencastTrack: LocalScreencastVideoTrack? = null

    override fun stopScreenShare() {
        // Does nothing when no screen share was started.
        screencastTrack?.let { screencast ->
            screencast.stop()
            room.localParticipant.unpublishTrack(screencast, true)
            this.coroutineScope.launch {
                roomEvents.emit(RoomEvent2.ScreenShareChanged(false))
            }
        }
    }

    /**Listens to room events */
    private suspend fun collectParticipantStatus() {
        // collect suspends until the flow ends or the caller is cancelled, handing each room event
        // to a RoomEventCollector that holds this repository.
        room.events.events.collect(RoomEventCollector(this))
    }

    /** The name the resumed continuation (AudioOptionsFragment) calls [collectParticipantStatus] by. */
    suspend fun registerEventListener() = collectParticipantStatus()

    val coroutineScope by lazy {
        // MainScope runs on the main dispatcher with a supervisor job. Here it launches event
        // emits and the participant waits.
        MainScope()
    }

    private val ioScope by lazy {
        // Runs the speaker listener job off the main thread on the IO dispatcher.
        CoroutineScope(Dispatchers.IO)
    }
}
