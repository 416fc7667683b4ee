package helpers

import android.view.View
import extensions.gone as hideView
import extensions.visible as showView

/** Shows and hides views, for callers that use the static form. */
object ViewExtensions {
    fun gone(view: View) = view.hideView()
    fun visible(view: View) = view.showView()
}
