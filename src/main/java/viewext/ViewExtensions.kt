/*
 * Java-callable helper that makes a view visible, whatever its visibility was before.
 */
package viewext

import android.view.View

/** View visibility helpers. */
object ViewExtensions {
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}
