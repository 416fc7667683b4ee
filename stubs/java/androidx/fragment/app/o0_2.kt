// Stand-in: androidx.fragment's FragmentTransitionImpl under its shrunk name, as the app's merged code calls it; only
// the member it calls: the on-screen bounds of a view (g).
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

class o0_2 {
    companion object {
        /** Sets [rect] to [view]'s bounds on screen; a null view leaves it unchanged. */
        @JvmStatic
        fun g(view: View?, rect: Rect) {
            if (view == null) return
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
        }
    }
}
