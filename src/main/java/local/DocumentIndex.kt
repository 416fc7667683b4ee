package local

import keys.DocumentKey

/** Looks documents up by key in the cache (Firestore's IndexManager over the document cache). */
class DocumentIndex(private val cache: DocumentCache) {
    fun getAll(keys: Iterable<DocumentKey>): Map<DocumentKey, Map<String, Any?>> =
        keys.mapNotNull { key -> cache.documents[key]?.let { key to it } }.toMap()
}
