package app.util

import layout.LayoutCoordinates
import vector.ArrayVector

/**
 * Events reach the children through ParentNode; the filter is only cancelled when this node is
 * disposed.
 */
class Node(val pointerInputFilter: PointerInputFilter) : ParentNode() {
    /**
     * The [PointerId]s that this [Node] keeps receiving events for.
     */
    val pointerIds: ArrayVector<PointerId> = ArrayVector(arrayOfNulls<PointerId>(16))

    /**
     * Changes held for this [Node]; cleared when its pointers are canceled.
     */
    val pendingChanges: LinkedHashMap<PointerId, PointerInputChange> = LinkedHashMap()

    /**
     * The value of [isNew] before the last cleanup of detached children.
     */
    var wasInitial: Boolean = false

    /**
     * Whether this [Node] has not yet been through a cleanup of detached children.
     */
    var isNew: Boolean = true

    /**
     * Whether the last [PointerChangeList] had type 5.
     */
    var isHovering: Boolean = true

    /**
     * Detached children are dropped before the held changes and coordinates are cleared. The
     * result is always false.
     */
    override fun cancelPointers(event: PointerEvent): Boolean {
        removeDetachedChildren(event)
        pendingChanges.clear()
        coordinates = null
        return false
    }

    /**
     * The current [LayoutCoordinates] of this [Node]; cleared when its pointers are canceled.
     */
    var coordinates: LayoutCoordinates? = null

    /**
     * The changes used to decide which [PointerId]s this [Node] keeps.
     */
    var changeSet: PointerChangeList? = null

    override fun dispatchChanges(
        changes: Map<PointerId, PointerInputChange>,
        parentCoordinates: LayoutCoordinates,
        internalPointerEvent: PointerEvent,
        isInBounds: Boolean,
    ): Boolean {
        // The children get the changes; this node itself always counts as hit.
        super.dispatchChanges(
            changes, parentCoordinates, internalPointerEvent, isInBounds
        )
        return true
    }

    override fun dispatchFinalPass(
        changes: Map<PointerId, PointerInputChange>,
        parentCoordinates: LayoutCoordinates,
        internalPointerEvent: PointerEvent,
        isInBounds: Boolean,
    ): Boolean {
        // The final pass never reports a hit and does not visit the children.
        return false
    }

    override fun removeDetachedChildren(internalPointerEvent: PointerEvent) {
        super.removeDetachedChildren(internalPointerEvent)
        // Without a change set, nothing here changes, so isNew stays true until one is given.
        changeSet?.let { nonNullPointerChangeList ->
            wasInitial = isNew
            // Drop the pointers that are not down, keeping initial ones while this node is still new.
            val changes = nonNullPointerChangeList.internalChanges
            for (i in 0 until changes.size) {
                // Every entry must be a PointerInputChange, or this cast throws.
                val change = changes[i] as PointerInputChange
                if (!(change.isDown || internalPointerEvent.isPointerIdInitial(change.id) && isNew)) {
                    pointerIds.remove(PointerId(change.id))
                }
            }
            // Cleared only after the loop, so every change in this set sees the same isNew value.
            isNew = false
            isHovering = (nonNullPointerChangeList.internalType == 5)
        }
    }

    /**
     * Children are disposed depth-first before this node's filter is cancelled. They stay in the
     * list.
     */
    override fun dispose() {
        val children = this.children
        val size = children.size
        if (size > 0) {
            // Only the first size slots of the backing array are read; later slots may be null.
            val content = children.content
            for (i in 0 until size) {
                (content[i] as Node).dispose()
            }
        }
        pointerInputFilter.onCancel()
    }

    override fun toString(): String {
        return "Node(pointerInputFilter=${pointerInputFilter}, children=$children, " +
                "pointerIds=$pointerIds)"
    }
}
