package app.dispatch2

import androidx.camera.core.CameraInfo
import androidx.camera.core.impl.h1_2

/** What a session processor is initialised with: the camera and its output surfaces. */
class ProcessorConfig(@JvmField val cameraInfo: CameraInfo, @JvmField val surfaces: List<h1_2>)
