package logging

import android.util.Log

/** Formatted logs of the data layer (Firestore's Logger): level 1 is debug, anything higher a warning. */
object LogUtils {
    @JvmStatic
    fun logMessage(level: Int, tag: String, format: String, vararg args: Any?) {
        val message = String.format(format, *args)
        if (level <= 1) Log.d(tag, message) else Log.w(tag, message)
    }
}
