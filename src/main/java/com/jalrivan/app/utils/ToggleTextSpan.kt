/*
 * When tapped, posts TextViewHelper.applyText to the current thread's looper, so the text is
 * reapplied after the click event finishes.
 */
package com.jalrivan.app.utils

import android.os.Handler
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ToggleTextSpan(
    private val expandState: TextViewHelper,
    private val textView: TextView,
    private val text: CharSequence
) : ClickableSpan() {

    override fun onClick(view: View) {
        Handler().post {
            expandState.applyText(textView, text)
        }
    }
}
