package app.dispatch2

import android.view.Surface
import androidx.camera.core.u_2
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/**
 * Providing a surface to the preview's current surface request, which ActionDispatcher reads from the nullable field
 * of the preview implementation; with no request left there is nothing to provide the surface to.
 */
fun u_2?.a(surface: Surface, executor: Executor, resultListener: Consumer<u_2.Result>) {
    this?.a(surface, executor, resultListener)
}
