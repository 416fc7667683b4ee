// Stand-in: datatransport's Uploader under its shrunk name (package `bb`), as the app's merged code calls it; only the
// member it reads: the event store (c), whose x loads the batch of events waiting for one transport context.
package bb

import xa.k_2

class i_2(@JvmField val c: EventStore) {
    fun interface EventStore {
        fun x(transportContext: k_2): Iterable<Any?>
    }
}
