// Stand-in: CameraX's image-available lambda under its shrunk name (package `j2`), as the app's merged code creates it:
// hands the latest image of the reader to [completer].
package j2

import androidx.camera.core.h_2

class d_2(private val completer: l1.b_2.a_2<Any?>, @JvmField val a: Int) : h_2.ImageReader.ImageAvailableListener {
    override fun onImageAvailable(reader: h_2.ImageReader) {
        val image = reader.acquireLatestImage()
        if (image != null) completer.set(image)
    }
}
