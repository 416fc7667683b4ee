// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

/** A read-only set of capture options (CameraX's OptionsBundle), keyed by option id. */
open class z0_2(options: Map<String, Any?>) {
    internal val optionMap: MutableMap<String, Any?> = LinkedHashMap(options)

    companion object {
        /** A read-only copy of [config]. */
        @JvmStatic
        fun A(config: z0_2): z0_2 = z0_2(config.optionMap)
    }
}
