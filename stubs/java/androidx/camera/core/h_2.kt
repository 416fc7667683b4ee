// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core

/** The still-capture use case (CameraX's ImageCapture) as the merged code names its nested types. */
class h_2 {
    /** The capture pipeline's parts. */
    class j_2 {
        /** Takes captured images (the merged callback implements it; it declares nothing itself). */
        interface b_2
    }

    /** Where a captured image is saved (CameraX's ImageCapture.OutputFileOptions). */
    class i_2

    /** One picture request waiting in the capture queue. */
    class p_2
}
