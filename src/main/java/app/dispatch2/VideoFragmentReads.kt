package app.dispatch2

import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import org.ixnoto.android.ui.camerax.fragments.VideoFragment

/*
 * The camera screen's members under the shrunk names DispatchRunnable2's kind 27 reads them by; the
 * same view-finder step stands in readable form in app.home.actions.TaskRunnable's last branch:
 * the display id, the camera started, and the camera's control switched with isCapturing.
 */
internal var VideoFragment.G: Int
    get() = displayId
    set(value) {
        displayId = value
    }

internal fun VideoFragment.m0() = startCamera()

internal val VideoFragment.o: Camera? get() = camera

internal val VideoFragment.K: Boolean get() = isCapturing

internal fun Camera.controller(): CameraControl = cameraControl

/** The control's one on/off switch, the torch, as VideoFragment's flash button drives it. */
internal fun CameraControl.attach(enabled: Boolean) {
    enableTorch(enabled)
}
