// Stand-in: the image loader's shared builder, under the name the app's merged lazy image loader gives it; only what
// it calls: the one builder of the process ([getInstance]), registering a start-up component ([register]) and the
// event sink the loader is built with ([hitChildren]).
package imageloader

import android.content.Context
import events.EventSink
import startup.AppInitializer

class ImageLoaderBuilder private constructor(@JvmField val context: Context?) {
    private val initializers = ArrayList<AppInitializer>()

    /** Where a loader built from this builder sends its events; null until one is set. */
    @JvmField
    var hitChildren: EventSink? = null

    /** Keeps [initializer], in registration order. */
    @Synchronized
    fun register(initializer: AppInitializer) {
        initializers.add(initializer)
    }

    companion object {
        private var instance: ImageLoaderBuilder? = null

        /** The builder of the process, made on the first call with the application context. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): ImageLoaderBuilder =
            instance ?: ImageLoaderBuilder(context?.applicationContext).also { instance = it }
    }
}
