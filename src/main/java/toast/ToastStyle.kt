package toast

import android.content.Context

/** How a styled toast is shown. */
fun interface ToastStyle {
    fun show(context: Context, message: String?)
}
