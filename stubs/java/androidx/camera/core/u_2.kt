// Stand-in: CameraX's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package androidx.camera.core

import android.graphics.Rect
import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/** A use case's request for a preview surface (CameraX's SurfaceRequest) at [resolution]. */
class u_2(@JvmField val resolution: Size) {
    /** How the camera's frames map onto the surface (CameraX's SurfaceRequest.TransformationInfo). */
    class g_2(@JvmField val cropRect: Rect, @JvmField val rotationDegrees: Int, @JvmField val targetRotation: Int)

    /** What became of a surface provided (CameraX's SurfaceRequest.Result): its code and the surface. */
    class Result(@JvmField val resultCode: Int, @JvmField val surface: Surface)

    /** The surface provided ([a]), and who is told the result on which executor. */
    @JvmField var surface: Surface? = null
    private var resultExecutor: Executor? = null
    private var resultListener: Consumer<Result>? = null

    /** Provides [surface] for this request; [resultListener] is told on [executor] once the surface is released ([d]). */
    fun a(surface: Surface, executor: Executor, resultListener: Consumer<Result>) {
        this.surface = surface
        this.resultExecutor = executor
        this.resultListener = resultListener
    }

    /** The camera no longer uses the surface: the result ([resultCode]) is handed to the listener. */
    fun d(resultCode: Int) {
        val provided = surface ?: return
        val listener = resultListener ?: return
        resultExecutor?.execute { listener.accept(Result(resultCode, provided)) }
    }
}
