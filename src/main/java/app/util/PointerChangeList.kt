package app.util

import java.util.Collections
import kotlinx.coroutines.f0_2
import support.EventBridge
import text.Subtitle

class PointerChangeList : Subtitle {
    var internalType: Int
    val internalChanges: List<Any?>

    /**
     * Builds the list from [changes]. The type is 1 or 2 after the first change whose two flags differ,
     * and 3 when there is none.
     */
    constructor(
        changes: List<Any?>,
        e1: PointerEvent
    ) {
        internalChanges = changes
        // The event's source has to be an EventBridge.
        e1.source as EventBridge
        e1.source as EventBridge
        e1.source as EventBridge
        var type = 3
        for (i in 0 until changes.size) {
            val change = changes[i] as PointerInputChange
            // Only the first change whose flags differ decides. Moved but not down gives 2, down
            // but not moved gives 1, and later changes are ignored.
            if (change.isMoved && !change.isDown) {
                type = 2
                break
            }
            if (!change.isMoved && change.isDown) {
                type = 1
                break
            }
        }
        internalType = type
    }

    /**
     * Builds the list with the given [type]; with type 1 the changes are kept read-only.
     */
    constructor(
        type: Int,
        changes: List<Any?>
    ) {
        internalType = type
        internalChanges = when (type) {
            1 -> Collections.unmodifiableList(changes)
            else -> changes
        }
    }

    override fun getCues(time: Long): List<Any?> {
        return when (internalType) {
            // Type 0 returns the changes for any time. Other types return them only from time 0 on
            // and an empty list before it.
            0 -> internalChanges
            else -> if (time < 0L) Collections.emptyList() else internalChanges
        }
    }

    override fun getEventTime(index: Int): Long {
        return when (internalType) {
            0 -> 0L
            else -> {
                f0_2.j(index == 0)
                0L
            }
        }
    }

    /**
     * Before time 0 the single event at index 0 is next. From time 0 on there is none (-1), and
     * type 0 always gives -1.
     */
    override fun getNextEventTimeIndex(time: Long): Int {
        return when (internalType) {
            0 -> -1
            else -> if (time < 0L) 0 else -1
        }
    }

    /**
     * Every type reports exactly one event time.
     */
    override fun getEventTimeCount(): Int {
        return 1
    }
}
