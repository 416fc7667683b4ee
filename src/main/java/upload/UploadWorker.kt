package upload

import eventstore.EventStore

/** Sends stored events to their backend and marks them sent in [eventStore]. */
class UploadWorker(@JvmField val eventStore: EventStore)
