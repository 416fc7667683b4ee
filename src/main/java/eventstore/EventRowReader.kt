package eventstore

import android.database.Cursor
import transport.TransportTarget

/**
 * Reads "events" rows (_id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload,
 * code, inline) into [events] as events of [target]; a payload not kept inline comes from [store].
 */
class EventRowReader(
    private val store: EventStore,
    private val events: MutableList<StoredEvent>,
    private val target: TransportTarget
) : EventStore.CursorReader<Unit> {
    override fun read(cursor: Cursor) {
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val inline = cursor.getInt(7) != 0
            val payload = if (inline) cursor.getBlob(5) else store.readPayloadChunks(id)
            val event = EventRecord(
                cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                if (cursor.isNull(4)) null else cursor.getString(4), payload,
                if (cursor.isNull(6)) null else cursor.getInt(6), emptyMap()
            )
            events.add(SimpleStoredEvent(id, target, event))
        }
    }
}
