/*
 * Pairs a stored event with its row id and target; EventRowReader makes one for each row it reads.
 */
package eventstore

import transport.TransportTarget

/** A [StoredEvent] holding its three values. */
class SimpleStoredEvent(private val id: Long, private val target: TransportTarget, private val event: EventRecord) : StoredEvent {
    /**
     * The "events" row id that markSent deletes by.
     */
    override fun id(): Long = id

    override fun transportTarget(): TransportTarget = target

    override fun event(): EventRecord = event
}
