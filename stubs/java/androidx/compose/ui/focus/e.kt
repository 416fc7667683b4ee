// Stand-in: the holder of Compose's ModifierLocalParentFocusModifier under R8's shrunk names (e.a_5): the modifier
// local through which a node finds the focus modifier above it, none by default.
package androidx.compose.ui.focus

import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

object e {
    @JvmField
    val a_5: ProvidableModifierLocal<d_2?> = modifierLocalOf { null }
}
