// Stand-in: kotlinx.coroutines' builders (BuildersKt) under their shrunk name, as the app's merged code calls them:
// f is launch's default-arguments form; bit 2 of the mask leaves the start at its default.
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

object g_2 {
    @JvmStatic
    fun f(scope: CoroutineScope, context: CoroutineContext, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context, if (mask and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start], block)
}
