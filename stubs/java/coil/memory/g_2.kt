// Stand-in: coil's MemoryCache.Key under its shrunk name (coil is not in the pom), as the app's merged memory-cache
// reader names it; it only passes the key on to the caches.
package coil.memory

interface g_2
