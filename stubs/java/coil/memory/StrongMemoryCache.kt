// Stand-in: coil's StrongMemoryCache (internal) under its own name (coil is not in the pom), as the app's merged
// memory-cache reader calls it; only [c], the lookup by key.
package coil.memory

interface StrongMemoryCache {
    /** The value kept for [key], or null on a miss. */
    fun c(key: g_2): i_2.a_2?
}
