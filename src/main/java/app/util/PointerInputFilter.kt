package app.util

/** A pointer-input handler a Node forwards to; told when its pointers are cancelled. */
interface PointerInputFilter {
    fun onCancel()
}
