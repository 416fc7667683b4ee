// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * A surface a use case hands to the camera (CameraX's DeferrableSurface). [d] completes once the
 * surface is closed, which [b] does.
 */
open class c0_2 {
    /** Guards [d] and the closed flag. */
    @JvmField val a = Any()

    /** Completed with null when the surface terminates. */
    @JvmField var d: CallbackToFutureAdapter.Completer<Any?>? = null

    private var closed = false

    /** Closes the surface once and completes its termination. */
    fun b() {
        val completer = synchronized(a) {
            if (closed) return
            closed = true
            d.also { d = null }
        }
        completer?.set(null)
    }
}
