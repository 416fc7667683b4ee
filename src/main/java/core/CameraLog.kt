package core

import android.util.Log

/** Logging for the camera code the dispatchers run (CameraX's Logger). */
object CameraLog {
    @JvmStatic
    fun warn(tag: String, message: String, cause: Throwable?) {
        Log.w(tag, message, cause)
    }
}
