// Stand-in: CameraX's Logger under its shrunk name (package `v`), as the app's merged code calls it: a debug line (b).
package v

import android.util.Log

object r0_2 {
    @JvmStatic
    fun b(tag: String, message: String, throwable: Throwable?) {
        Log.d(tag, message, throwable)
    }
}
