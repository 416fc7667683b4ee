/*
 * Shrinks a CardView's height linearly from startHeight to zero, and sets it to GONE on the final
 * frame.
 */
package com.jalrivan.app.utils

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.cardview.widget.CardView

class CollapseAnimation(private val startHeight: Int, private val view: CardView) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime == 1f) {
            view.visibility = View.GONE
        } else {
            val params: ViewGroup.LayoutParams = view.layoutParams
            // With startHeight 200 and interpolatedTime 0.25, the height becomes 200 - 50 = 150.
            params.height = startHeight - (startHeight * interpolatedTime).toInt()
            view.requestLayout()
        }
    }
}
