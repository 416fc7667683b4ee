package app.util

/**
 * One pointer's change in a batch: where it is (an offset packed in a Long) and was, whether it is and was
 * pressed, its type (1 for touch), and what a handler consumed of it.
 */
class PointerChange(
    val id: PointerId,
    val position: Long,
    val previousPosition: Long,
    val pressed: Boolean,
    val previousPressed: Boolean,
    val type: Int,
    val consumption: Consumption = Consumption(),
) {
    /** What the handlers consumed of the change. */
    class Consumption(var positionConsumed: Boolean = false, var downConsumed: Boolean = false)
}
