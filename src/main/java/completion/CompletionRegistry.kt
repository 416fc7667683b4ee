package completion

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Holds the completers of pending futures until they are completed together. */
class CompletionRegistry {
    private val completers = ArrayList<CallbackToFutureAdapter.Completer<Any>>()

    fun register(completer: CallbackToFutureAdapter.Completer<Any>) {
        synchronized(completers) { completers.add(completer) }
    }

    /** Completes every registered completer with [value] and forgets them. */
    fun completeAll(value: Any) {
        val pending = synchronized(completers) { ArrayList(completers).also { completers.clear() } }
        pending.forEach { it.set(value) }
    }
}
