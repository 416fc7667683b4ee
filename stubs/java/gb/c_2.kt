// Stand-in: CameraX's ImageCapture lambda under its shrunk name (package `gb`), as the app's merged code chains it
// last: hands the capture on to be saved where [outputOptions] say.
package gb

import androidx.camera.core.h_2
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture

class c_2(private val imageCapture: h_2, @JvmField val a: Int, private val outputOptions: h_2.i_2) : AsyncFunction<Any?, Any?> {
    override fun apply(input: Any?): ListenableFuture<Any?> = y.f_2.d(outputOptions)
}
