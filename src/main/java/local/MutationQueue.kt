package local

/** One user's writes not yet acknowledged (Firestore's MutationQueue). */
class MutationQueue {
    private val batches = ArrayList<MutationBatch>()

    fun add(batch: MutationBatch) {
        batches.add(batch)
    }

    fun getAllBatches(): List<MutationBatch> = ArrayList(batches)
}
