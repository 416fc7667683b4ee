// Stand-in: Compose's ModifierLocalReadScope under R8's shrunk name (a = the current value of a modifier local).
package d1

import androidx.compose.ui.modifier.ModifierLocal

interface d_2 {
    /** The value of [local] that the nearest provider above gives, or its default. */
    fun <T> a(local: ModifierLocal<T>): T
}
