package app.logging

import android.util.Log

/** The app's debug log. */
object AppLog {
    @JvmStatic
    fun log(message: String) {
        Log.d("AppLog", message)
    }
}
