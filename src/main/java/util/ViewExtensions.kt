package util

import android.view.View

/** View helpers of the round table room. */

/** Makes the view visible unless it already is. */
fun View.showIfHidden() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

/** Hides the view but keeps its space in the layout. */
fun View.setInVisibility() {
    visibility = View.INVISIBLE
}

/** Shows the view when [visible], else removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
