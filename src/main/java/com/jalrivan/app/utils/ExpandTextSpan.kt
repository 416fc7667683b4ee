/*
 * When tapped, shows the full text with no line limit and appends the helper's suffix. The suffix
 * becomes a ToggleTextSpan, so the next tap passes the text back to TextViewHelper.applyText.
 */
package com.jalrivan.app.utils

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ExpandTextSpan(
    private val expandState: TextViewHelper,
    private val textView: TextView,
    private val text: CharSequence
) : ClickableSpan() {

    override fun onClick(widget: View) {
        textView.maxLines = Int.MAX_VALUE
        val ss = SpannableString.valueOf(SpannableStringBuilder(text).append(expandState.suffix))
        ss.setSpan(
            ToggleTextSpan(expandState, textView, text),
            ss.length - expandState.suffix!!.length,
            ss.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = ss
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
