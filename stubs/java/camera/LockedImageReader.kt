// Stand-in: CameraX's metadata image reader (internal) under the name the app's merged code uses; only the members it
// calls: its lock and the handling of an image that arrived, which acquires it and hands it to the listener.
package camera

import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.ImageReaderProxy

class LockedImageReader(private val onImage: (ImageProxy) -> Unit) {
    @JvmField val lock = Any()

    fun imageIncoming(reader: ImageReaderProxy) {
        val image = reader.acquireNextImage() ?: return
        onImage(image)
    }
}
