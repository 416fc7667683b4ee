package constraints

import androidx.constraintlayout.widget.ConstraintSet

/**
 * A ConstraintSet with the shorthands the show case cards use. A [marginStart] set before a
 * connection is the margin its caller passes to that connection.
 */
class ConstraintSetBuilder : ConstraintSet() {
    var marginStart: Float? = null

    /** Puts the top of [viewId] below the bottom of [anchorId]. */
    fun connectTop(viewId: Int, anchorId: Int) = connect(viewId, TOP, anchorId, BOTTOM)

    /** A connection with the default (no) margin. */
    fun connectDefault(startId: Int, startSide: Int, endId: Int, endSide: Int) = connect(startId, startSide, endId, endSide)
}
