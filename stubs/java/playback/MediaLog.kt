// Stand-in: ExoPlayer's log wrapper (util.Log) under the name the app's merged code uses; only the member it calls.
package playback

import android.util.Log

object MediaLog {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
