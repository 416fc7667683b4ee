// Stand-in: Crashlytics' report JSON transform (CrashlyticsReportJsonTransform, internal) under its shrunk name
// (package `kh`), as the app's merged code calls it; only [b]: reading the next value of a report off the reader.
package kh

import android.util.JsonReader
import android.util.JsonToken

object a_2 {
    /** An object becomes a map by name, an array a list, a number a Long (or Double), null null. */
    @JvmStatic
    fun b(reader: JsonReader): Any? =
        when (reader.peek()) {
            JsonToken.BEGIN_OBJECT -> {
                val values = LinkedHashMap<String, Any?>()
                reader.beginObject()
                while (reader.hasNext()) {
                    values[reader.nextName()] = b(reader)
                }
                reader.endObject()
                values
            }
            JsonToken.BEGIN_ARRAY -> {
                val values = ArrayList<Any?>()
                reader.beginArray()
                while (reader.hasNext()) {
                    values.add(b(reader))
                }
                reader.endArray()
                values
            }
            JsonToken.NUMBER -> reader.nextString().let { it.toLongOrNull() ?: it.toDouble() }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            else -> reader.nextString()
        }
}
