package playerutil

import android.util.Log

/** The player's error log (ExoPlayer's Log.e). */
object Log2 {
    @JvmStatic
    fun report(tag: String, message: String, cause: Throwable?) {
        Log.e(tag, message, cause)
    }
}
