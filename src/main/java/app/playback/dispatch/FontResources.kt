package app.playback.dispatch

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads the app's bundled fonts (res/font) by id.
 */
object FontResources {

    /** The typeface of font resource [id]; null when it cannot be loaded. */
    @JvmStatic
    fun getFont(context: Context, @FontRes id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
