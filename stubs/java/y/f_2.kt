// Stand-in: CameraX's Futures (impl.utils.futures) under its shrunk name (package `y`), as the app's merged code
// calls it: a future already done (d), mapping a future's value (g, with the mapping function Transform) and
// telling a callback its outcome (a); the served Guava Futures do the work.
package y

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import vg.b_2
import java.util.concurrent.Executor

object f_2 {
    /** Maps one value to the next. */
    fun interface Transform<in I, out O> {
        fun map(input: I): O
    }

    @JvmStatic
    fun <V> d(value: V): b_2<V> = Futures.immediateFuture(value)

    @JvmStatic
    fun <I, O> g(input: b_2<I>, function: Transform<I, O>, executor: Executor): b_2<O> =
        Futures.transform(input, { function.map(it) }, executor)

    @JvmStatic
    fun <V> a(future: b_2<V>, callback: FutureCallback<in V>, executor: Executor) {
        Futures.addCallback(future, callback, executor)
    }
}
