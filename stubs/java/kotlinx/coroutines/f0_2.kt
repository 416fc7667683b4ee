// Stand-in: an R8-merged assertion helper parked in the kotlinx.coroutines package (ExoPlayer's Assertions), as the
// app's merged code calls it; only the member it calls: checkArgument (j), which rejects a false argument.
package kotlinx.coroutines

object f0_2 {
    @JvmStatic
    fun j(expression: Boolean) {
        require(expression)
    }
}
