package provider

import deferred.Deferred
import deferred.DeferredHandler
import deferred.PendingDeferred

/**
 * Provides a value that may arrive later (Firebase's OptionalProvider): [delegate] is a
 * [PendingDeferred] until [set] hands over the real one, and [handlers] wait for that.
 */
class DeferredProvider {
    @JvmField var delegate: Deferred = PendingDeferred()
    @JvmField val handlers: MutableList<DeferredHandler> = ArrayList()

    /** Hands over the real value and runs the handlers that waited for it. */
    fun set(value: Deferred) {
        val waiting = synchronized(this) {
            delegate = value
            ArrayList(handlers).also { handlers.clear() }
        }
        waiting.forEach { it.handle(value) }
    }
}
