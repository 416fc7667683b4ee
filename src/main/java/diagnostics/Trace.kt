/*
 * Logging helpers that format a message with String.format and write it to Logcat at debug or
 * warning level under the given tag.
 */
package diagnostics

import android.util.Log

/** Formatted debug and warning logs (Firestore's Logger). */
object Trace {
    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        // Formatting happens before Log.d is called, even when debug logs are filtered out. A
        // placeholder with no matching argument throws here.
        Log.d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun warn(tag: String, format: String, vararg args: Any?) {
        // Uses the default locale, like debug, so number formatting can vary between devices.
        Log.w(tag, String.format(format, *args))
    }
}
