/*
 * Grows a CardView's height linearly from zero toward targetHeight. On the final frame it switches
 * to WRAP_CONTENT so the card fits its content.
 */
package com.jalrivan.app.utils

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.cardview.widget.CardView

class ExpandAnimation(private val targetHeight: Int, private val view: CardView) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // With targetHeight 300, the height is 150 at time 0.5.
        val newHeight = if (interpolatedTime == 1f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (targetHeight * interpolatedTime).toInt()
        }
        view.layoutParams.height = newHeight
        view.requestLayout()
    }
}
