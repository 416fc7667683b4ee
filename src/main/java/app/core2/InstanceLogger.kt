package app.core2

import android.util.Log

/**
 * The log of one SDK instance: messages are built only when written, at a numbered level
 * (1 error, 2 warn, 3 info, 4 debug, else verbose).
 */
class InstanceLogger(private val tag: String) {

    fun log(level: Int = 3, t: Throwable? = null, message: () -> String) {
        val priority = when (level) {
            1 -> Log.ERROR
            2 -> Log.WARN
            3 -> Log.INFO
            4 -> Log.DEBUG
            else -> Log.VERBOSE
        }
        val text = if (t == null) message() else message() + "\n" + Log.getStackTraceString(t)
        Log.println(priority, tag, text)
    }

    /** Reports a failure: written as [log] does. */
    fun report(level: Int, t: Throwable?, message: () -> String) = log(level, t, message)
}
