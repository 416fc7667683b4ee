// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

/** A use case's session configuration (CameraX's SessionConfig): the surfaces it needs. */
open class f1_2(@JvmField val surfaces: List<c0_2> = emptyList())
