// Stand-in: the event store of Google's datatransport library, as the app's merged code implements its operations; only the member it implements.
package persistence

class EventStore private constructor() {
    /** One operation run against the store's database. */
    fun interface Operation<A, B> {
        fun apply(input: A): B
    }
}
