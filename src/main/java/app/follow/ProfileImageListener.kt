/*
 * Glide callback that hides the initials TextView once the avatar loads, so only the photo shows;
 * on a failed load the initials stay.
 */
package app.follow

import android.graphics.drawable.Drawable
import android.widget.TextView
import app.util5.AppUtils as ViewUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProfileImageListener(
    private val view: TextView?
) :
    RequestListener<Drawable?> {
    override fun onResourceReady(
        drawable: Drawable?,
        obj: Any,
        target: Target<Drawable?>,
        dataSource: DataSource,
        z: Boolean
    ): Boolean {
        val textView = this.view!!
        ViewUtils.goneIfNotNull(textView)
        // Both methods return false, so Glide still handles the result itself and sets the image
        // on its target.
        return false
    }

    override fun onLoadFailed(
        glideException: GlideException?,
        obj: Any,
        target: Target<Drawable?>,
        z: Boolean
    ): Boolean {
        return false
    }

}
