// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core.impl

/** A capture callback (CameraX's CameraCaptureCallback); the merged code only keys sets and maps by it. */
open class g_2
