/*
 * Keeps two values read from the scope passed to X, one being the KeyInputNode the scope gives for
 * FocusKeys.focusKey, and hands key events up that parent chain; the node offers itself under the
 * same key.
 */
package input

import android.view.KeyEvent
import androidx.compose.ui.focus.d_2
import androidx.compose.ui.focus.e

class KeyInputNode : d1.b_2, d1.c_2<KeyInputNode?>, q0.b_2.b_3 {
    override val key get() = FocusKeys.focusKey
    override val value get() = this

    private var focusNode: d_2? = null

    private var parentNode: KeyInputNode? = null

    override fun X(scope: d1.d_2) {
        focusNode = scope.a(e.a_5)
        parentNode = scope.a(FocusKeys.focusKey)
    }

    // Forwards the event to the parent node, if any.
    fun dispatchPreKey(keyEvent: KeyEvent): Boolean {
        return parentNode?.dispatchPreKey(keyEvent) ?: false
    }

    /**
     * With no parent this returns false.
     */
    fun dispatchKey(keyEvent: KeyEvent): Boolean {

        val consumed = parentNode?.dispatchKey(keyEvent) == true

        return consumed
    }
}
