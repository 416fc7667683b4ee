// Stand-in: an R8 lambda holder parked under CameraX's shrunk name androidx.camera.core.impl.n1_2, as the app's merged
// code uses it (app/model2/CallbackAdapter.kt): by [kind], 18 reads one stack frame of a crash report's JSON into
// its fields, and any other kind is ExoPlayer's Rating creator (restores a thumb rating from a Bundle).
package androidx.camera.core.impl

import android.os.Bundle
import android.util.JsonReader
import android.util.JsonToken
import com.google.android.exoplayer2.f_2
import com.google.android.exoplayer2.n1_2 as ThumbRating
import reportjson.ReportJsonReader

class n1_2(private val kind: Int) : ReportJsonReader.ObjectReader, f_2.a_2 {
    override fun readFromJson(reader: JsonReader?): Any {
        val frame = LinkedHashMap<String, Any?>()
        reader!!.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            frame[name] = when (reader.peek()) {
                JsonToken.NUMBER -> reader.nextLong()
                JsonToken.BOOLEAN -> reader.nextBoolean()
                JsonToken.NULL -> reader.nextNull().let { null }
                JsonToken.STRING -> reader.nextString()
                else -> reader.skipValue().let { null }
            }
        }
        reader.endObject()
        return frame
    }

    override fun f(bundle: Bundle): f_2 =
        if (bundle.getBoolean(ThumbRating.a(1), false)) ThumbRating(bundle.getBoolean(ThumbRating.a(2), false)) else ThumbRating()
}
