package meeting

import android.os.SystemClock
import android.view.View

/** A click listener that runs [onDoubleTap] when two clicks land within [DOUBLE_TAP_TIMEOUT_MS]. */
class DoubleTapListener(private val onDoubleTap: () -> Unit) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime <= DOUBLE_TAP_TIMEOUT_MS) {
            lastClickTime = 0L
            onDoubleTap()
        } else {
            lastClickTime = now
        }
    }

    companion object {
        const val DOUBLE_TAP_TIMEOUT_MS = 300L
    }
}
