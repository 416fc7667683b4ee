// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.view

import android.util.Size
import androidx.camera.core.u_2

/**
 * PreviewView's SurfaceView implementation (CameraX's SurfaceViewImplementation): the surface
 * request it serves [h], that request's resolution [g], and who is told when the surface is no
 * longer in use [l].
 */
class e {
    /** Told when the preview surface is no longer in use. */
    fun interface SurfaceNotInUseListener {
        fun onSurfaceNotInUse()
    }

    @JvmField var h: u_2? = null
    @JvmField var g: Size? = null
    @JvmField var l: SurfaceNotInUseListener? = null
}
