// Stand-in: ExoPlayer's ListenerSet under its shrunk name (package `fd`), as the app's merged code implements its
// callbacks: the event sent to each listener (a_2) and the end of one iteration with its event flags (b_2).
package fd

class o_2 private constructor() {
    fun interface a_2<T> {
        fun invoke(listener: T)
    }

    fun interface b_2<T> {
        fun g(listener: T, flags: j_2)
    }
}
