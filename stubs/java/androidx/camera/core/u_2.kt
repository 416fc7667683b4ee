// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core

import android.graphics.Rect
import android.util.Size

/** A use case's request for a preview surface (CameraX's SurfaceRequest) at [resolution]. */
class u_2(@JvmField val resolution: Size) {
    /** How the camera's frames map onto the surface (CameraX's SurfaceRequest.TransformationInfo). */
    class g_2(@JvmField val cropRect: Rect, @JvmField val rotationDegrees: Int, @JvmField val targetRotation: Int)
}
