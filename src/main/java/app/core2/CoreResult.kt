package app.core2

/** The outcome of an SDK call: [CoreResultSuccess] or [CoreResultFailure], each with its data. */
sealed class CoreResult(@JvmField val data: Any?)

/** A call that succeeded, with its result. */
class CoreResultSuccess(data: Any?) : CoreResult(data)

/** A call that failed, with what went wrong (e.g. a message). */
class CoreResultFailure(data: Any?) : CoreResult(data)
