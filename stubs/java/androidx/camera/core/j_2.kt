// Stand-in: CameraX's ImageCapture.TakePictureState under its shrunk name, as the app's merged code creates it: the
// state of one capture's pre-capture step (whether focus and exposure were locked).
package androidx.camera.core

class j_2 {
    @JvmField var locked = false
}
