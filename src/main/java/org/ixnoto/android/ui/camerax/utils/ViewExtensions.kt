package org.ixnoto.android.ui.camerax.utils

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Moves the view below the top system bar: its top margin becomes the inset. */
fun View.applyTopInset(inset: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = inset
        layoutParams = it
    }
}

/** In portrait the controls sit above the bottom system bar: the bottom margin becomes the inset. */
fun View.applyPortraitInset(inset: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.bottomMargin = inset
        layoutParams = it
    }
}

/** In landscape the controls sit left of the side system bar: the end margin becomes the inset. */
fun View.applyLandscapeInset(inset: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginEnd = inset
        layoutParams = it
    }
}

/** Runs action on click, ignoring clicks that come within intervalMs of the last one handled. */
fun View.setThrottledClick(intervalMs: Long = 500L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= intervalMs) {
            lastClick = now
            action(view)
        }
    }
}

/**
 * Turns the button about its Y axis (to 0 when flag is set, else to rotationAngle), swapping the
 * icon halfway (firstIcon when flag is set, else secondIcon), then runs action with the new state.
 */
fun ImageButton.toggleButton(
    flag: Boolean,
    rotationAngle: Float,
    @DrawableRes firstIcon: Int,
    @DrawableRes secondIcon: Int,
    action: (Boolean) -> Unit,
) {
    val target = if (flag) 0f else rotationAngle
    val icon = if (flag) firstIcon else secondIcon
    if (rotationY == target) {
        rotationY = rotationAngle - target
    }
    animate().rotationY(target).setDuration(200).setUpdateListener {
        if (it.animatedFraction >= 0.5f && tag != icon) {
            setImageResource(icon)
            tag = icon
        }
    }
    action(!flag)
}

/**
 * Turns imageView to 0 when isMode is set, else to rotation, shows firstIcon (isMode set) or
 * lastIcon once the turn ends, then runs onComplete.
 */
fun animateIconRotation(
    imageView: ImageView,
    isMode: Boolean,
    rotation: Float,
    @DrawableRes firstIcon: Int,
    @DrawableRes lastIcon: Int,
    onComplete: () -> Unit,
) {
    val target = if (isMode) 0f else rotation
    imageView.animate().rotation(target).setDuration(200).withEndAction {
        imageView.setImageResource(if (isMode) firstIcon else lastIcon)
        onComplete()
    }
}

/** Sets listener as the view's throttled click action (see setThrottledClick). */
fun View.setClickListener(listener: View.OnClickListener) = setThrottledClick { listener.onClick(it) }
