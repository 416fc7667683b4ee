// Stand-in: CameraX's surface-result lambda under its shrunk name (package `h0`), as the app's merged code creates it:
// completes [completer] with the result of the surface request.
package h0

import androidx.camera.core.u_2
import androidx.core.util.Consumer

class k_2(private val completer: l1.b_2.a_2<Any?>, @JvmField val a: Int) : Consumer<u_2.Result> {
    override fun accept(result: u_2.Result) {
        completer.set(result)
    }
}
