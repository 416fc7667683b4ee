/*
 * Makes a span of text run the given action when it is tapped.
 */
package com.jalrivan.app.utils

import android.text.style.ClickableSpan
import android.view.View

class CallbackClickableSpan(private val action: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        action.invoke()
    }
}
