package app.dispatch2

/** State codes of the audio switch as DispatchRunnable kind 27 compares them: 1 started, 2 stopped, 3 activated. */
object b0_2 {
    /** The code of [state]; the switch keeps its state as that code already. */
    @JvmStatic
    fun f(state: Int): Int = state

    /** Whether the code [code] is [expected] (ActionDispatcher: a document's type code against 1, invalid). */
    @JvmStatic
    fun b(code: Int, expected: Int): Boolean = code == expected
}
