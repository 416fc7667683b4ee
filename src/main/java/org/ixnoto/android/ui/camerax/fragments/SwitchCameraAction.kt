package org.ixnoto.android.ui.camerax.fragments

import androidx.camera.core.CameraSelector

/**
 * Switches the video camera to the other lens once the switch button's turn ends, as the
 * button's own click does: the use cases are rebound through startCamera.
 */
class SwitchCameraAction(private val fragment: VideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.lensFacing = if (fragment.lensFacing == CameraSelector.DEFAULT_BACK_CAMERA)
            CameraSelector.DEFAULT_FRONT_CAMERA
        else
            CameraSelector.DEFAULT_BACK_CAMERA
        fragment.startCamera()
    }
}
