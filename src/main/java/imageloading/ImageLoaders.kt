/*
 * Runs image load requests through Glide. loaderFor builds a Loader on the application context,
 * and each request's data, transformations and target view feed one Glide chain whose listener
 * reports the outcome to the request's own listener.
 */
package imageloading

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import imagerequests.LoadRequest

/** Image loaders per context, running [LoadRequest]s through Glide. */
object ImageLoaders {

    /** Loads requests into their views. */
    class Loader(private val context: Context) {
        /** Starts [request]: loads its data into its target and tells its listener. */
        fun a(request: LoadRequest) {
            // A request without a target view stops here, so its listener is never told anything.
            val view = request.target ?: return
            var builder = Glide.with(context).load(request.data)
            if (request.transformations.isNotEmpty()) {
                // Transformations are applied only when there are some, all at once and in the
                // request's order.
                builder = builder.transform(*request.transformations.map { it.transformation }.toTypedArray())
            }
            // Both callbacks return false, so Glide still puts the drawable or failure state on
            // the view itself.
            builder.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    request.listener?.onError(request, e)
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    request.listener?.onSuccess(request)
                    return false
                }
            }).into(view)
        }
    }

    @JvmStatic
    fun loaderFor(context: Context): Loader = Loader(context.applicationContext)
}
