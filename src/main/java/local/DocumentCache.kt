package local

import keys.DocumentKey

/** The documents last read from the backend, by key (Firestore's RemoteDocumentCache). */
class DocumentCache {
    @JvmField val documents: MutableMap<DocumentKey, Map<String, Any?>> = HashMap()
}
