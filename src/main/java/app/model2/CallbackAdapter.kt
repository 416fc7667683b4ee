/*
 * Adapts one set of callback interfaces to several roles, with the constructor's kind choosing the
 * behaviour wherever a method serves more than one role. accept either forwards to onFailure or
 * releases a registry entry's resource, apply reads a long from the first column of a cursor,
 * readFromJson parses one thread record object, and f rebuilds one of three objects from a Bundle.
 * handleTaskResult stores a successful task's result in AppState. The only field is kind, fixed at
 * construction, so an instance keeps one role for its whole life.
 */
package app.model2

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.JsonReader
import androidx.camera.core.impl.n1_2
import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.f1_2
import com.google.android.exoplayer2.q0_2
import api.ResponseCallback
import app.util.SpecialEffectsUtils
import app.core.AppState
import errors.ErrorCallback
import events.EventHandler
import inapp2.SourceRegistry
import listeners.ListenerRegistry
import listeners.ValueConsumer
import network.SystemInfoCollector
import playback.PlaybackEvents
import report.BuzzSpanSizeLookup
import report.ThreadRecord
import reportjson.ReportJsonReader
import tasks.TaskListener
import tasks.TaskResult
import tracks.ViewBehavior_Migrated
import kotlinx.coroutines.f0_2

