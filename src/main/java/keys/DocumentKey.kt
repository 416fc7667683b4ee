package keys

/** A document's path (Firestore's DocumentKey). */
data class DocumentKey(@JvmField val path: String) : Comparable<DocumentKey> {
    override fun compareTo(other: DocumentKey): Int = path.compareTo(other.path)

    /** A sorted set of keys that [insert] copies rather than changes. */
    class KeySet(private val keys: java.util.SortedSet<DocumentKey>) : Iterable<DocumentKey> {
        fun insert(key: DocumentKey): KeySet = KeySet(java.util.TreeSet(keys).apply { add(key) })

        override fun iterator(): Iterator<DocumentKey> = keys.iterator()
    }

    companion object {
        @JvmField
        val EMPTY_KEYS = KeySet(java.util.TreeSet())
    }
}
