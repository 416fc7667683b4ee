// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// the entry point that creates rooms, with the options the app passes.
package io.livekit.android

import android.content.Context
import com.twilio.audioswitch.AudioSwitch
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.LocalVideoTrackOptions

data class RoomOptions(
    val adaptiveStream: Boolean = false,
    val dynacast: Boolean = false,
    val audioTrackCaptureDefaults: LocalAudioTrackOptions? = null,
    val videoTrackCaptureDefaults: LocalVideoTrackOptions? = null,
)

data class ConnectOptions(
    val autoSubscribe: Boolean = true,
    val audio: Boolean = false,
    val video: Boolean = false,
)

/** What the app supplies in place of the SDK's defaults: here the audio device switcher. */
data class LiveKitOverrides(
    val audioHandler: AudioSwitch? = null,
)

object LiveKit {
    fun create(
        appContext: Context,
        options: RoomOptions = RoomOptions(),
        overrides: LiveKitOverrides = LiveKitOverrides(),
    ): Room = Room(appContext.applicationContext ?: appContext, options, overrides)
}
