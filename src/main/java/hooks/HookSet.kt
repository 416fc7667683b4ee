package hooks

/** A set of hooks; each [Action] is one hook to run. */
class HookSet private constructor() {
    fun interface Action {
        fun run()
    }
}
