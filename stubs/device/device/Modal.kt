// Stand-in for the phone's part: a modal dialog takes every touch. A dialog's window is touch modal
// unless it says FLAG_NOT_TOUCH_MODAL or FLAG_NOT_FOCUSABLE: while it is shown, the windows under it
// (the activity, an earlier dialog) get no touch, so a tap, typing or the keyboard's action on a
// view under it can't be done. It holds no app logic.
package device

import android.view.View
import android.view.WindowManager
import org.robolectric.shadows.ShadowDialog

/** Why [view] can't be touched: the shown modal dialog above its window ([roots]: the windows shown, bottom first), or null. */
fun underDialog(target: String, view: View, roots: List<View>): String? {
    val notModal = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    val above = roots.drop(roots.indexOf(view.rootView) + 1).filter { root ->
        ((root.layoutParams as? WindowManager.LayoutParams)?.flags ?: notModal) and notModal == 0
    }
    val dialog = above.asReversed().firstNotNullOfOrNull { root -> ShadowDialog.getShownDialogs().firstOrNull { it.window?.peekDecorView() === root } }
        ?: return null
    return "\"$target\" is under the dialog ${dialog.javaClass.name}, which takes every touch"
}
