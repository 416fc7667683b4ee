package remote

import java.util.concurrent.Executor

/** Passes change events on to its [executor]. */
class SyncQueue(@JvmField val executor: Executor)
