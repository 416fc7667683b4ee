// Stand-in: Compose's ModifierLocalConsumer under R8's shrunk name (X = onModifierLocalsUpdated); the served
// ModifierLocalConsumer's update is handed on to X, so a consumer written against this name is a real Compose one.
package d1

import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalReadScope

interface b_2 : ModifierLocalConsumer {
    /** Called with the scope to read the modifier locals from, whenever they change. */
    fun X(scope: d_2)

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        X(object : d_2 {
            override fun <T> a(local: ModifierLocal<T>): T = with(scope) { local.current }
        })
    }
}
