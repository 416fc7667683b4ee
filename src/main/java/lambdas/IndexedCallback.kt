package lambdas

import android.database.Cursor
import eventstore.EventStore

/**
 * Reads "event_metadata" rows (event_id, name, value) into [metadataByEvent], each event's entries
 * as one set. [kind] is the merged code's case number (5, the metadata read).
 */
class IndexedCallback(
    private val metadataByEvent: MutableMap<Long, Set<EventStore.Metadata>>,
    private val kind: Int
) : EventStore.CursorReader<Unit> {
    override fun read(cursor: Cursor) {
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            val entry = EventStore.Metadata(cursor.getString(1), cursor.getString(2))
            metadataByEvent[eventId] = (metadataByEvent[eventId] ?: emptySet()) + entry
        }
    }
}
