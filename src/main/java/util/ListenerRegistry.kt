package util

/** The listener callbacks of a set of listeners that is iterated event by event. */
class ListenerRegistry private constructor() {

    /** Calls one listener for the current event. */
    fun interface Event<T> {
        fun invoke(listener: T)
    }

    /** Told when one iteration over the listeners ended, with the events it carried. */
    fun interface IterationDone<T> {
        fun onIterationDone(output: T, chunk: Flags)
    }
}
