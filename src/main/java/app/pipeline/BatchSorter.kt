package app.pipeline

import androidx.camera.core.impl.i1
import androidx.core.util.Pools
import collection.KeyedMap
import com.google.android.play.core.assetpacks.f0_2
import com.google.android.play.core.assetpacks.k0
import com.google.android.play.core.assetpacks.u_2
import inject.InstanceSource
import inject.LazySources
import prefs.DevicePreferences

class BatchSorter : InstanceSource {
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
     * kind 1 builds the pool, keyed graph, list and set that visit reads; any other value fills
     * the fields with i1 instances and a 32-slot array.
     */
    constructor(kind: Int) {
        if (kind != 1) {
            pool = i1()
            graph = i1()
            topological = i1()
            visited = arrayOfNulls<Variable>(32)
        } else {
            pool = Pools.SimplePool<Any>(10)
            graph = KeyedMap<Any?, Any?>()
            topological = ArrayList<Any?>()
            visited = HashSet<Any?>()
        }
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
        (graph as KeyedMap<Any?, Any?>).getOrDefault(key, null)?.let { edges ->
            (edges as ArrayList<*>).forEach {
                visit(it, list, set)
            }
        }
        // The key leaves the path before it is appended; e.g. edges a→b, a→c, c→b give the list b,
        // c, a.
        set.remove(key)
        list.add(key)
    }

    override fun get(): Any? {
        val primary = (pool as InstanceSource).get()
        // primary and last are resolved here; the second and third sources are passed on wrapped
        // rather than resolved.
        val lazySecond = LazySources.wrap(graph as InstanceSource)
        val lazyThird = LazySources.wrap(topological as InstanceSource)
        val last = (visited as InstanceSource).get()
        return f0_2(primary as u_2, last as k0, lazySecond, lazyThird)
    }
}
