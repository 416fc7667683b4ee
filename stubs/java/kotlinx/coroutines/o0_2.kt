// Stand-in: kotlinx.coroutines' Dispatchers under their shrunk name, as the app's merged code reads them: c is the
// IO dispatcher (the camera screen's background step; TaskRunnable's readable copy of it names Dispatchers.IO).
package kotlinx.coroutines

object o0_2 {
    @JvmField
    val c: CoroutineDispatcher = Dispatchers.IO
}
