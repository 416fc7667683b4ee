// Stand-in: a call screen's audio controller under its shrunk name (package `rs`), as the app's merged code calls
// it; only the members it reads and writes: its context (a_5), the audio switch it starts (b_4) and the shared
// focus listener (d), device listener (e) and preferred device order (f).
package rs

import android.content.Context
import android.media.AudioManager
import oq.AudioDevice

class d_2(@JvmField val a_5: Context) {
    @JvmField var b_4: oq.e? = null

    companion object {
        @JvmField val d: Lazy<AudioManager.OnAudioFocusChangeListener> = lazy { AudioManager.OnAudioFocusChangeListener { } }
        @JvmField val e: Lazy<(List<AudioDevice>, AudioDevice?) -> Unit> = lazy { { _: List<AudioDevice>, _: AudioDevice? -> } }
        @JvmField val f: Lazy<List<Class<out AudioDevice>>> = lazy { emptyList<Class<out AudioDevice>>() }
    }
}
