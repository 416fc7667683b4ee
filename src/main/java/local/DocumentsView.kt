package local

import keys.DocumentKey

/**
 * Documents as the user sees them (Firestore's LocalDocumentsView): the cached version with the
 * user's pending writes applied on top.
 */
class DocumentsView(
    @JvmField val documentIndex: DocumentIndex,
    private val mutationQueue: MutationQueue,
    private val documentCache: DocumentCache
) {
    fun computeViews(cached: Map<DocumentKey, Map<String, Any?>>): Map<DocumentKey, Map<String, Any?>> {
        val views = LinkedHashMap<DocumentKey, Map<String, Any?>>()
        cached.forEach { (key, fields) -> views[key] = fields }
        for (batch in mutationQueue.getAllBatches()) {
            for (mutation in batch.mutations) {
                val base = views[mutation.key] ?: documentCache.documents[mutation.key] ?: emptyMap()
                if (mutation.key in cached) views[mutation.key] = base + mutation.fields
            }
        }
        return views
    }
}
