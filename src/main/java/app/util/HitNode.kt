package app.util

/**
 * The root of the hit paths: the targets each pointer hit. A released pointer's path is detached and dropped
 * before the next batch is dispatched.
 */
class HitNode {
    private val paths = LinkedHashMap<PointerId, MutableList<Any>>()
    private val detached = HashSet<PointerId>()

    fun add(pointerId: PointerId, targets: List<Any>) {
        paths.getOrPut(pointerId) { ArrayList() }.addAll(targets)
        detached.remove(pointerId)
    }

    fun targetsOf(pointerId: PointerId): List<Any> = paths[pointerId].orEmpty()

    fun detach(pointerId: PointerId) {
        if (pointerId in paths) detached.add(pointerId)
    }

    fun removeDetachedChildren() {
        detached.forEach { paths.remove(it) }
        detached.clear()
    }
}
