package extensions

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/** Loads the file at [imagePath] into [imageView]; [diskCache] false reads it afresh every time. */
fun loadLocalImage(imagePath: String, imageView: ImageView, diskCache: Boolean) {
    Glide.with(imageView.context)
        .load(File(imagePath))
        .diskCacheStrategy(if (diskCache) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
        .into(imageView)
}
