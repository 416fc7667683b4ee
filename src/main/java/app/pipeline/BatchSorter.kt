package app.pipeline

import androidx.collection.SimpleArrayMap
import androidx.core.util.Pools
import prefs.DevicePreferences

class BatchSorter {
    val pool: Any?

    val graph: Any?

    val topological: Any?

    var visited: Any?

    constructor(pool: Any?, graph: Any?, topological: Any?, visited: Any?) {
        this.pool = pool
        this.graph = graph
        this.topological = topological
        this.visited = visited
    }

    /**
     * Builds the pool, keyed graph, list and set that visit reads.
     */
    constructor(kind: Int) {
        pool = Pools.SimplePool<Any>(10)
        graph = SimpleArrayMap<Any?, Any?>()
        topological = ArrayList<Any?>()
        visited = HashSet<Any?>()
    }

    constructor(
        devicePreferences: DevicePreferences,
        batchId: String,
        label: String?,
        integrations: ArrayList<*>
    ) {
        pool = batchId
        graph = label
        topological = devicePreferences
        visited = integrations
    }

    // Depth-first visit: a key is added to the list after all of its edges; a key met again on the current path is a cycle.
    fun visit(
        key: Any?,
        list: ArrayList<Any?>,
        set: HashSet<Any?>
    ) {
        // A key already in the list is finished, so a dependency shared by several keys is visited
        // only once.
        if (list.contains(key)) {
            return
        }
        // The set holds only the keys on the current path, so meeting one of them again means a
        // cycle.
        if (set.contains(key)) {
            throw kotlin.RuntimeException("This graph contains " + "cyclic dependencies")
        }
        set.add(key)
        (graph as SimpleArrayMap<Any?, Any?>).getOrDefault(key, null)?.let { edges ->
            (edges as ArrayList<*>).forEach {
                visit(it, list, set)
            }
        }
        // The key leaves the path before it is appended; e.g. edges a→b, a→c, c→b give the list b,
        // c, a.
        set.remove(key)
        list.add(key)
    }
}
