package deferred

/** A value that may arrive later (Firebase's Deferred); handlers run when it is there. */
fun interface Deferred {
    fun whenAvailable(handler: DeferredHandler)
}
