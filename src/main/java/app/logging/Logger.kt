package app.logging

import android.util.Log

/** The push module's log: a level (1 error, else info), an optional error and a lazily built message. */
object Logger {
    @JvmStatic
    fun print(level: Int, throwable: Throwable?, message: () -> String) {
        if (level == 1) Log.e("PushBase", message(), throwable) else Log.i("PushBase", message(), throwable)
    }
}
