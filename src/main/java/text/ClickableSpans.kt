package text

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Makes the occurrence of clickText that starts at startIndex in builder run onClick when tapped.
 * The link keeps the text colour of a link and has no underline.
 */
fun setClickableSpan(
    builder: SpannableStringBuilder,
    clickText: String,
    onClick: () -> Unit,
    startIndex: Int
) {
    builder.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }, startIndex, startIndex + clickText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
