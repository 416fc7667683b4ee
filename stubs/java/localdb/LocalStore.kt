// Stand-in: Firestore's local store (SQLite persistence) under the name the app's merged code uses; only the
// members it calls.
package localdb

/** Rows read back from the local database: a stored blob with the code it was written with. */
class LocalStore {
    class Record(val code: Int, val blob: ByteArray)

    /** Wraps a row's [blob] and its [code] as one stored record. */
    fun fromBlob(blob: ByteArray, code: Int): Record = Record(code, blob)
}
