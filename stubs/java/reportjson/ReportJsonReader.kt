// Stand-in: Crashlytics' report JSON transform (CrashlyticsReportJsonTransform, internal) under the name the app's
// merged code uses; only the members it calls: reading one object, and reading an array of them.
package reportjson

import android.util.JsonReader
import report.BuzzSpanSizeLookup

object ReportJsonReader {
    fun interface ObjectReader {
        fun readFromJson(reader: JsonReader?): Any
    }

    /** Reads a JSON array whose elements [objectReader] reads one by one. */
    @JvmStatic
    fun readArray(reader: JsonReader, objectReader: ObjectReader): BuzzSpanSizeLookup<Any> {
        val items = ArrayList<Any>()
        reader.beginArray()
        while (reader.hasNext()) {
            items.add(objectReader.readFromJson(reader))
        }
        reader.endArray()
        return BuzzSpanSizeLookup(items)
    }
}
