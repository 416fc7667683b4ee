// Stand-in: CameraX's ImageCapture lambda under its shrunk name (package `v`), as the app's merged code chains it
// after the request was issued: the step is done once [request] was issued to [imageCapture].
package v

import androidx.camera.core.h_2
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture

class i0_2(private val imageCapture: h_2, private val request: h_2.p_2) : AsyncFunction<Any?, Any?> {
    override fun apply(input: Any?): ListenableFuture<Any?> = y.f_2.d(if (request.issued) input else null)
}
