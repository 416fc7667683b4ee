package capture

import android.hardware.camera2.CameraCaptureSession

/** Capture-session callbacks posted to their executor (CameraX's SessionStateCallbackExecutorWrapper). */
object SessionCallbacks {
    /** The session callback an onReady event goes to. */
    class ReadyHolder(@JvmField val callback: CameraCaptureSession.StateCallback)
}
