// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core

import androidx.concurrent.futures.CallbackToFutureAdapter

/** The image reader of a capture processing pipeline (CameraX's ProcessingImageReader): [k] completes when it closes. */
class s_2 {
    /** Guards [k]. */
    @JvmField val a = Any()
    @JvmField var k: CallbackToFutureAdapter.Completer<Any?>? = null

    /** Closes the reader and completes its close future. */
    fun close() {
        val completer = synchronized(a) { k.also { k = null } }
        completer?.set(null)
    }
}
