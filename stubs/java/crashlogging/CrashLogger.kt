// Stand-in: Crashlytics' Logger (internal) under the name the app's merged code uses; only the members it calls.
package crashlogging

import android.util.Log

class CrashLogger(private val tag: String) {
    fun debug(message: String) {
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message)
    }

    fun warn(message: String, error: Throwable?) {
        Log.w(tag, message, error)
    }

    companion object {
        @JvmField val DEFAULT = CrashLogger("FirebaseCrashlytics")
    }
}
