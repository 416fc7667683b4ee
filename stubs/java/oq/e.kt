// Stand-in: twilio audioswitch's AudioSwitch under its shrunk name (package `oq`), as the app's merged code calls it;
// only the members it calls: its device listener (a_5), state (b_4: 1 started, 2 stopped, 3 activated), logger (h),
// device manager (c) and activation (c()).
package oq

import android.content.Context
import android.media.AudioManager
import android.util.Log

class e(
    @JvmField val context: Context,
    @JvmField val focusChangeListener: AudioManager.OnAudioFocusChangeListener,
    @JvmField val preferredDevices: List<Class<out AudioDevice>>,
) {
    /** Writes the switch's log lines. */
    class Logger {
        fun a(tag: String, message: String) {
            Log.d(tag, message)
        }
    }

    /** Watches the devices that come and go; [b] starts watching for [owner]. */
    class DeviceManager {
        var owner: e? = null

        fun b(owner: e) {
            this.owner = owner
        }
    }

    @JvmField var a_5: ((List<AudioDevice>, AudioDevice?) -> Unit)? = null
    @JvmField var b_4: Int = 2
    @JvmField val h = Logger()
    @JvmField val c = DeviceManager()

    /** Activates the selected device: audio focus is requested and the switch is marked activated. */
    fun c() {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        @Suppress("DEPRECATION")
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        b_4 = 3
    }
}
