package app.util

/** One pointer's change as a Node sees it: whether it is down now and whether it was down before. */
class PointerInputChange(val id: Long, val isDown: Boolean, val isMoved: Boolean)
