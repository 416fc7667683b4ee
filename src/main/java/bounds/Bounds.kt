package bounds

import androidx.compose.ui.unit.Constraints

/**
 * Layout constraints from a width range and a height range, in pixels; Int.MAX_VALUE as a maximum
 * means unbounded ([Constraints.Infinity]).
 */
fun packRange(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Constraints =
    Constraints(minWidth, maxWidth, minHeight, maxHeight)
