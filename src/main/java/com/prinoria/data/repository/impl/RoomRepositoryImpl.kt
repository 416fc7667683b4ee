package com.prinoria.data.repository.impl

import android.content.Context
import android.content.Intent
import app.room.event.RoomEvent
import app.room.event.Status
import event.TrackRemovedEvents
import io.livekit.android.room.Room
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.util.flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import app.ktor.client.JsonInstanceHolder
import org.json.JSONObject
import repository.RoomRepository
import util.hasFlagSet

class RoomRepositoryImpl(private val context: Context) : RoomRepository {

    private val audioManager by lazy { rs.d_2(context) }
    private var screencastTrack: LocalScreencastVideoTrack? = null
    private val room by lazy {
        qs.b_2.a(
            context,
            qs.d_2(true, true),
            qs.c_2(audioHandler = audioManager),
        )
    }
    private val connectionState by lazy { room::remoteParticipants.flow.map { it.values.toList() } }
    private val trackEvents by lazy { room::activeSpeakers.flow }
    /**
     * Status stays OnError(null) until connect succeeds or fails.
     */
    private val connectionStatus by lazy { MutableStateFlow<Status>(Status.OnError(null)) }
    private val selectedAudioDevice by lazy { MutableStateFlow<oq.b_2?>(null) }
    private val scope: CoroutineScope by lazy { MainScope() }
    private val coroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * events emitted with no collector are lost.
     */
    private val eventsFlow: MutableSharedFlow<RoomEvent> by lazy {
        MutableSharedFlow<RoomEvent>()
    }

    /**
     * A StateFlow keeps only the latest value, so a slow collector may see only the last of
     * several participant events.
     */
    private val participantEvents: MutableStateFlow<TrackRemovedEvents> by lazy {
        MutableStateFlow<TrackRemovedEvents>(TrackRemovedEvents.OnError())
    }

    private fun getRoomInstance(): Room = room

    private val json by lazy {
        JsonInstanceHolder.jsonInstance
    }

    override fun getRoom(): Room {
        return getRoomInstance()
    }

    override fun getConnectionStatus(): MutableStateFlow<Status> {
        return connectionStatus
    }

    override fun getParticipantEvents(): MutableStateFlow<TrackRemovedEvents> {
        return getParticipantEventFlow()
    }

    override fun getEventStream(): MutableSharedFlow<RoomEvent> {
        return getEvents()
    }

    override suspend fun establishRoom(token: String) {
        try {
            room.connect(
                "wss://stream.example",
                token,
                qs.a_2()
            )
            // Idle is emitted only after connect returns, so observers never see Idle for a failed
            // connect.
            connectionStatus.emit(Status.Idle)
            selectSpeakerphone()

            // awaitDisconnect returns Nothing, so this call suspends until the calling coroutine
            // is cancelled or collecting throws.
            awaitDisconnect()

        } catch (e: Exception) {
            // Any failure from connect or from collecting room events ends up here, and
            // localizedMessage may be null.
            connectionStatus.emit(Status.OnError(e.localizedMessage))
        }
    }

    var observing = false

    override suspend fun setCameraEnabled(enabled: Boolean) {
        room.localParticipant.B(Track.Source.CAMERA, enabled)
        // Emitting in a separate coroutine keeps the caller from waiting on slow collectors of the
        // event stream.
        getScope().launch {
            getEvents().emit(RoomEvent.CameraEnabledEvent(enabled))
        }
    }

    override suspend fun setMicrophoneEnabled(enabled: Boolean) {
        room.localParticipant.B(Track.Source.MICROPHONE, enabled)
        getScope().launch {
            getEvents().emit(RoomEvent.MicrophoneEnabledEvent(enabled))
        }
    }

    override suspend fun startScreenShare(intent: Intent) {
        val localParticipant = room.localParticipant
        val screencastTrack = localParticipant.createScreencastTrack(mediaProjectionPermissionResultData = intent)
        localParticipant.publishVideoTrack(screencastTrack)
        screencastTrack.l()
        screencastTrack.j()
        // Kept so stopScreenShare can find and unpublish the same track.
        this.screencastTrack = screencastTrack
        getScope().launch {
            getEvents().emit(
                RoomEvent.ScreenShareEnabledEvent(
                    screencastTrack.e_4().enabled()
                )
            )
        }
    }

