// Stand-in: an R8-merged helper holder parked in the kotlinx.coroutines package, as the app's merged code calls it;
// only the members it calls: ExoPlayer's Assertions.checkArgument (j), which rejects a false argument, and showing a
// message as a short toast (A).
package kotlinx.coroutines

import android.content.Context
import android.widget.Toast

object f0_2 {
    @JvmStatic
    fun j(expression: Boolean) {
        require(expression)
    }

    @JvmStatic
    fun A(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
