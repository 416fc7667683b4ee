package app.bridge

/** A camera's zoom as a ratio (CameraX's ZoomState). */
interface ZoomState {
    fun ratio(): Float
}
