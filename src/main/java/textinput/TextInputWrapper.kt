/*
 * Wraps a Compose platform text input service beside an atomic state reference starting at null.
 */
package textinput

import androidx.compose.ui.text.input.PlatformTextInputService
import java.util.concurrent.atomic.AtomicReference

class TextInputWrapper(
    @JvmField val platformTextInputService: PlatformTextInputService
) {
    private val inputState = AtomicReference<Any>(null)
}
