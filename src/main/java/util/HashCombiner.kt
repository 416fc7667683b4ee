package util

import android.util.Log

/** Logging helper the merged playback code calls. */
object HashCombiner {
    /** Logs [message] followed by [value] under [tag] as a warning. */
    @JvmStatic
    fun logWithValue(message: String, value: Int, tag: String) {
        Log.w(tag, message + value)
    }
}
