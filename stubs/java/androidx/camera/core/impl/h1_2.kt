// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

/** A surface a session processor outputs to (CameraX's SessionProcessorSurface), with its output config id. */
class h1_2(@JvmField val outputConfigId: Int) : c0_2()
