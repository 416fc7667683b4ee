package eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Base64
import transport.TransportTarget

/**
 * The SQLite store of events waiting to be sent (datatransport's SQLiteEventStore): tables
 * "transport_contexts", "events", "event_payloads" and "event_metadata".
 */
class EventStore(private val helper: SQLiteOpenHelper, @JvmField val config: Config) {

    /** A query run on the database, giving its result. */
    fun interface Query<A, B> {
        fun apply(database: A): B
    }

    /** Reads the rows of a cursor. */
    fun interface CursorReader<T> {
        fun read(cursor: Cursor): T
    }

    /** How many events one read returns at most. */
    class Config(private val pageSize: Int) {
        fun pageSize(): Int = pageSize
    }

    /** One metadata entry of an event. */
    class Metadata(@JvmField val key: String, @JvmField val value: String)

    /** Runs [query] on the writable database in one transaction. */
    fun <T> inTransaction(query: Query<SQLiteDatabase, T>): T {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            return query.apply(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    /** The payload of a stored event kept in chunks outside its row, joined in order. */
    fun readPayloadChunks(eventId: Long): ByteArray = readCursor(
        helper.readableDatabase.query(
            "event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(eventId.toString()),
            null, null, "sequence_num"
        )
    ) { cursor ->
        val out = java.io.ByteArrayOutputStream()
        while (cursor.moveToNext()) out.write(cursor.getBlob(0))
        out.toByteArray()
    }

    /** Deletes events that were sent. */
    fun markSent(events: Iterable<StoredEvent>) {
        val ids = events.map { it.id() }
        if (ids.isEmpty()) return
        val placeholders = ids.joinToString(",") { "?" }
        helper.writableDatabase.delete("events", "_id IN ($placeholders)", ids.map { it.toString() }.toTypedArray())
    }

    companion object {
        /** The row id of [target]'s transport context, or null when it has none. */
        @JvmStatic
        fun findContextId(db: SQLiteDatabase, target: TransportTarget): Long? {
            val selection = StringBuilder("backend_name = ? and priority = ?")
            val args = arrayListOf(target.backendName, target.priority.toString())
            if (target.extras != null) {
                selection.append(" and extras = ?")
                args.add(Base64.encodeToString(target.extras, Base64.DEFAULT))
            } else {
                selection.append(" and extras is null")
            }
            return readCursor(
                db.query("transport_contexts", arrayOf("_id"), selection.toString(), args.toTypedArray(), null, null, null)
            ) { cursor -> if (cursor.moveToNext()) cursor.getLong(0) else null }
        }

        /** Reads [cursor] with [reader] and closes it. */
        @JvmStatic
        fun <T> readCursor(cursor: Cursor, reader: CursorReader<T>): T = cursor.use { reader.read(it) }
    }
}
