package common

import android.content.Context
import android.view.View
import app.util5.AppUtils

/** View visibility and progress helpers, over the app's [AppUtils]. */
object Views {
    @JvmStatic
    fun hide(view: View) = AppUtils.hide(view)

    @JvmStatic
    fun show(view: View) = AppUtils.showView(view)

    /** Shows the app's progress dialog; [cancelable] as the dialog takes it. */
    @JvmStatic
    fun showProgress(context: Context?, cancelable: Boolean) = AppUtils.showProgressDialog(context, cancelable)
}
