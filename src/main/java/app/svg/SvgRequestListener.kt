/*
 * Glide listener for PictureDrawable loads that puts the target view on a software layer when an
 * image arrives and clears the layer after a failure. Both callbacks expect an ImageViewTarget,
 * since the cast throws for any other Target.
 */
package app.svg

import android.graphics.drawable.PictureDrawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class SvgRequestListener : RequestListener<PictureDrawable?>
{
    override fun onLoadFailed(e: GlideException?,
                              model: Any,
                              target: Target<PictureDrawable?>,
                              isFirstResource: Boolean): Boolean
    {
        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_NONE, null)
        // Returning false lets Glide go on with its normal failure handling on the target.
        return false
    }

    override fun onResourceReady(resource: PictureDrawable?,
                                 model: Any,
                                 target: Target<PictureDrawable?>,
                                 dataSource: DataSource,
                                 isFirstResource: Boolean): Boolean
    {
        (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // Returning false lets Glide still set the drawable on the view once the layer type has
        // changed.
        return false
    }
}
