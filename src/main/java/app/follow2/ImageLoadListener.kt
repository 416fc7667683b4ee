/*
 * Glide callback that hides and empties a text view, such as an initials badge, once the image is
 * ready. Both methods return false, so Glide still puts the drawable, or on failure its own error
 * handling, into the target. A failure leaves the text view untouched.
 */
package app.follow2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Image loading Listener

class ImageLoadListener(val textView: TextView?) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        textView?.visibility = View.GONE
        timber.log.Timber.tag("TAG").d("OnResourceReady")
        textView?.text=""
        return false
    }
}
