package storage

/** One stored entry handed to a task queue: its [key] and [value]. */
class StorageItem(@JvmField val key: String, @JvmField val value: Any?)
