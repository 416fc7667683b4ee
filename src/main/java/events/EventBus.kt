/*
 * Dispatches value-less events to handlers kept per PayloadUtils key, each key mapping to a
 * lock-free linked list of HandlerNode entries. A node unregisters itself through dispose, which
 * unlinks it from its list. Raising an event walks the key's list and calls every handler with
 * null.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package events

import app.shared.PayloadUtils
import collections.SnapshotMap
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode

class EventBus {
    @JvmField
    val handlers = SnapshotMap<PayloadUtils, LockFreeLinkedListHead>()

    fun raise(definition: PayloadUtils) {
        var exception: Throwable? = null
        // A key with no list yields null here, so raising it does nothing.
        handlers.get(definition)?.forEach { node ->
            try {
                // Each node is a HandlerNode; the event carries no value, so its handler gets null
                (node as HandlerNode).handler(null)
            } catch (e: Throwable) {
                // A failing handler does not stop dispatch: the first failure is kept, and later
                // ones are suppressed onto it.
                exception?.addSuppressed(e) ?: run { exception = e }
            }
        }
        // The first failure is rethrown only after every handler has run.
        exception?.let { throw it }
    }

    class HandlerNode(val handler: (Any?) -> Unit) : LockFreeLinkedListNode(), DisposableHandle {
        override fun dispose() {
            remove()
        }
    }
}
