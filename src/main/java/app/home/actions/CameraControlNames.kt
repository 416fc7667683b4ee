package app.home.actions

import androidx.camera.core.Camera
import androidx.camera.core.CameraControl

/**
 * The camera's control under the names TaskRunnable's camera branch calls: getControl() is the
 * bound camera's CameraControl, and setEnabled(on) its one on/off switch, the torch (enableTorch,
 * as VideoFragment's flash button drives it).
 */
internal fun Camera.getControl(): CameraControl = cameraControl

internal fun CameraControl.setEnabled(enabled: Boolean) {
    enableTorch(enabled)
}
