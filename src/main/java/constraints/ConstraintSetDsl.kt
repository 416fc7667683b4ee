package constraints

import androidx.constraintlayout.widget.ConstraintSet

/**
 * A ConstraintSet that carries the margin for the next connection: callers read [margin], clear it,
 * and connect with it (connectWithMargin) or without one (connect).
 */
class ConstraintSetDsl : ConstraintSet() {
    /** The margin in pixels the next connection uses, or null for none. */
    var margin: Int? = null

    fun connectWithMargin(startId: Int, startSide: Int, endId: Int, endSide: Int, margin: Int) =
        connect(startId, startSide, endId, endSide, margin)

    /** Drops the view's constraint on the given side (ConstraintSet.LEFT, RIGHT, TOP, ...). */
    fun setConstraintOption(viewId: Int, side: Int) = clear(viewId, side)
}
