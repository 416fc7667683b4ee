/*
 * Keeps an ordered list of child Nodes for pointer-input dispatch: changes go to every child,
 * children whose pointer-ID lists are empty are pruned, and removeAllChildren disposes each child
 * it detaches. Node overrides the hook methods.
 */
package app.util

import layout.LayoutCoordinates
import vector.ArrayVector

open class ParentNode() {
    /**
     * The backing array starts with 16 null slots, and the loops here read content only at indices
     * below size.
     */
    val children: ArrayVector<Node> = ArrayVector(arrayOfNulls<Node>(16))

    /**
     * Dispatches the changes to every child and returns whether any child reported a hit.
     */
    open fun dispatchChanges(
        changes: Map<PointerId, PointerInputChange>,
        parentCoordinates: LayoutCoordinates,
        internalPointerEvent: PointerEvent,
        isInBounds: Boolean
    ): Boolean {
        var hit = false

        val children = this.children
        val size = children.size
        if (size > 0) {
            val content = children.content
            for (i in 0 until size) {
                // Every child is called even after one reports a hit, so none misses the changes.
                if ((content[i] as Node).dispatchChanges(
                        changes, parentCoordinates, internalPointerEvent, isInBounds
                    )
                ) {
                    hit = true
                }
            }
        }
        return hit
    }

    open fun dispatchFinalPass(
        changes: Map<PointerId, PointerInputChange>,
        parentCoordinates: LayoutCoordinates,
        internalPointerEvent: PointerEvent,
        isInBounds: Boolean
    ): Boolean {
        throw NullPointerException()
    }

    open fun cancelPointers(event: PointerEvent): Boolean {
        throw NullPointerException()
    }

    /**
     * Removes the children that are no longer interested in any [PointerId]s.
     */
    open fun removeDetachedChildren(event: PointerEvent) {
        val children = this.children
        // Walking backwards keeps unvisited indices valid when removeAt shifts later children
        // down.
        for (index in children.size - 1 downTo 0) {
            if ((children.content[index] as Node).pointerIds.size == 0) {
                children.removeAt(index)
            }
        }
    }

    open fun dispose() {
        throw NullPointerException()
    }

    /**
     * Removes all children, disposing each one after it is removed.
     */
    fun removeAllChildren() {
        while (children.size > 0) {
            val child = children.content[0] as Node
            // Each pass takes index 0 and removes it before disposing it, so the loop ends once
            // size reaches 0.
            children.removeAt(0)
            child.dispose()
        }
    }
}
