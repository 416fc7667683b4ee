/*
 * Chooses which system-bar inset edge to apply to a view from the current orientation of the given
 * fragment, for use as an insets listener.
 */
package org.ixnoto.android.ui.camerax.fragments

import android.content.res.Configuration
import android.view.View
import androidx.core.view.WindowInsetsCompat
import org.ixnoto.android.ui.camerax.utils.applyLandscapeInset
import org.ixnoto.android.ui.camerax.utils.applyPortraitInset

class OrientationInsetsListener(
    private val fragment: VideoFragment,
) : Function2<View, WindowInsetsCompat, Unit> {
    /**
     * Applies one inset to the view in portrait orientation and another one otherwise.
     */
    override fun invoke(view: View, insets2: WindowInsetsCompat): Unit = when (fragment.resources.configuration.orientation) {
        // Portrait pads by the bottom system-bar inset; any other orientation, including
        // undefined, pads by the right inset.
        Configuration.ORIENTATION_PORTRAIT -> view.applyPortraitInset(insets2.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
        else -> view.applyLandscapeInset(insets2.getInsets(WindowInsetsCompat.Type.systemBars()).right)
    }
}
