package app.dispatch2

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import app.bridge.CameraControl
import app.bridge.ZoomState

/**
 * A camera's zoom control (CameraX's ZoomControl): whether the camera is [active], the current
 * zoom ([lock], also the lock it is changed under), the published zoom state, the request waiting
 * for the new ratio to take effect ([focusResults]) and the session it is applied through ([controller]).
 */
class CameraFocusController(@JvmField val controller: SessionUpdater) {

    /** The current zoom ratio, changed in place. */
    class ZoomValue(private var ratio: Float = 1.0f) : ZoomState {
        fun setZoom(ratio: Float) {
            this.ratio = ratio
        }

        override fun ratio(): Float = ratio
    }

    /** The zoom request waiting for its ratio; a newer request cancels the older one. */
    class ZoomResults {
        var pendingRatio = 1.0f
            private set
        private var pending: CallbackToFutureAdapter.Completer<Any?>? = null

        fun register(ratio: Float, completer: CallbackToFutureAdapter.Completer<Any?>) {
            pending?.setException(CameraControl.CameraError("Cancelled by another setZoomRatio()"))
            pendingRatio = ratio
            pending = completer
        }

        /** Completes the waiting request once the session runs at its ratio. */
        fun onRatioApplied(ratio: Float) {
            if (ratio == pendingRatio) pending?.set(null).also { pending = null }
        }
    }

    /** Applies the new zoom to the capture session. */
    fun interface SessionUpdater {
        fun reset()
    }

    @JvmField var active = false
    @JvmField val lock = ZoomValue()
    @JvmField val focusResults = ZoomResults()
    @JvmField val zoomState = MutableLiveData<ZoomState>()

    /** Publishes [state] as the camera's zoom state. */
    fun publish(state: ZoomState) {
        zoomState.postValue(state)
    }
}
