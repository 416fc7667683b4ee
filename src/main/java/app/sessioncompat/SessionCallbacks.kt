package app.sessioncompat

import android.hardware.camera2.CameraCaptureSession

/** Capture-session callbacks posted to their executor (CameraX's CameraCaptureSessionStateCallbacks). */
object SessionCallbacks {
    /** The session callback a posted event goes to. */
    class Adapter(@JvmField val callback: CameraCaptureSession.StateCallback)
}
