package app.dispatch2

import android.util.Log
import androidx.camera.core.impl.f1_2
import androidx.camera.core.impl.y_2

/**
 * One camera's use cases as the merged dispatchers drive them: which use cases are attached and
 * active with their session configs, the capture session built from the active ones, and the
 * capture requests sent to it.
 */
class CameraUseCaseController(private val cameraId: String) {

    /** The attached use cases by id, each with its session config and whether it is active. */
    class UseCaseAttachState {
        private class Entry(var config: f1_2?, var active: Boolean)

        private val entries = LinkedHashMap<String, Entry>()

        /** Attaches [id] (or replaces its config) and marks it active. */
        fun setActive(id: String, config: f1_2?) {
            entries.getOrPut(id) { Entry(config, true) }.apply { this.config = config; active = true }
        }

        fun setInactive(id: String) {
            entries[id]?.active = false
        }

        /** Stores a new config for an attached use case; an unknown id is ignored. */
        fun update(id: String?, config: f1_2?) {
            entries[id ?: return]?.config = config
        }

        /** The configs of the active use cases, in attach order. */
        fun activeConfigs(): List<f1_2> = entries.values.filter { it.active }.mapNotNull { it.config }
    }

    /** Counts the users of the camera control; requests hold it while they are issued. */
    class CameraControl {
        var useCount = 0
            private set

        fun incrementUseCount() {
            useCount++
        }

        fun decrementUseCount() {
            if (useCount > 0) useCount--
        }
    }

    @JvmField val attachState = UseCaseAttachState()
    @JvmField val cameraControl = CameraControl()

    /** The attach state under the name the update path uses. */
    val useCases: UseCaseAttachState get() = attachState

    /** The camera's state; 4 is opened. */
    @JvmField var state = 0

    /** The configs the capture session runs with. */
    var sessionConfigs: List<f1_2> = emptyList()
        private set

    /** Capture requests sent to the session, oldest first. */
    val issuedRequests = ArrayList<y_2>()

    private var sessionOpen = false

    fun debugLog(message: String, cause: Throwable?) {
        Log.d("Camera2CameraImpl", "{$cameraId} $message", cause)
    }

    fun log(message: String, cause: Throwable?) = debugLog(message, cause)

    /** Rebuilds the session's configs from the active use cases. */
    fun updateSessionConfig() {
        sessionConfigs = attachState.activeConfigs()
    }

    fun updateCaptureSessionConfig() = updateSessionConfig()

    fun refreshState() = updateSessionConfig()

    fun resetCaptureSession() {
        sessionOpen = false
    }

    fun openCaptureSession() {
        updateSessionConfig()
        sessionOpen = true
    }

    /** Sends [requests] to the session; while it is closed they wait for it. */
    fun issueCaptureRequests(requests: List<y_2>) {
        issuedRequests.addAll(requests)
        if (!sessionOpen) debugLog("Capture requests queued until the session opens", null)
    }
}
