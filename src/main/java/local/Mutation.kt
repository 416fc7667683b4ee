package local

import keys.DocumentKey

/** One write to a document (Firestore's Mutation); [fields] are its new values. */
class Mutation(@JvmField val key: DocumentKey, @JvmField val fields: Map<String, Any?>)
