package sdk

import android.util.Log

/** An SDK instance's logger: [log] takes a level (0 verbose/info, 1 error), an optional error and the message. */
class SdkLogger(private val tag: String) {
    @JvmOverloads
    fun log(level: Int = 0, throwable: Throwable? = null, message: () -> String) {
        if (level == 1) Log.e(tag, message(), throwable) else Log.i(tag, message(), throwable)
    }
}
