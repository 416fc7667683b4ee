package core

import android.os.Handler
import android.os.HandlerThread
import com.google.common.util.concurrent.ListenableFuture
import futures.FutureHelper

/**
 * The camera system's init and shutdown state (CameraX's CameraX instance): the lock both run
 * under, the handler its retries are posted on, the state, and the future of a shutdown under way.
 * States: 0 uninitialized, 1 initializing, 2 initializing failed, 3 initialized, 4 shut down.
 */
class CameraCloseHandler(private val schedulerThread: HandlerThread) {
    @JvmField val initializeLock = Any()
    @JvmField val schedulerHandler = Handler(schedulerThread.looper)
    @JvmField var state = 0
    @JvmField var shutdownFuture: ListenableFuture<Void> = FutureHelper.immediate(null)

    /** Stops the scheduler thread; the shutdown future completes after this. */
    fun releaseResources() {
        schedulerHandler.removeCallbacksAndMessages(null)
        schedulerThread.quitSafely()
    }
}
