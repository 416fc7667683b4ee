// Stand-in: datatransport's lambda holder under its shrunk name (package `gb`), as the app's merged code hands it to
// the event store ([cb.l_2.k]); only what it is handed for: reading the transport context rows (_id, backend_name,
// priority, extras) off a cursor; and, as CameraX's capture chain hands it to y.f_2.g (kind 0), mapping the
// capture steps' result to null.
package gb

import android.database.Cursor
import android.util.Base64
import cb.l_2

class d_2(@JvmField val a: Int) : l_2.Function<Cursor, List<l_2.TransportContext>>, y.f_2.Transform<Any?, Any?> {
    /** The capture steps' result is dropped: the chain completes with null. */
    override fun map(input: Any?): Any? = null

    /** One context a row; the extras column holds them Base64-encoded, or null. */
    override fun apply(input: Cursor): List<l_2.TransportContext> {
        val contexts = ArrayList<l_2.TransportContext>()
        while (input.moveToNext()) {
            val extras = input.getString(3)
            contexts.add(
                l_2.TransportContext(input.getString(1), input.getInt(2), extras?.let { Base64.decode(it, Base64.DEFAULT) })
            )
        }
        return contexts
    }
}
