package com.jalrivan.meet.view.fragment

import android.animation.ObjectAnimator

/**
 * VideoFragment holds its record-button blink `by lazy`; the merged record click (ClickDispatcher's
 * else branch) reads it as the Lazy delegate's `.value`, which is the animator itself.
 */
internal val ObjectAnimator.value: ObjectAnimator get() = this
