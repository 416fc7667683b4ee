package deferred

/** The placeholder of a value that has not arrived: handlers are kept by the provider, not here. */
class PendingDeferred : Deferred {
    override fun whenAvailable(handler: DeferredHandler) {
    }
}