class CallbackAdapter(val kind: Int): RoundTableAdapter.RowMapper,
        ListenerRegistry.Event,
        com.google.android.exoplayer2.f_2.a_2,
        PlaybackEvents.Listener,
        ValueConsumer, EventHandler, ReportJsonReader.ObjectReader, ResponseCallback,
        ErrorCallback,
        SystemInfoCollector.Listener,
        TaskListener<String> {

    /**
     * For kinds other than 12, t must be a SourceRegistry.Entry; a null or any other type throws
     * during the cast before anything is released.
     */
    override fun accept(t: Any?) {
        // Kind 12 is a stream's error consumer: the error goes to onFailure.
        if (kind == 12) return onFailure(t)
        (t as SourceRegistry.Entry).resource.release()
    }

    /**
     * Kind 0 advances the cursor itself and so reads the next row, while every other kind reads
     * the current row and relies on the caller to have positioned the cursor.
     */
    override fun apply(c: Any?): Any? {

        val cursor = c as Cursor

        if (kind == 0) {

        // On an empty or exhausted cursor moveToNext returns false and the result is null rather
        // than an exception.
        return if (cursor.moveToNext()) cursor.getLong(
            0) else null
        }
        else
        {

            // The cursor must already sit on a valid row; before the first or after the last row
            // getLong fails.
            return cursor.getLong(0)
        }

    }

    /**
     * A failed task leaves AppState.lastTaskResult untouched, so it keeps the previous successful
     * result.
     */
    override fun handleTaskResult(task: TaskResult<String>) {

        if (!task.isSuccessful()) {
            return
        }

        AppState.lastTaskResult = task.getResult()
    }

    override fun onFailure(e: Any?) {

        val error : Throwable? = e as Throwable?


    }

    /**
     * Any argument not of type c1_2.c_2, including null, throws on the cast and K1 is not called.
     */
    override fun invoke(p1: Any?) {

        val listener: c1_2.c_2 = p1 as c1_2.c_2

        listener.K1()

    }

    /**
     * Reads one JSON object whose keys may come in any order; all three fields are required and
     * their absence is reported together after the object is consumed.
     */
    override fun readFromJson(reader: JsonReader?): Any {

        var name: String? = null
        var importance: Int? = null
        var frames: BuzzSpanSizeLookup<*>? = null
        // A null reader throws NullPointerException before any input is read.
        reader!!.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "name" -> {
                    name = reader.nextString()
                    if (name == null) {
                        throw NullPointerException("Null name")
                    }
                }

                "importance" -> {
                    importance = reader.nextInt()
                }

                "frames" -> {
                    // Each element of the frames array is read by the n1_2(18) reader passed to
                    // ReportJsonReader.readArray.
                    frames = ReportJsonReader.readArray(
                        reader,
                        n1_2(18)
                    )
                }

                else -> {
                    // Skipping consumes the whole value, nested objects and arrays included, so
                    // the next nextName lines up with the following key.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just after this object for the caller.
        reader.endObject()
        // Names of all missing fields are appended here; for example an object with only "frames"
        // yields "Missing required properties: name importance".
        var missing = ""
        if (name == null) {
            missing += " name"
        }
        if (importance == null) {
            missing += " importance"
        }
        if (frames == null) {
            missing = SpecialEffectsUtils.concatStrings(missing, " frames")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        // None of these non-null assertions can fail, because any null field has already caused
        // the throw above.
        return ThreadRecord(
            name!!, importance!!, frames!!
        )

    }

    /**
     * Kind 2 builds a q0_2 from the bundle, kind 4 builds a com.google.android.exoplayer2.n1_2,
     * and every other kind builds ViewBehavior_Migrated.Settings.
     */
    override fun f(bundle: Bundle): com.google.android.exoplayer2.f_2 {

        return when(kind)
        {

            2 -> {

                val builder = q0_2.a_2()

                // Keys come from q0_2.a with an index per field; a missing key leaves the field
                // null, since getCharSequence returns null for it.
                builder.a = bundle.getCharSequence(q0_2.a(0))
                builder.b = bundle.getCharSequence(q0_2.a(1))
                builder.c = bundle.getCharSequence(q0_2.a(2))
                builder.d = bundle.getCharSequence(q0_2.a(3))
                builder.e = bundle.getCharSequence(q0_2.a(4))
                builder.f = bundle.getCharSequence(q0_2.a(5))
                builder.g = bundle.getCharSequence(q0_2.a(6))

                // The array is cloned so the builder does not share the bundle's array, and its
                // type stays null unless its key is present.
                val byteArray = bundle.getByteArray(q0_2.a(10))
                val byteArrayType: Int? = if (bundle.containsKey(q0_2.a(29))) bundle.getInt(q0_2.a(29)) else null
                builder.j = byteArray?.clone()
                builder.k = byteArrayType
                builder.l = bundle.getParcelable<Uri>(q0_2.a(11))

                builder.w = bundle.getCharSequence(q0_2.a(22))
                builder.x = bundle.getCharSequence(q0_2.a(23))
                builder.y = bundle.getCharSequence(q0_2.a(24))
                builder.B = bundle.getCharSequence(q0_2.a(27))
                builder.C = bundle.getCharSequence(q0_2.a(28))
                builder.D = bundle.getCharSequence(q0_2.a(30))
                builder.E = bundle.getBundle(q0_2.a(1000))

                // Both rating bundles are rebuilt by f1_2.a and cast to f1_2; a key that maps to a
                // null bundle leaves the field unset.
                val hasFirstRating = bundle.containsKey(q0_2.a(8))
                val ratingCreator: n1_2 = f1_2.a
                if (hasFirstRating) {
                    val ratingBundle = bundle.getBundle(q0_2.a(8))
                    if (ratingBundle != null) {
                        builder.h = ratingCreator.f(ratingBundle) as f1_2
                    }
                }

                if (bundle.containsKey(q0_2.a(9))) {
                    val ratingBundle = bundle.getBundle(q0_2.a(9))
                    if (ratingBundle != null) {
                        builder.i = ratingCreator.f(ratingBundle) as f1_2
                    }
                }
                // Each number or flag is set only when its key is present, so the builder keeps
                // its own value instead of getInt's or getBoolean's default.
                if (bundle.containsKey(q0_2.a(12))) builder.m =
                    bundle.getInt(q0_2.a(12))
                if (bundle.containsKey(q0_2.a(13))) builder.n =
                    bundle.getInt(q0_2.a(13))
                if (bundle.containsKey(q0_2.a(14))) builder.o =
                    bundle.getInt(q0_2.a(14))
                if (bundle.containsKey(q0_2.a(15))) builder.p =
                    bundle.getBoolean(q0_2.a(15))
                if (bundle.containsKey(q0_2.a(16))) builder.q =
                    bundle.getInt(q0_2.a(16))
                if (bundle.containsKey(q0_2.a(17))) builder.r =
                    bundle.getInt(q0_2.a(17))
                if (bundle.containsKey(q0_2.a(18))) builder.s =
                    bundle.getInt(q0_2.a(18))
                if (bundle.containsKey(q0_2.a(19))) builder.t =
                    bundle.getInt(q0_2.a(19))
                if (bundle.containsKey(q0_2.a(20))) builder.u =
                    bundle.getInt(q0_2.a(20))
                if (bundle.containsKey(q0_2.a(21))) builder.v =
                    bundle.getInt(q0_2.a(21))
                if (bundle.containsKey(q0_2.a(25))) builder.z =
                    bundle.getInt(q0_2.a(25))
                if (bundle.containsKey(q0_2.a(26))) builder.A =
                    bundle.getInt(q0_2.a(26))

                // The filled builder is handed to q0_2's constructor in one step.
                q0_2(builder)

            }

            // A missing type key reads as -1, so the value passed to f0_2.j is false.
            4 -> {

                // the stored rating type has to be 3
                f0_2.j(
                    bundle.getInt(
                        com.google.android.exoplayer2.n1_2.a(0),
                        -1
                    ) == 3
                )
                // The value under a(2) is used only when the flag under a(1) is true; both default
                // to false, so a bundle without them gets the no-argument constructor.
                if (bundle.getBoolean(
                        com.google.android.exoplayer2.n1_2.a(1),
                        false
                    )
                ) com.google.android.exoplayer2.n1_2(
                    bundle.getBoolean(
                        com.google.android.exoplayer2.n1_2.a(2),
                        false
                    )
                ) else com.google.android.exoplayer2.n1_2()

            }

            else -> {

                // The Settings builder reads its own values from the bundle.
                val info = ViewBehavior_Migrated.Settings.Builder(bundle)
                ViewBehavior_Migrated.Settings(info)

            }

        }
    }

    override fun checkParameter(json: Any?){
        // the response is not used
    }

    /** A finished request's status and body, handled like any other reply. */
    override fun onResponse(code: Int, body: String) = checkParameter(body)
}
