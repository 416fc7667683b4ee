package app.util

/** The id of one pointer (finger, mouse, stylus) for as long as it stays down or in range. */
data class PointerId(val value: Long)
