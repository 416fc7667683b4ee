package analytics

import android.util.Log

/** The analytics service's log (stands in for Firebase Analytics' internal log): its error channel. */
class EventLogger {

    /** One log channel at a fixed priority. */
    class Channel(private val priority: Int) {
        fun write(tag: String, message: String) {
            Log.println(priority, "FA", "$tag: $message")
        }
    }

    @JvmField
    val error = Channel(Log.ERROR)
}
