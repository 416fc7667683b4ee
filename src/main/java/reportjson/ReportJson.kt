package reportjson

import android.util.JsonReader
import android.util.JsonToken

/** Reads crash-report JSON. */
object ReportJson {

    /** Parses one value from a reader. */
    fun interface Parser<T> {
        fun parse(reader: JsonReader): T
    }

    /** The next JSON value of [reader]: a map, a list, a string, a number (Long or Double), a boolean or null. */
    @JvmStatic
    fun read(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_OBJECT -> {
            val map = LinkedHashMap<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) map[reader.nextName()] = read(reader)
            reader.endObject()
            map
        }
        JsonToken.BEGIN_ARRAY -> {
            val list = ArrayList<Any?>()
            reader.beginArray()
            while (reader.hasNext()) list.add(read(reader))
            reader.endArray()
            list
        }
        JsonToken.NUMBER -> {
            val text = reader.nextString()
            text.toLongOrNull() ?: text.toDouble()
        }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> {
            reader.nextNull()
            null
        }
        else -> reader.nextString()
    }
}
