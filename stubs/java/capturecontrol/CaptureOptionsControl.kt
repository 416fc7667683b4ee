// Stand-in: CameraX camera2's capture-request options control (Camera2CameraControl, internal) under the name the
// app's merged code uses; only the members it calls: the executor its updates run on, and clearing the options.
package capturecontrol

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor

class CaptureOptionsControl(@JvmField val executor: Executor) {
    private val options = HashMap<String, Any?>()

    /** Drops every capture-request option set so far, then completes [completer]. */
    fun clearCaptureRequestOptions(completer: CallbackToFutureAdapter.Completer<Any?>) {
        synchronized(options) { options.clear() }
        completer.set(null)
    }
}
