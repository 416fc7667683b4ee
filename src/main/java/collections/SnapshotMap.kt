package collections

import java.util.concurrent.ConcurrentHashMap

/** A thread-safe map whose reads see a consistent snapshot of each entry. */
class SnapshotMap<K : Any, V : Any> {
    private val map = ConcurrentHashMap<K, V>()

    /** The value under [key], or null. */
    fun get(key: K): V? = map[key]

    /** Puts [value] under [key]; returns the value it replaced, or null. */
    fun put(key: K, value: V): V? = map.put(key, value)

    /** The value under [key], made by [create] and stored when absent. */
    fun getOrPut(key: K, create: () -> V): V = map.getOrPut(key, create)

    /** Removes the value under [key]; returns it, or null. */
    fun remove(key: K): V? = map.remove(key)
}
