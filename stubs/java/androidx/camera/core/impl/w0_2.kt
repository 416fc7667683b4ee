// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

/** A tag bundle that can still be changed (CameraX's MutableTagBundle). */
class w0_2(tags: Map<String, Any?>) : m1_2(tags) {
    companion object {
        /** A new empty bundle. */
        @JvmStatic
        fun c(): w0_2 = w0_2(emptyMap())
    }
}
