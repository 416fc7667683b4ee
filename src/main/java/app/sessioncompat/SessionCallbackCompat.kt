package app.sessioncompat

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface

/** Calls capture-session callbacks that only newer platforms have (CameraX's ApiCompat). */
object SessionCallbackCompat {
    /** Tells [callback] that [surface] of [session] is prepared. */
    @JvmStatic
    fun onSurfacePrepared(callback: CameraCaptureSession.StateCallback, session: CameraCaptureSession?, surface: Surface?) {
        if (session != null && surface != null) callback.onSurfacePrepared(session, surface)
    }
}
