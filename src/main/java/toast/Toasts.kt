package toast

import android.content.Context
import com.jalrivan.app.utils.ToastUtils

/** Short toasts, plain (the app's [ToastUtils]) or in a style. */
object Toasts {
    @JvmStatic
    fun show(context: Context, message: String?) {
        ToastUtils.show(context, message)
    }

    /** Shows [message] in [style] (e.g. the warning toast). */
    @JvmStatic
    fun showStyled(context: Context, message: String?, style: ToastStyle) {
        style.show(context, message)
    }
}
