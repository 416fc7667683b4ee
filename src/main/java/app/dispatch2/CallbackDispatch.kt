package app.dispatch2

import android.net.Uri
import androidx.camera.core.p_2

/**
 * A saved image's result posted to its callback executor. [kind] is the merged code's case number
 * (7, the image-saved delivery).
 */
class CallbackDispatch(private val saver: p_2, private val kind: Int, private val savedUri: Uri?) : Runnable {
    override fun run() {
        saver.b(savedUri)
    }
}
