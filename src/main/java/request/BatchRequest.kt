package request

/** A request that sends one batch of events. */
class BatchRequest(val batchData: BatchData)
