package logging

import android.util.Log

// Debug logging helper used by the media completion listeners.
object DebugLog {
    private const val TAG = "DebugLog"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
