package app.reportjson

import android.util.JsonReader
import java.io.IOException

/** Reads crash-report JSON objects. */
object ReportJsonParser {
    /** Parses one object of a report from a reader. */
    fun interface ObjectParser {
        @Throws(IOException::class)
        fun readFileEntry(jsonReader: JsonReader): Any?
    }

    /** The shared entry parser: the next JSON value of [jsonReader], as the report reader reads it. */
    @JvmStatic
    @Throws(IOException::class)
    fun parseEntry(jsonReader: JsonReader): Any? = reportjson.ReportJson.read(jsonReader)
}
