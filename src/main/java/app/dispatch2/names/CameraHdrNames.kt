package app.dispatch2.names

import androidx.camera.core.CameraSelector
import androidx.camera.extensions.ExtensionMode
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.lifecycle.ProcessCameraProvider
import org.ixnoto.android.ui.camerax.fragments.CameraFragment

/*
 * The names DispatchingRunnable's HDR check (kind 25) reads: CameraX's ExtensionsManager under its
 * shrunk member names (the provider argument of the old API is no longer needed by the public one),
 * and the camera fragment's provider and selected camera.
 */
fun ExtensionsManager.d(provider: ProcessCameraProvider, selector: CameraSelector, mode: Int): Boolean =
    isExtensionAvailable(selector, mode)

fun ExtensionsManager.a(provider: ProcessCameraProvider, selector: CameraSelector): CameraSelector =
    getExtensionEnabledCameraSelector(selector, ExtensionMode.HDR)

val CameraFragment.s: ProcessCameraProvider? get() = cameraProvider
val CameraFragment.I: CameraSelector get() = lensFacing
