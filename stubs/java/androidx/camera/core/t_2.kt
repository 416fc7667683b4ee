// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core

/** An image handed around by the capture pipeline (CameraX's ForwardingImageProxy); [c] closes it. */
open class t_2(private val image: ImageProxy) {
    fun c() {
        image.close()
    }
}
