/*
 * Runs one pointer hit-test and dispatch pass. hitTest asks the pointer list for a batch of
 * changes and hit-tests the chosen pointers against nodeRef. Each non-empty result is stored in
 * the callbacks registry as a hit path, then detached children of the registry root are pruned and
 * the batch is dispatched. The processing flag is shared state that blocks re-entry, so a nested
 * call made during dispatch returns 0 at once. hitChildren is one reused collection that holds the
 * hits for a single pointer at a time.
 */
package app.util

import app.analytics.ClientConfig
import app.checks.Checks
import app.core3.Dispatcher
import app.geometry.PackedOffset
import app.input.ChangeEventProducer
import app.points.PointPacking
import app.tracking.HitPathRegistry
import app.util5.AppUtils

class PointerHitTracker(
    initialProps: ClientConfig,
) {

    val pointers: Any = ArrayList<Any?>()

    /**
     * Taken from the config's registry and passed to Checks.notNull before it is stored.
     */
    val nodeRef: Any = initialProps.registry.also { Checks.notNull(it) }
    /**
     * Built with this tracker and the config's source, and enabled before hitTest uses it as the
     * HitPathRegistry.
     */
    val callbacks: Any = Dispatcher(this, initialProps.source).apply {
        enabled = true
    }

    val hitChildren: Any = initialProps

    /**
     * Re-entry guard for hitTest; it is set for the whole pass and cleared in finally.
     */
    var processing = false

    fun hitTest(pointerEvent: AppUtils, positionCalculator: NotifyUseCase, isPointerOverElement: Boolean): Int {
        val availableDevices = this
        val targetNodes = availableDevices.hitChildren
        if (availableDevices.processing) {
            return 0
        }

        try {
            availableDevices.processing = true
            val pointerBatch = (availableDevices.pointers as ChangeEventProducer).produce(pointerEvent, positionCalculator)
            val changes = pointerBatch.changes as Map<*, *>

            // A pointer held down while it moves has pressed and previousPressed both true, so
            // this is true and that pointer is skipped in the loop below.
            val hasOverFlow = changes.values.any {
                val pointer = it as PointerChange
                pointer.pressed || pointer.previousPressed
            }
            val onlyUpdatePointerOut = !hasOverFlow

            for (value in changes.values) {
                val pointer = value as PointerChange
                // Unless hovering, only pointers that have just gone down are hit-tested.
                if (!onlyUpdatePointerOut && (pointer.previousPressed || !pointer.pressed)) continue

                val isTouch = pointer.type == 1
                (availableDevices.nodeRef as androidx.compose.ui.node.e).f(
                    pointer.position,
                    targetNodes as androidx.compose.ui.node.b_2,
                    isTouch,
                    true,
                )
                if (!targetNodes.isEmpty()) {
                    (availableDevices.callbacks as HitPathRegistry).addHitPath(pointer.id, targetNodes)
                    // Cleared after recording, so the next pointer's hit test starts from an empty
                    // collection instead of adding to this one.
                    targetNodes.clear()
                }
            }

            val registry = availableDevices.callbacks as HitPathRegistry
            (registry.root as HitNode).removeDetachedChildren()
            val dispatched = registry.dispatchChanges(pointerBatch, isPointerOverElement)

            // A pointer counts only if its position changed since the previous event and its
            // position or down change was consumed. A batch that suppresses movement skips the
            // whole test. Example: dispatched true plus a consumed drag of (3, 0) gives 2 or 1 =
            // 3.
            val movementConsumed = !pointerBatch.movementSuppressed &&
                changes.values.any {
                    val pointer = it as PointerChange
                    val position = pointer.position
                    val previous = pointer.previousPosition
                    !PackedOffset.equal(
                        PointPacking.pack(
                            PackedOffset.xOf(position) - PackedOffset.xOf(previous),
                            PackedOffset.yOf(position) - PackedOffset.yOf(previous),
                        ),
                        PackedOffset.ZERO,
                    ) && (pointer.consumption.positionConsumed || pointer.consumption.downConsumed)
                }

            // Bit 0: the event reached a handler; bit 1: a movement was consumed.
            return (if (movementConsumed) 2 else 0) or (if (dispatched) 1 else 0)
        } finally {
            // Cleared in finally, so an exception during produce or dispatch cannot leave the
            // tracker returning 0 forever.
            availableDevices.processing = false
        }
    }

    // Checks the producer type, then always fails.
    fun reset() {
        pointers as ChangeEventProducer
        throw NullPointerException()
    }
}
