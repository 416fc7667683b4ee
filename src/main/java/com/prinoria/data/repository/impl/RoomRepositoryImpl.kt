/*
 * Wraps one lazily created LiveKit room, whose audio is routed through a shared AudioSwitch, and
 * exposes its state as flows of connection status, remote participants, active speakers,
 * participant events and local media events. establishRoom connects, selects the speakerphone,
 * then stays suspended collecting room events, turning reconnect and disconnect events into status
 * values and passing every event to RoomEventCollector. The camera, microphone and screen-share
 * methods act on the local participant, then emit a RoomEvent2 from the main scope.
 * observeParticipants sets the observing flag that onTrackChanged checks, subscribes to existing
 * remote tracks and announces each participant.
 */
package com.prinoria.data.repository.impl

import android.content.Context
import android.content.Intent
import app.room.event.ConnectionEvent
import app.room.event.RoomEvent
import app.room.event.RoomEvent2
import app.room.event.Status
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioSwitch
import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.RoomOptions
import io.livekit.android.room.Room
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalScreencastVideoTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.util.flow
import kotlinx.coroutines.CancellationException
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

    /**
     * The same AudioSwitch instance is handed to LiveKit as its audio handler, so device choices
     * made here change the room's audio routing.
     */
    private val audioManager by lazy { AudioSwitch(context) }
    /**
     * Set by startScreenShare and cleared by stopScreenShare; null means no screen share started
     * here is active.
     */
    var screencastTrack: LocalScreencastVideoTrack? = null
        private set
    @get:JvmName("liveKitRoom")
    private val room by lazy {
        // Created on first access of room by any member, including getRoom and release.
        LiveKit.create(
            context,
            RoomOptions(adaptiveStream = true, dynacast = true),
            LiveKitOverrides(audioHandler = audioManager),
        )
    }
    /**
     * Each change of the room's remoteParticipants map emits a list of its current values.
     */
    internal val connectionState by lazy { room::remoteParticipants.flow.map { it.values.toList() } }
    internal val trackEvents by lazy { room::activeSpeakers.flow }
    @get:JvmName("connectionStatusFlow")
    private val connectionStatus by lazy { MutableStateFlow<Status>(Status.OnError(null)) }
    internal val selectedAudioDevice by lazy { MutableStateFlow<AudioDevice?>(null) }
    private val scope: CoroutineScope by lazy { MainScope() }
    /**
     * Used only by restartRoomJob.
     */
    private val coroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * Has no replay or buffer, so emit suspends until every current subscriber takes the value,
     * and a value emitted with no subscribers is lost.
     */
    private val eventsFlow: MutableSharedFlow<RoomEvent2> by lazy {
        MutableSharedFlow<RoomEvent2>()
    }

    @get:JvmName("participantEventsFlow")
    private val participantEvents: MutableStateFlow<RoomEvent> by lazy {
        // As a StateFlow it keeps only the latest value and skips a value equal to the current
        // one, so a slow collector can miss events.
        MutableStateFlow<RoomEvent>(RoomEvent.OnError())
    }

    /** Connection changes told apart from the room's own events (e.g. a lost internet connection). */
    val connectionEventFlow: MutableSharedFlow<ConnectionEvent> by lazy {
        MutableSharedFlow<ConnectionEvent>()
    }

    private fun getRoomInstance(): Room = room

    val json by lazy {
        JsonInstanceHolder.jsonInstance
    }

    override fun getRoom(): Room {
        return getRoomInstance()
    }

    override fun getConnectionStatus(): MutableStateFlow<Status> {
        return connectionStatus
    }

    override fun getParticipantEvents(): MutableStateFlow<RoomEvent> {
        return getParticipantEventFlow()
    }

    override fun getEventStream(): MutableSharedFlow<RoomEvent2> {
        return getEvents()
    }

    /**
     * Suspends for the whole session, because awaitDisconnect is declared to return Nothing.
     * CancellationException is rethrown so that cancelling the caller stops event collection
     * instead of being reported as an error.
     */
    override suspend fun establishRoom(token: String) {
        try {
            room.connect(
                "wss://stream.example",
                token,
                ConnectOptions()
            )
            // Connected is only set later, by a Reconnected event.
            connectionStatus.emit(Status.Idle)
            selectSpeakerphone()

            awaitDisconnect()

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            connectionStatus.emit(Status.OnError(e.localizedMessage))
        }
    }

    /**
     * Set by observeParticipants; while false, onTrackChanged ignores calls with a single track.
     */
    var observing = false

    override suspend fun setCameraEnabled(enabled: Boolean) {
        room.localParticipant.setCameraEnabled(enabled)
        // Emitted in its own coroutine so this call does not wait for eventsFlow subscribers.
        getScope().launch {
            getEvents().emit(RoomEvent2.CameraEnabledEvent(enabled))
        }
    }

    override suspend fun setMicrophoneEnabled(enabled: Boolean) {
        room.localParticipant.setMicrophoneEnabled(enabled)
        getScope().launch {
            getEvents().emit(RoomEvent2.MicrophoneEnabledEvent(enabled))
        }
    }

    override suspend fun startScreenShare(intent: Intent) {
        val localParticipant = room.localParticipant
        // The intent is the media projection permission result. The track is published, then the
        // foreground service is started, then capture begins, and only then is it stored.
        val screencastTrack = localParticipant.createScreencastTrack(mediaProjectionPermissionResultData = intent)
        localParticipant.publishVideoTrack(screencastTrack)
        screencastTrack.startForegroundService(null, null)
        screencastTrack.startCapture()
        this.screencastTrack = screencastTrack
        getScope().launch {
            getEvents().emit(
                RoomEvent2.ScreenShareEnabledEvent(
                    screencastTrack.enabled
                )
            )
        }
    }

    override fun stopScreenShare() {
        // Does nothing when no track is stored. Otherwise capture is stopped, the track is
        // unpublished with the flag set to true, and the field is cleared before the event is
        // emitted.
        screencastTrack?.also { screencastPublication ->
            screencastPublication.stop()
            room.localParticipant.unpublishTrack(screencastPublication, true)
            screencastTrack = null
            getScope().launch {
                getEvents().emit(
                    RoomEvent2.ScreenShareDisabledEvent(screencastPublication.enabled)
                )
            }
        }
    }

    override fun switchCamera() {
        // Nothing happens if there is no camera publication or its track is not a LocalVideoTrack.
        val videoTrack = room.localParticipant
            .getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
        videoTrack?.switchCamera(
            position = when (videoTrack.options.position) {
                CameraPosition.FRONT -> CameraPosition.BACK
                CameraPosition.BACK -> CameraPosition.FRONT
                else -> null
            }
        )
    }

    /**
     * Any earlier job is always cancelled. Only when the flag is true does a new IO coroutine copy
     * AudioSwitch's current device into selectedAudioDevice.
     */
    override fun restartRoomJob(callConnectedInternet: Boolean) {
        job?.cancel()
        if (callConnectedInternet) {
            job = coroutineScope.launch {
                selectedAudioDevice.emit(audioManager.selectedAudioDevice)
            }
        }
    }

    var job: Job? = null

    override fun observeParticipants() {
        observing = true
        // Subscribes to the tracks of every remote participant present now; observing is set first
        // so later single-track calls are honoured.
        onTrackChanged(null)
        // One coroutine for the local participant and one for each remote participant emits
        // OnPublisherAdded or OnSubscriberAdded, depending on hasFlagSet.
        getScope().launch {
            if (getRoom().localParticipant.hasFlagSet()) {
                getParticipantEventFlow().emit(
                    RoomEvent.OnPublisherAdded(getRoom().localParticipant),
                )
            } else {
                getParticipantEventFlow().emit(
                    RoomEvent.OnSubscriberAdded(getRoom().localParticipant)
                )
            }
        }
        getRoom().remoteParticipants.forEach { p ->
            getScope().launch {
                if (p.value.hasFlagSet()) {
                    getParticipantEventFlow().emit(
                        RoomEvent.OnPublisherAdded(p.value),
                    )
                } else {
                    getParticipantEventFlow().emit(
                        RoomEvent.OnSubscriberAdded(p.value)
                    )
                }
            }
        }
    }

    override fun release() {
        // The local participant is disposed first, then the room is disconnected, then released.
        getRoom().localParticipant.dispose()
        getRoom().disconnect()
        getRoom().release()
    }

    internal fun getScope(): CoroutineScope {
        return scope
    }

    internal fun switchSpeaker(device: AudioDevice?) {
        audioManager.selectDevice(device)
    }

    fun onTrackChanged(track: TrackPublication?) {
        // With null, every remote publication of every remote participant is subscribed, whatever
        // the value of observing.
        if (track == null) {
            for (p in getRoom().remoteParticipants.values) {
                val trackPubs: List<RemoteTrackPublication> =
                    p.tracks.values.mapNotNull { it as? RemoteTrackPublication }
                for (trackPub in trackPubs) {
                    trackPub.setSubscribed(true)
                }
            }
        } else {
            if (observing) {
                // A non-null track is subscribed only while observing is true and only if it is a
                // remote publication.
                if (track is RemoteTrackPublication && track !== null) {
                    track.setSubscribed(true)
                }
            }
        }
    }

    private fun getParticipantEventFlow(): MutableStateFlow<RoomEvent> {
        return participantEvents
    }

    // Collects room events for as long as the calling coroutine is active.
    private suspend fun awaitDisconnect(): Nothing {
        room.events.collect {
            // Only these three events change the status; every event then goes to RoomEventCollector.
            when (it) {
                is io.livekit.android.events.RoomEvent.Reconnecting -> {
                    connectionStatus.emit(Status.Reconnecting)
                }

                is io.livekit.android.events.RoomEvent.Reconnected -> {
                    connectionStatus.emit(Status.Connected)
                }

                is io.livekit.android.events.RoomEvent.Disconnected -> {
                    connectionStatus.emit(Status.Idle)
                }

                else -> {}
            }
            // A new RoomEventCollector is created for each event. The status is emitted first, so
            // the collector sees the updated value.
            RoomEventCollector(this@RoomRepositoryImpl).emit(it)
        }
    }

    // Parses a data message of the form {"type": ..., "value": {...}}.
    fun parseMessage(data: ByteArray): Pair<String, JSONObject> {
        // Throws JSONException if the bytes are not a JSON object or lack a string "type" or an
        // object "value". For example, {"type":"chat","value":{"text":"hi"}} gives Pair("chat",
        // {"text":"hi"}).
        val message = JSONObject(String(data, Charsets.UTF_8))
        return Pair(message.getString("type"), message.getJSONObject("value"))
    }

    fun getEvents(): MutableSharedFlow<RoomEvent2> {
        return eventsFlow
    }

    // Selects the "Speakerphone" device (or none if it is unavailable)
    // unless a Bluetooth headset is selected.
    private fun selectSpeakerphone() {
        // The available devices are read when this is called, which is right after connect in
        // establishRoom.
        if (audioManager.selectedAudioDevice !is AudioDevice.BluetoothHeadset) {
            audioManager.selectDevice(audioManager.availableAudioDevices.firstOrNull { it.name == "Speakerphone" })
        }
    }

}
