// Stand-in: coil's WeakMemoryCache (internal) under its own name (coil is not in the pom), as the app's merged
// memory-cache reader calls it; only [c], the lookup by key.
package coil.memory

interface WeakMemoryCache {
    /** The value still reachable for [key], or null. */
    fun c(key: g_2): i_2.a_2?
}
