package com.jalrivan.app.utils

import android.content.Context
import android.widget.Toast
import toast.ToastStyle

/** The warning toast style: a long toast, so a room-ended notice stays readable. */
object WarningToast : ToastStyle {
    override fun show(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
