// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

/** A changeable set of capture options (CameraX's MutableOptionsBundle). */
class v0_2(options: Map<String, Any?>) : z0_2(options) {
    companion object {
        /** A new empty bundle. */
        @JvmStatic
        fun B(): v0_2 = v0_2(emptyMap())

        /** A changeable copy of [config]. */
        @JvmStatic
        fun C(config: z0_2): v0_2 = v0_2(config.optionMap)
    }
}
