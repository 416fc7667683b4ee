package images

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads [url] into [imageView] and shows the view. An empty url or a missing view loads nothing and
 * leaves the view as it is.
 */
fun loadImageIfNotEmpty(url: String, imageView: ImageView?) {
    if (imageView == null || url.isEmpty()) return
    imageView.visibility = View.VISIBLE
    Glide.with(imageView).load(url).into(imageView)
}
