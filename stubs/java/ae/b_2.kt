// Stand-in: CameraX's CameraXExecutors under its shrunk name (package `ae`), as the app's merged code calls it: the
// executor that runs work on the calling thread (u) and the one for blocking work (D).
package ae

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object b_2 {
    private val io: Executor by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun u(): Executor = MoreExecutors.directExecutor()

    @JvmStatic
    fun D(): Executor = io
}
