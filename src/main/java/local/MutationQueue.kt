package local

/** One user's writes not yet acknowledged (Firestore's MutationQueue). */
class MutationQueue {
    private val batches = ArrayList<MutationBatch>()

    /** Whether the queue has been started for its user. */
    var started = false
        private set

    /** Starts the queue for its user; its batches are read after this. */
    fun start() {
        started = true
    }

    fun add(batch: MutationBatch) {
        batches.add(batch)
    }

    fun getAllBatches(): List<MutationBatch> = ArrayList(batches)
}
