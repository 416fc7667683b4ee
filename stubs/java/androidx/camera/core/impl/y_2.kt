// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

/**
 * One capture request's configuration (CameraX's CaptureConfig): its surfaces [a], options [b],
 * template type [c] (-1 when unset), callbacks [d], whether it uses the repeating surface [e] and its tags [f].
 */
class y_2(
    @JvmField val a: List<c0_2>,
    @JvmField val b: z0_2,
    @JvmField val c: Int,
    @JvmField val d: List<g_2>,
    @JvmField val e: Boolean,
    @JvmField val f: m1_2
)
