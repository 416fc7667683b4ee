package app.bridge

/** Camera control outcomes. */
object CameraControl {
    /** A camera control call could not be done, e.g. because the camera is not active (CameraX's OperationCanceledException). */
    class CameraError(message: String) : Exception(message)
}
