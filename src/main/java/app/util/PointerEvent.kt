package app.util

import support.EventBridge

/**
 * A batch of pointer changes, by pointer, made from one platform event ([source]). [initialPointers] are the
 * pointers this batch first reports; [movementSuppressed] keeps the batch from reporting consumed movement.
 */
class PointerEvent(
    val changes: Map<PointerId, PointerChange>,
    val source: EventBridge,
    val movementSuppressed: Boolean = false,
    val initialPointers: Set<PointerId> = emptySet(),
) {
    fun isPointerIdInitial(id: Long): Boolean = PointerId(id) in initialPointers
}
