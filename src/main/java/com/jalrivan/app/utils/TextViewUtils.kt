/*
 * Styles TextView text: one helper paints it with a two-colour gradient, and the other turns one
 * substring into a bold, coloured, tappable span.
 */
package com.jalrivan.app.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * firstColor and lastColor are colour resource ids. The gradient runs from x 0 to the width of the
 * text at call time, so text set later keeps the old span, and CLAMP holds the last colour past
 * that width.
 */
fun applyGradientColor(
    textView: TextView,
    firstColor: Int,
    lastColor: Int
) {
    //fallback color; the gradient shader below takes over when the text is drawn
    textView.setTextColor(textView.context.getColor(firstColor))

    //code to apply gradient color on text
    val textShader = LinearGradient(
        0f, 0f, textView.paint.measureText(textView.text.toString()),
        textView.textSize, textView.context.getColor(firstColor),
        textView.context.getColor(lastColor), Shader.TileMode.CLAMP
    )
    textView.paint.shader = textShader
}

fun setClickableText(
    textView: TextView, highlightedText: String, wholeValue: String, color: Int?,
    onclickCall: (() -> Unit)?
) {
    val ss = SpannableString(wholeValue)
    // Only the first match is styled, and highlightedText must occur in wholeValue, since a
    // missing match gives start -1, which setSpan rejects. For "Read the terms" and "terms", start
    // is 9 and end is 14.
    val start = wholeValue.indexOf(highlightedText)
    val end = start + highlightedText.length
    val spanColor = color ?: textView.currentTextColor

    val clickableSpan = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = spanColor
            ds.isFakeBoldText = true
        }

        override fun onClick(view: View) {
            onclickCall?.invoke()
        }
    }
    ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = ss
    // Without this movement method, taps never reach the ClickableSpan.
    textView.movementMethod = LinkMovementMethod.getInstance()
}
