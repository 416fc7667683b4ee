package imagerequests

import android.content.Context
import android.widget.ImageView
import transforms.ImageTransformation

/** One image load: what to load ([data]), into which view, with which transformations, and who is told the outcome. */
class LoadRequest private constructor(
    @JvmField val context: Context,
    @JvmField val data: Any?,
    @JvmField val target: ImageView?,
    @JvmField val transformations: List<ImageTransformation>,
    @JvmField val crossfade: Boolean,
    @JvmField val listener: Listener?
) {
    /** Told whether the image loaded. */
    interface Listener {
        fun onSuccess(request: LoadRequest)

        fun onError(request: LoadRequest, error: Throwable?)
    }

    class Builder(private val context: Context) {
        @JvmField var data: Any? = null
        @JvmField var listener: Listener? = null
        private var target: ImageView? = null
        private var transformations: List<ImageTransformation> = emptyList()
        private var crossfade = false

        fun target(view: ImageView): Builder = apply { target = view }

        /** The defaults of a thumbnail load: crossfade in. */
        fun configure(): Builder = apply { crossfade = true }

        fun transformations(vararg list: ImageTransformation): Builder = apply { transformations = list.toList() }

        fun build(): LoadRequest = LoadRequest(context, data, target, transformations, crossfade, listener)
    }
}
