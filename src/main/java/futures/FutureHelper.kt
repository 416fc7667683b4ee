package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/** Small future helpers the camera code uses (CameraX's Futures). */
object FutureHelper {

    /** A future already completed with [value]. */
    @JvmStatic
    fun immediate(value: Void?): ListenableFuture<Void> =
        CallbackToFutureAdapter.getFuture { completer ->
            completer.set(value)
            "immediate"
        }

    /**
     * Completes [completer] with the outcome of [source] once it is done, on [executor]. With
     * [propagateCancellation], cancelling the completer's future cancels [source] too.
     */
    @JvmStatic
    fun <V> propagate(
        propagateCancellation: Boolean,
        source: ListenableFuture<V>,
        completer: CallbackToFutureAdapter.Completer<V>,
        executor: Executor
    ) {
        source.addListener({
            try {
                completer.set(source.get())
            } catch (e: ExecutionException) {
                completer.setException(e.cause ?: e)
            } catch (e: CancellationException) {
                completer.setCancelled()
            } catch (e: InterruptedException) {
                completer.setException(e)
            }
        }, executor)
        if (propagateCancellation) {
            completer.addCancellationListener({ source.cancel(true) }, Executor { it.run() })
        }
    }
}
