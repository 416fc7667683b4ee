package deferred

/** Runs once a deferred value becomes available, with the [Deferred] that now has it. */
fun interface DeferredHandler {
    fun handle(deferred: Deferred)
}
