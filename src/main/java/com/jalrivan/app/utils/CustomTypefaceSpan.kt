package com.jalrivan.app.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface?) :
    MetricAffectingSpan() {
    /**
     * The typeface is replaced while keeping the current paint's style.
     * Both methods use the same rule, so measuring matches drawing.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        val oldTypeface: Typeface? = textPaint.typeface
        val oldStyle: Int = oldTypeface?.style ?: 0
        if (typeface != null || oldStyle != 0) {
            textPaint.typeface = Typeface.create(typeface, oldStyle)
        }

    }

    override fun updateMeasureState(textPaint: TextPaint) {
        val oldTypeface: Typeface? = textPaint.typeface
        val oldStyle: Int = oldTypeface?.style ?: 0
        if (typeface != null || oldStyle != 0) {
            textPaint.typeface = Typeface.create(typeface, oldStyle)
        }

    }
}