    override fun stopScreenShare() {
        // Does nothing when no screen share has been started.
        screencastTrack?.also { screencastPublication ->
            screencastPublication.c()
            room.localParticipant.unpublishTrack(screencastPublication, true)
            getScope().launch {
                getEvents().emit(
                    RoomEvent.ScreenShareDisabledEvent(screencastTrack?.e_4()?.enabled() ?: false)
                )
            }
        }
    }

    override fun switchCamera() {
        val videoTrack = room.localParticipant
            .getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
        videoTrack?.switchCamera(
            position = when (videoTrack.i().c) {
                CameraPosition.FRONT -> CameraPosition.BACK
                CameraPosition.BACK -> CameraPosition.FRONT
                else -> null
            }
        )
    }

    override fun restartRoomJob(callConnectedInternet: Boolean) {
        // The previous job is always cancelled, so at most one device emission runs. When the flag
        // is false, nothing new starts.
        job?.cancel()
        if (callConnectedInternet) {
            job = coroutineScope.launch {
                selectedAudioDevice.emit(audioManager.b_4?.f)
            }
        }
    }

    var job: Job? = null

    override fun observeParticipants() {
        // Later non-null calls to onTrackChanged act only once this flag is set.
        observing = true
        // Passing null applies f() to every remote publication that already exists.
        onTrackChanged(null)
        getScope().launch {
            if (getRoom().localParticipant.hasFlagSet()) {
                getParticipantEventFlow().emit(
                    TrackRemovedEvents.OnPublisherAdded(getRoom().localParticipant),
                )
            } else {
                getParticipantEventFlow().emit(
                    TrackRemovedEvents.OnSubscriberAdded(getRoom().localParticipant)
                )
            }
        }
        getRoom().remoteParticipants.forEach { p ->
            getScope().launch {
                if (p.value.hasFlagSet()) {
                    getParticipantEventFlow().emit(
                        TrackRemovedEvents.OnPublisherAdded(p.value),
                    )
                } else {
                    getParticipantEventFlow().emit(
                        TrackRemovedEvents.OnSubscriberAdded(p.value)
                    )
                }
            }
        }
    }

    override fun release() {
        getRoom().localParticipant.p()
        getRoom().I()
        getRoom().i.close()
    }

    private fun getScope(): CoroutineScope {
        return scope
    }

    private fun onTrackChanged(track: TrackPublication?) {
        // A null track means every publication of every remote participant, regardless of the
        // observing flag.
        if (track == null) {
            for (p in getRoom().remoteParticipants.values) {
                val trackPubs: List<RemoteTrackPublication> =
                    p.h().values.mapNotNull { it as? RemoteTrackPublication }
                for (trackPub in trackPubs) {
                    trackPub.f()
                }
            }
        } else {
            if (observing) {
                // Local publications are ignored.
                if (track is RemoteTrackPublication && track !== null) {
                    track.f()
                }
            }
        }
    }

    private fun getParticipantEventFlow(): MutableStateFlow<TrackRemovedEvents> {
        return participantEvents
    }

    // Collects room events for as long as the calling coroutine is active.
    private suspend fun awaitDisconnect(): Nothing {
        room.l.b.collect {
            // Only these three events change the status. All other room events are dropped.
            when (it) {
                is app.room.event.RoomEvent.Reconnecting -> {
                    connectionStatus.emit(Status.Reconnecting)
                }

                is app.room.event.RoomEvent.Reconnected -> {
                    connectionStatus.emit(Status.Connected)
                }

                is app.room.event.RoomEvent.Disconnected -> {
                    // A disconnect reports Idle, the same status emitted right after connecting.
                    connectionStatus.emit(Status.Idle)
                }

                else -> {}
            }
        }
    }

    // Parses a data message of the form {"type": ..., "value": {...}}.
    private fun parseMessage(data: ByteArray): Pair<String, JSONObject> {
        // The bytes are decoded as UTF-8. JSONException is thrown if "type" is missing or "value"
        // is not an object, e.g. {"type":"x","value":1}.
        val message = JSONObject(String(data, Charsets.UTF_8))
        return Pair(message.getString("type"), message.getJSONObject("value"))
    }

    private fun getEvents(): MutableSharedFlow<RoomEvent> {
        return eventsFlow
    }

    // Selects the "Speakerphone" device (or none if it is unavailable)
    // unless the currently selected device is of type oq.b_2.a_2.
    private fun selectSpeakerphone() {
        // A null current device also leads to a new selection.
        if (audioManager.b_4?.f !is oq.b_2.a_2) {
            // Passes null when no device is named "Speakerphone".
            audioManager.b(audioManager.a().firstOrNull { it.a() == "Speakerphone" })
        }
    }

}
