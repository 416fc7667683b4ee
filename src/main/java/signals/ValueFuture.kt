package signals

import java.util.concurrent.CopyOnWriteArrayList

/** A value that arrives later and may be cancelled first; cancel listeners run on [cancel]. */
class ValueFuture<T> {
    fun interface CancelListener {
        fun onCancel()
    }

    private val cancelListeners = CopyOnWriteArrayList<CancelListener>()
    @Volatile var value: T? = null
        private set
    @Volatile var cancelled = false
        private set

    fun addCancelListener(listener: CancelListener) {
        cancelListeners.add(listener)
    }

    fun set(value: T) {
        if (!cancelled) this.value = value
    }

    fun cancel() {
        synchronized(this) { if (cancelled) return; cancelled = true }
        cancelListeners.forEach { it.onCancel() }
    }
}
