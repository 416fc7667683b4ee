/*
 * Draws a horizontal track with two round thumbs, and touches drag the thumbs to pick a sub-range.
 * Each thumb is kept as a fraction from 0 to 1 of the track. xOf turns those fractions into pixels
 * for drawing, and valueOf turns them into values between absoluteMinValue and absoluteMaxValue
 * for the getters. A touch moves whichever thumb is nearer and redraws.
 */
package com.jalrivan.app.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The trim bar of the audio composer: a track with two thumbs that pick the start and end of the
 * clip, in the bar's own units (0 to 100 until a range is given).
 */
class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var absoluteMinValue: Number = 0
    var absoluteMaxValue: Number = 100
    /**
     * These are fractions of the track, and touch handling keeps normalizedMin at or below
     * normalizedMax. Changing the absolute range rescales the selected values without moving the
     * thumbs.
     */
    private var normalizedMin = 0.0
    private var normalizedMax = 1.0
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 8f }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0, 121, 107); strokeWidth = 8f }
    private val thumbRadius = 24f

    fun getSelectedMinValue(): Number = valueOf(normalizedMin)

    fun getSelectedMaxValue(): Number = valueOf(normalizedMax)

    /**
     * The map is linear: with a range of 0 to 100, a fraction of 0.25 gives 25.0. The result is a
     * Double even when integer bounds were set.
     */
    private fun valueOf(normalized: Double): Number {
        val min = absoluteMinValue.toDouble()
        return min + normalized * (absoluteMaxValue.toDouble() - min)
    }

    /**
     * Thumb centres stay one radius inside each edge. At width 248 the track runs from 24 to 224,
     * so a fraction of 0.5 lands at 124.
     */
    private fun xOf(normalized: Double): Float = (thumbRadius + normalized * (width - 2 * thumbRadius)).toFloat()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), (thumbRadius * 2).toInt() + paddingTop + paddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        canvas.drawLine(thumbRadius, y, width - thumbRadius, y, trackPaint)
        canvas.drawLine(xOf(normalizedMin), y, xOf(normalizedMax), y, rangePaint)
        canvas.drawCircle(xOf(normalizedMin), y, thumbRadius, rangePaint)
        canvas.drawCircle(xOf(normalizedMax), y, thumbRadius, rangePaint)
    }

    /** Drags the thumb nearer to the touch; the start never passes the end. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A view no wider than two radii has no track length to divide by, so the touch is
        // refused.
        if (width <= 2 * thumbRadius) return false
        val touched = ((event.x - thumbRadius) / (width - 2 * thumbRadius)).toDouble().coerceIn(0.0, 1.0)
        val toMin = Math.abs(touched - normalizedMin)
        val toMax = Math.abs(touched - normalizedMax)
        // On a tie, as when both thumbs sit at 0.5, a touch at 0.3 moves the start and a touch at
        // 0.7 moves the end, so overlapped thumbs can be pulled apart either way.
        if (toMin < toMax || (toMin == toMax && touched <= normalizedMax)) {
            normalizedMin = touched.coerceAtMost(normalizedMax)
        } else {
            normalizedMax = touched.coerceAtLeast(normalizedMin)
        }
        invalidate()
        return true
    }
}
