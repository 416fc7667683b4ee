// Stand-in: Compose's ModifierLocalProvider under R8's shrunk name; its key and value are the served interface's.
package d1

import androidx.compose.ui.modifier.ModifierLocalProvider

interface c_2<T> : ModifierLocalProvider<T>
