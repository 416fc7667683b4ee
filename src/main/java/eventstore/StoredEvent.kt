package eventstore

import transport.TransportTarget

/** An event read back from the store, with its row id and target (datatransport's PersistedEvent). */
interface StoredEvent {
    fun id(): Long

    fun transportTarget(): TransportTarget

    fun event(): EventRecord
}
