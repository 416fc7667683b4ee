package app.core3

import app.tracking.HitPathRegistry
import app.util.HitNode
import app.util.PointerEvent
import app.util.PointerHitTracker
import app.util.PointerId
import layout.LayoutCoordinates

/**
 * The hit paths of [owner]'s pointers, under the root's [rootCoordinates]. While [enabled], a batch reaches the
 * pointers that have a path; a released pointer's path is detached afterwards.
 */
class Dispatcher(val owner: PointerHitTracker, val rootCoordinates: LayoutCoordinates) : HitPathRegistry {
    var enabled = false

    override val root = HitNode()

    override fun addHitPath(pointerId: PointerId, targets: List<Any>) {
        root.add(pointerId, targets)
    }

    override fun dispatchChanges(batch: PointerEvent, isInBounds: Boolean): Boolean {
        if (!enabled) return false
        val reached = batch.changes.keys.any { root.targetsOf(it).isNotEmpty() }
        batch.changes.values.filter { !it.pressed }.forEach { root.detach(it.id) }
        return reached
    }
}
