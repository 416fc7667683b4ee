// Stand-in: Firestore's logger (util.Logger) under the name the app's merged code uses; only the member it calls.
// The level follows android.util.Log's order: 1 debug, 2 warn; anything else is logged as debug.
package logs

import android.util.Log

object LogUtil {
    @JvmStatic
    fun log(level: Int, tag: String, message: String) {
        if (level == 2) Log.w(tag, message) else Log.d(tag, message)
    }
}
