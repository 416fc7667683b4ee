package org.ixnoto.android.ui.camerax.fragments

import android.view.View
import androidx.core.view.WindowInsetsCompat
import org.ixnoto.android.ui.camerax.utils.applyTopInset

/**
 * Applies the window inset to the view whenever the insets change.
 */
object BottomInsetsListener : Function2<View, WindowInsetsCompat, Unit> {
    /**
     * Holds no state, so this single object can serve any number of views.
     */
    override fun invoke(view: View, insets: WindowInsetsCompat) {
        view.applyTopInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
    }
}
