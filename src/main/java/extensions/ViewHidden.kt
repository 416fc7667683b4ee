package extensions

import android.view.View

/** Takes the view out of the layout (GONE); makeVisible brings it back. */
fun View.makeHidden() {
    visibility = View.GONE
}
