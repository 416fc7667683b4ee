package states

/** Names of a processing capture session's states (CameraX's ProcessingCaptureSession.ProcessorState). */
object SessionStates {
    private val names = arrayOf("UNINITIALIZED", "SESSION_INITIALIZED", "ON_CAPTURE_SESSION_STARTED", "ON_CAPTURE_SESSION_ENDED", "DE_INITIALIZED")

    @JvmStatic
    fun name(state: Int): String = names.getOrNull(state) ?: "null"
}
