// Stand-in: CameraX's capture-result callback (an ImageCapture lambda) under its shrunk name, as the app's merged code
// creates it: completes the capture's [completer] with the outcome and unlocks the flash mode of [imageCapture].
package androidx.camera.core

import com.google.common.util.concurrent.FutureCallback

class i_2(
    private val imageCapture: h_2,
    private val request: h_2.p_2,
    private val completer: l1.b_2.a_2<Any?>
) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {
        request.captured = true
        imageCapture.q.set(null)
        completer.set(result)
    }

    override fun onFailure(t: Throwable) {
        imageCapture.q.set(null)
        completer.setException(t)
    }
}
