/*
 * Styles a clickable text span shown in BuzzActivity: the underline is removed and the text color
 * is set to ktext_small, resolved from the activity as context.
 */
package com.jalrivan.app.buzz

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.jalrivan.app.R

class BuzzLinkSpan(val v: BuzzActivity) : ClickableSpan() {

    override fun onClick(textView: View) {

    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ContextCompat.getColor(v, R.color.ktext_small)
    }
}
