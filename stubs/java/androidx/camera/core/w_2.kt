// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core

/** An image-analysis use case (CameraX's ImageAnalysis) as the merged code holds it; [F] clears its analyzer. */
class w_2(private val analysis: ImageAnalysis) {
    fun F() {
        analysis.clearAnalyzer()
    }
}
