package transforms

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Crops a loaded image to a circle (as a thumbnail button shows it). */
class ImageTransformation {
    @JvmField val transformation = CircleCrop()
}
