/*
 * Resizes a dialog's window each time the watched view is laid out again, using the view's visible
 * display frame. Kind 1 sets the key moment dialog's height to 85% of that frame's height. Any
 * other kind sizes a post dialog by orientation: in landscape the width becomes 80% of the frame
 * and the height is capped at 90% of it, while in portrait only the height is capped at 60%.
 */
package app.ui

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.PopupWindow
import com.jalrivan.app.roundtable.dialog.KeyMomentInfoDialog
import com.jalrivan.app.roundtable.view.dialog.PostDialog

/**
 * outer is cast by kind: 1 to KeyMomentInfoDialog, any other value to PostDialog. A
 * mismatched pair throws ClassCastException on the first layout pass.
 */
class LayoutChangeListener(
    val outer: KeyEvent.Callback,
    val kind: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (kind) {
            1 -> {
                val keyMomentInfoDialog: Dialog = outer as KeyMomentInfoDialog

                // For example, a visible frame 2000 pixels tall gives a window height of 1700,
                // while the width stays as it was.
                val displayRectTop: Rect = Rect()
                val currentWindow: Window? = keyMomentInfoDialog.window
                v.getWindowVisibleDisplayFrame(displayRectTop)
                val percentageHeight: Float =
                    displayRectTop.height() * 0.85f
                // With no window attached yet nothing is resized; otherwise the height is set on
                // every layout pass, whatever the view's height.
                currentWindow?.setLayout(
                    currentWindow.attributes.width,
                    percentageHeight.toInt()
                )

            }

            else -> {
                val postDialog = outer as PostDialog

                val displayRectTop: Rect = Rect()
                val currentWindow: Window? =
                    postDialog.window

                v.getWindowVisibleDisplayFrame(displayRectTop)

                var percentageWidth = 0f
                var percentageHeight = 0f

                // Landscape example: a 2000 by 1000 frame gives width 1600 and cap 900; a view 950
                // tall sets 1600 by 900, while a view 800 tall sets only the width.
                if (postDialog.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    percentageWidth = displayRectTop.width() * 0.8f
                    percentageHeight = displayRectTop.height() * 0.9f
                    if (v.height > percentageHeight) {
                        currentWindow?.setLayout(percentageWidth.toInt(), percentageHeight.toInt())
                    } else {
                        currentWindow?.setLayout(
                            percentageWidth.toInt(),
                            currentWindow.attributes.height
                        )
                    }

                } else {
                    // Portrait example: a frame 2000 tall gives a cap of 1200, applied only when
                    // the view is taller; otherwise the window is left unchanged.
                    percentageHeight = displayRectTop.height() * 0.6f
                    if (v.height > percentageHeight) {
                        currentWindow?.setLayout(
                            currentWindow.attributes.width,
                            percentageHeight.toInt()
                        )

                    }
                }

            }

        }

    }


}
