/*
 * Resizes the message card in CommentBottomSheet2 whenever the layout changes, based on whether
 * the soft keyboard appears to be open. The visible window height is compared against the height
 * captured at construction.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

class KeyboardLayoutListener2(
        private val fragment: CommentBottomSheet2,
        private val initialHeight: Int,
        private val threshold: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val rect = Rect()
        fragment.binding.llContainer.getWindowVisibleDisplayFrame(rect)
        val visibleHeight = rect.bottom - rect.top
        // The keyboard counts as open once the visible frame shrank by more than the threshold
        val keyboardShown = if (initialHeight - visibleHeight > threshold) 1 else 0
        val params = fragment.binding.cardMessageLayout.layoutParams as ConstraintLayout.LayoutParams
        if (keyboardShown != 0) {
            // E.g. initialHeight 2000, threshold 300 and visible height 1500: the shrink is 500,
            // so the card becomes 2800 pixels tall.
            params.height = (initialHeight * 1.4).toInt()
        } else {
            // When the keyboard is closed, the card returns to wrapping its content.
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        }
        fragment.binding.cardMessageLayout.layoutParams = params
    }
}
