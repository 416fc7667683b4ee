package remote

import changes.ChangeEvent
import java.util.concurrent.Executor

/** Passes change events on to [listener], each run on its [executor]. */
class SyncQueue(@JvmField val executor: Executor, private val listener: (ChangeEvent) -> Unit) {
    /** Hands [event] to the listener; called on the executor. */
    fun handle(event: ChangeEvent) = listener(event)
}
