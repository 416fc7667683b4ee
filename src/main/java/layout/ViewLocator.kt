package layout

import android.graphics.Rect
import android.view.View

/** Where a view stands on the screen, for anchoring popups beside it. */
object ViewLocator {

    /** The view's bounds in screen coordinates. */
    @JvmStatic
    fun locate(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
