// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference

/**
 * The still-capture use case (CameraX's ImageCapture) as the merged code names its nested types and members: the
 * image reader captures arrive on ([B]), the flash mode ([B()]) and the one locked for the captures in flight ([q]),
 * whether captures skip the pre-capture step when the flash is on ([p]), the pre-capture step ([l]) and the
 * executor the capture steps run on ([u]).
 */
class h_2 {
    /** The capture pipeline's parts. */
    class j_2 {
        /** Takes captured images (the merged callback implements it; it declares nothing itself). */
        interface b_2
    }

    /** Where a captured image is saved (CameraX's ImageCapture.OutputFileOptions). */
    class i_2

    /** One picture request waiting in the capture queue; the capture steps mark how far it got. */
    class p_2 {
        @JvmField var issued = false
        @JvmField var captured = false
    }

    /** Hands the images captured to the listener set with [g]. */
    class ImageReader {
        fun interface ImageAvailableListener {
            fun onImageAvailable(reader: ImageReader)
        }

        private var latest: Any? = null
        private var listener: ImageAvailableListener? = null
        private var executor: Executor? = null

        fun g(listener: ImageAvailableListener, executor: Executor) {
            this.listener = listener
            this.executor = executor
        }

        /** Takes the latest image captured, or null when none is waiting. */
        fun acquireLatestImage(): Any? {
            val image = latest
            latest = null
            return image
        }

        /** An image was captured: the listener is told on its executor. */
        fun onImageCaptured(image: Any) {
            latest = image
            val current = listener ?: return
            executor?.execute { current.onImageAvailable(this) }
        }
    }

    /** The pre-capture step (focus and exposure locked for [state]) before an image is taken. */
    class PreCapture {
        fun d(state: androidx.camera.core.j_2, timeoutMs: Long, request: p_2?): vg.b_2<Any?> {
            state.locked = true
            return y.f_2.d(null)
        }
    }

    @JvmField val B = ImageReader()
    @JvmField val q = AtomicReference<Int?>()
    @JvmField var p = false
    @JvmField val l = PreCapture()
    @JvmField val u: Executor = ae.b_2.u()
    @JvmField var flashMode = 0

    fun B(): Int = flashMode
}
