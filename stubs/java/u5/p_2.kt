// Stand-in: Volley's Response under its shrunk name (package `u5`), as the app's merged code implements its
// listener (b_2): told the parsed response (h).
package u5

class p_2 private constructor() {
    fun interface b_2<T> {
        fun h(response: T)
    }
}
