// Stand-in for LiveKit Android 1.x (io.livekit:livekit-android, not served by any registry):
// the video renderer view, here a plain TextureView that counts the frames it is given.
package io.livekit.android.renderer

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import org.webrtc.EglBase
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

open class TextureViewRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextureView(context, attrs), VideoSink {

    var isInitialized: Boolean = false
        private set
    var isMirrored: Boolean = false
        private set
    var hardwareScalerEnabled: Boolean = false
        private set
    var framesReceived: Long = 0
        private set

    fun init(sharedContext: EglBase.Context?) {
        isInitialized = true
    }

    fun setMirror(mirror: Boolean) {
        isMirrored = mirror
        scaleX = if (mirror) -1f else 1f
    }

    fun setEnableHardwareScaler(enabled: Boolean) {
        hardwareScalerEnabled = enabled
    }

    fun release() {
        isInitialized = false
    }

    override fun onFrame(frame: VideoFrame) {
        if (isInitialized) framesReceived++
    }
}
