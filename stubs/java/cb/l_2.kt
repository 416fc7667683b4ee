// Stand-in: datatransport's SQLiteEventStore (internal) under its shrunk name (package `cb`), as the app's merged code
// calls it; only what it calls: running a function over a cursor that is closed afterwards ([k]), and the transport
// context rows such a function reads.
package cb

import android.database.Cursor

object l_2 {
    fun interface Function<T, U> {
        fun apply(input: T): U
    }

    /** One transport context: its back end, priority and extras. */
    class TransportContext(@JvmField val backendName: String?, @JvmField val priority: Int, @JvmField val extras: ByteArray?)

    /** Runs [function] over [cursor] and closes the cursor, also when [function] throws. */
    @JvmStatic
    fun <T> k(cursor: Cursor, function: Function<Cursor, T>): T =
        try {
            function.apply(cursor)
        } finally {
            cursor.close()
        }
}
