package vector

import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Holds image vector entries by key through weak references.
 */
class ImageVectorCache {

    /**
     * The values are weak, so a stored reference may later return null from get().
     */
    val entries = HashMap<Any, WeakReference<ImageVectorEntry>>()

    data class ImageVectorEntry(
        val imageVector: ImageVector,
        private val configFlags: Int
    )
}
