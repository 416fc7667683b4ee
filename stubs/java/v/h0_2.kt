// Stand-in: CameraX's ImageCapture lambda under its shrunk name (package `v`), as the app's merged code chains it
// after the pre-capture step: issues [request] to [imageCapture].
package v

import androidx.camera.core.h_2
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture

class h0_2(private val imageCapture: h_2, private val request: h_2.p_2) : AsyncFunction<Any?, Any?> {
    override fun apply(input: Any?): ListenableFuture<Any?> {
        request.issued = true
        return y.f_2.d(input)
    }
}
