/*
 * Each call builds a new endlessly pulsing fade: 500 ms from transparent to opaque, then reversed,
 * with a 200 ms start offset.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

internal object AlphaAnimationFactory : () -> Any {
    /**
     * Typed as Any, so callers must cast.
     */
    override fun invoke(): Any = AlphaAnimation(0.0f, 1.0f).apply {
        duration = 500
        startOffset = 200
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    }
}
