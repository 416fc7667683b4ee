// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

/** A camera the repository holds (CameraX's CameraInternal), named by [id]. */
open class s_2(@JvmField val id: String)
