package app.dispatch2

import android.hardware.camera2.TotalCaptureResult

/** Capture-result waiting as the merged camera code does it (CameraX's Camera2CapturePipeline result listeners). */
object CaptureCallbacks {

    /** Waits for a capture result it recognises. */
    fun interface CaptureWaiter {
        /** Whether [result] is the one waited for; a waiter that matches is done. */
        fun matches(result: TotalCaptureResult): Boolean
    }

    /** The waiters still pending on one camera's capture results. */
    class CaptureWaiters {
        @JvmField val waiters: MutableSet<CaptureWaiter> = LinkedHashSet()
    }
}
