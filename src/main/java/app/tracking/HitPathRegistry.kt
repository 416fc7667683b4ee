package app.tracking

import app.util.HitNode
import app.util.PointerEvent
import app.util.PointerId

/** Keeps, by pointer, the targets a hit test found, and hands batches to them (Compose's HitPathTracker). */
interface HitPathRegistry {
    val root: HitNode

    fun addHitPath(pointerId: PointerId, targets: List<Any>)

    /** Whether any change of [batch] reached a target. */
    fun dispatchChanges(batch: PointerEvent, isInBounds: Boolean): Boolean
}
