// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

/**
 * The cameras being released (CameraX's CameraRepository): under lock [a], the set [c] of cameras
 * still releasing; [e] completes the deinit future [d] once the last one is gone.
 */
class t_2 {
    @JvmField val a = Any()
    @JvmField val c: MutableSet<s_2> = LinkedHashSet()
    @JvmField var d: ListenableFuture<Void>? = null
    @JvmField var e: Completion? = null

    /** Completes the deinit future. */
    class Completion(private val completer: CallbackToFutureAdapter.Completer<Void>) {
        fun a(value: Void?) {
            completer.set(value)
        }
    }
}
