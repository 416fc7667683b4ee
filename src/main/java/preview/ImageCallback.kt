package preview

import androidx.camera.core.u_2

/** Told when a preview surface's transformation (crop, rotation) changes. */
fun interface ImageCallback {
    fun onImage(info: u_2.g_2)
}
