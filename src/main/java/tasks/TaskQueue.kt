package tasks

import storage.StorageItem

/** Hands stored items to [handler] one at a time; a [Runner] runs it for one item. */
class TaskQueue(private val handler: (StorageItem) -> Unit) {
    fun handle(item: StorageItem) {
        synchronized(this) { handler(item) }
    }

    /** Runs [queue] for an item posted to it. */
    class Runner(@JvmField val queue: TaskQueue)
}
