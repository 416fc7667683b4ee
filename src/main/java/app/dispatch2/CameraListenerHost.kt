package app.dispatch2

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.core.impl.g_2
import androidx.camera.core.impl.y_2
import java.util.concurrent.Executor

/**
 * The camera control side the merged dispatchers reach: its capture callbacks with their executors,
 * the request template, the camera's characteristics, and where rebuilt capture requests go.
 */
class CameraListenerHost(
    @JvmField val characteristics: CameraCharacteristics,
    @JvmField var template: Int,
    private val requestSink: (List<y_2>) -> Unit
) {
    /** The capture callbacks and the executor each one runs on; both are keyed by the same callback. */
    class CaptureCallbackSet {
        @JvmField val callbacks: MutableSet<g_2> = LinkedHashSet()
        @JvmField val executors: MutableMap<g_2, Executor> = LinkedHashMap()

        /** The same callbacks under the name the registering code uses. */
        val listeners: MutableSet<g_2> get() = callbacks
    }

    @JvmField val captureCallbacks = CaptureCallbackSet()

    /** The same callback set under the name the registering code uses. */
    val registry: CaptureCallbackSet get() = captureCallbacks

    /** Hands the capture requests to the camera. */
    fun submitCaptureRequests(requests: List<y_2>) = requestSink(requests)
}
