// Stand-in: CameraX's FutureChain under its shrunk name (package `y`), as the app's merged code calls it: wrapping a
// future (a) and chaining the next asynchronous step (c); the served Guava Futures do the work.
package y

import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ForwardingListenableFuture
import com.google.common.util.concurrent.Futures
import vg.b_2
import java.util.concurrent.Executor

class d_2<V> private constructor(private val future: b_2<V>) : ForwardingListenableFuture<V>() {

    override fun delegate(): b_2<V> = future

    fun <O> c(function: AsyncFunction<in V, O>, executor: Executor): d_2<O> =
        d_2(Futures.transformAsync(future, function, executor))

    companion object {
        @JvmStatic
        fun <V> a(future: b_2<V>): d_2<V> = if (future is d_2<V>) future else d_2(future)
    }
}
