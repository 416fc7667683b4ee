// Stand-in: CameraX's cancellation lambda under its shrunk name (package `v`), as the app's merged code creates it:
// cancels [future] when run.
package v

import java.util.concurrent.Future

class g0_2(private val future: Future<*>, @JvmField val a: Int) : Runnable {
    override fun run() {
        future.cancel(true)
    }
}
