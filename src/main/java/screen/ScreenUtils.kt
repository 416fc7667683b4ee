package screen

import android.app.Activity
import android.view.WindowManager

/** Screen state a meeting holds while it runs. */
object ScreenUtils {
    /** Lets the screen turn off again once the meeting is left (the meeting screen keeps it on). */
    fun release(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
