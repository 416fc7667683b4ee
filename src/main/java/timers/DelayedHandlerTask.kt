package timers

import android.os.Handler
import android.os.Looper

/**
 * Work that waits until a burst of scroll or layout events has been quiet for a while: listeners
 * clear [handler] and post the run again on every event.
 */
class DelayedHandlerTask(@JvmField val handler: Handler = Handler(Looper.getMainLooper()))
