package zoom

import app.bridge.ZoomState

/** A zoom ratio fixed at one moment (CameraX's ImmutableZoomState). */
class ZoomSnapshot(private val ratio: Float) : ZoomState {
    override fun ratio(): Float = ratio
}
