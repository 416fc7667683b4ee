package util

import android.widget.ImageView
import images.loadImageIfNotEmpty

/** Loads this url into [imageView] and shows it; an empty url or a missing view loads nothing. */
fun String.loadImage(imageView: ImageView?) = loadImageIfNotEmpty(this, imageView)
