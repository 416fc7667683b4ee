package transformations

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Shapes a profile picture: the image is cropped to a circle, as profile photos are shown. */
class ProfileTransformation(context: Context) : CircleCrop()
