// Stand-in: androidx.concurrent's CallbackToFutureAdapter under its shrunk name (package `l1`), as the app's merged
// code calls it; only the members it uses: the completer (a_2) and its future (c, a d_2), and the resolver (c_2).
package l1

import com.google.common.util.concurrent.AbstractFuture
import java.util.concurrent.Executor

class b_2 private constructor() {

    /** Completes the future [c] a resolver was handed; [c] is null once the future is gone. */
    class a_2<T> {
        @JvmField var c: d_2<T>? = d_2()

        /** Completes the future with [value]; false if it was already done or gone. */
        fun set(value: T): Boolean = c?.complete(value) ?: false

        /** Fails the future with [t]; false if it was already done or gone. */
        fun setException(t: Throwable): Boolean = c?.fail(t) ?: false
    }

    /** The future a completer completes. */
    class d_2<T> : AbstractFuture<T>() {
        /** Runs [listener] on [executor] once the future is done or cancelled. */
        fun d(listener: Runnable, executor: Executor) {
            addListener(listener, executor)
        }

        internal fun complete(value: T): Boolean = set(value)

        internal fun fail(t: Throwable): Boolean = setException(t)
    }

    /** Starts the work and hands its completer on; the returned value only labels the future. */
    fun interface c_2<T> {
        fun e(completer: a_2<T>): Any?
    }
}
