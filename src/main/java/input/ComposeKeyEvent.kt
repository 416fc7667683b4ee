/*
 * Wraps a platform KeyEvent; two wrappers compare and hash equal exactly when their wrapped events
 * do.
 */
package input

import android.view.KeyEvent

class ComposeKeyEvent(val nativeKeyEvent: KeyEvent) {
    override fun equals(other: Any?): Boolean =
        other is ComposeKeyEvent && nativeKeyEvent == other.nativeKeyEvent

    override fun hashCode(): Int = nativeKeyEvent.hashCode()

    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
