// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// tracks and their publications, kept in memory; no media flows through them.
package io.livekit.android.room.track

import io.livekit.android.util.FlowObservable
import io.livekit.android.util.flowDelegate
import org.webrtc.VideoSink

abstract class Track(name: String, val kind: Kind) {
    enum class Kind { AUDIO, VIDEO, UNKNOWN }

    enum class Source { CAMERA, MICROPHONE, SCREEN_SHARE, SCREEN_SHARE_AUDIO, UNKNOWN }

    enum class StreamState { ACTIVE, PAUSED }

    var name: String = name
        internal set

    var sid: String? = null
        internal set

    /** Whether the track is enabled; a stopped track stays disabled. */
    var enabled: Boolean = true

    @FlowObservable
    @get:FlowObservable
    var streamState: StreamState by flowDelegate(StreamState.ACTIVE)
        internal set

    /** True between [start] and [stop]. */
    var isStarted: Boolean = false
        private set

    open fun start() {
        isStarted = true
        enabled = true
    }

    open fun stop() {
        isStarted = false
        enabled = false
    }
}

open class AudioTrack(name: String) : Track(name, Kind.AUDIO)

open class LocalAudioTrack(name: String, val options: LocalAudioTrackOptions = LocalAudioTrackOptions()) : AudioTrack(name)

open class RemoteAudioTrack(name: String) : AudioTrack(name)

/** A video track; its renderers are the sinks frames would be drawn to. */
open class VideoTrack(name: String) : Track(name, Kind.VIDEO) {
    private val sinks = LinkedHashSet<VideoSink>()

    val renderers: List<VideoSink> get() = synchronized(sinks) { sinks.toList() }

    open fun addRenderer(renderer: VideoSink) {
        synchronized(sinks) { sinks.add(renderer) }
    }

    open fun removeRenderer(renderer: VideoSink) {
        synchronized(sinks) { sinks.remove(renderer) }
    }

    override fun stop() {
        super.stop()
        synchronized(sinks) { sinks.clear() }
    }
}

open class RemoteVideoTrack(name: String) : VideoTrack(name)

enum class CameraPosition { FRONT, BACK }

data class VideoCaptureParameter(val width: Int, val height: Int, val maxFps: Int)

data class LocalVideoTrackOptions(
    val isScreencast: Boolean = false,
    val deviceId: String? = null,
    val position: CameraPosition? = CameraPosition.FRONT,
    val captureParams: VideoCaptureParameter = VideoCaptureParameter(1280, 720, 30),
)

data class LocalAudioTrackOptions(
    val noiseSuppression: Boolean = true,
    val echoCancellation: Boolean = true,
    val autoGainControl: Boolean = true,
    val highPassFilter: Boolean = true,
    val typingNoiseDetection: Boolean = true,
)

open class LocalVideoTrack(name: String, options: LocalVideoTrackOptions) : VideoTrack(name) {
    @FlowObservable
    @get:FlowObservable
    var options: LocalVideoTrackOptions by flowDelegate(options)
        internal set

    /** True while the (simulated) capturer runs. */
    var isCapturing: Boolean = false
        private set

    open fun startCapture() {
        isCapturing = true
        start()
    }

    open fun stopCapture() {
        isCapturing = false
    }

    /**
     * Switches to the camera with [deviceId] or at [position]; with neither given, the other
     * camera is taken.
     */
    fun switchCamera(deviceId: String? = null, position: CameraPosition? = null) {
        val target = position ?: when {
            deviceId != null -> options.position
            options.position == CameraPosition.FRONT -> CameraPosition.BACK
            else -> CameraPosition.FRONT
        }
        options = options.copy(deviceId = deviceId ?: options.deviceId, position = target)
    }

    override fun stop() {
        stopCapture()
        super.stop()
    }
}

/** A screen capture track; the foreground service is the app's to show. */
class LocalScreencastVideoTrack(
    name: String,
    options: LocalVideoTrackOptions,
    val mediaProjectionPermissionResultData: android.content.Intent,
) : LocalVideoTrack(name, options) {
    var foregroundServiceStarted: Boolean = false
        private set

    fun startForegroundService(notificationId: Int?, notification: android.app.Notification?) {
        foregroundServiceStarted = true
    }

    override fun stop() {
        foregroundServiceStarted = false
        super.stop()
    }
}
