/*
 * Runs many unrelated callbacks through one class, with the constructor's kind choosing the branch
 * that apply, readFileEntry and f take. apply unwraps store values or steps through a Cursor.
 * readFileEntry builds a FileEntry from JSON. f rebuilds objects from a Bundle by reading numbered
 * keys with defaults for missing entries. The remaining listener methods log, dispatch or do
 * nothing, whatever kind holds. Nothing but kind is stored, so one instance can be reused for its
 * single role.
 */
package app.util2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader

import app.ads.AdScheduleState
import app.events.EventDispatcher
import app.extractors.ExtractorRegistry
import app.extractors.MediaExtractor
import app.libraries.LibraryComponents
import app.logging.AppLog
import app.mapping.Mapper
import app.network.RequestError
import app.network.RequestResult
import app.persistence.CursorFunction
import app.playback.ListenerCollection
import app.playback.ValueConsumer
import app.reactive.ErrorHandler
import app.reportjson.ReportJsonParser
import app.reportmodel.FileEntry
import app.storage.LocalStore
import app.storage.StoreEntry
import app.tasks.FailureCallback
import app.tasks.SuccessCallback
import app.transforms.TransformChain

import com.google.android.exoplayer2.l1_2
import com.google.android.exoplayer2.o1_2
import com.google.android.exoplayer2.p0_2
import com.google.android.exoplayer2.y0_2

import java.io.IOException
import java.lang.reflect.Constructor

import kotlinx.coroutines.f0_2

import org.webrtc.Loggable
import org.webrtc.Logging

// One instance serves one callback; kind selects which behaviour the shared methods run.
public class MultiCallback(public val kind: Int) : ListenerCollection.Event, Mapper, TransformChain.Step, com.google.android.exoplayer2.f_2.a_2, ValueConsumer, ExtractorRegistry.LoaderSupport.ConstructorSource, LibraryComponents.ContextNameProvider<Context>, ReportJsonParser.ObjectParser, CursorFunction, ErrorHandler, RequestResult.ResultListener, SuccessCallback, FailureCallback, RequestResult.ErrorListener, Loggable {

    /**
     * eventDetails is not kept; only kind reaches the primary constructor.
     */
    public constructor(eventDetails: PlaybackEventListener.EventDetails, kind: Int) : this(kind)

    /**
     * Any kind other than 0, 2, 3 and 4, including 1, reads column 0 of the cursor's current row
     * as a long. A t of the wrong type throws ClassCastException.
     */
    public override fun apply(t: Any?): Any? {
        when (kind) {
            0 -> {
                return null
            }
            2 -> {
                return (t as LocalStore).snapshot()
            }
            3 -> {
                return (t as StoreEntry).value()
            }
            4 -> {
                // Returns false once the cursor has passed its last row.
                return (t as Cursor).moveToNext()
            }
            else -> {
                return (t as Cursor).getLong(0)
            }
        }
    }

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun loadMidiExtractor(): Constructor<*> {
        // Resolved by reflection at call time. It throws ClassNotFoundException when the class is
        // absent, ClassCastException when it is not a MediaExtractor, and NoSuchMethodException
        // without a public no-argument constructor.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
            .asSubclass(MediaExtractor::class.java)
            .getConstructor()
    }

    @Throws(IOException::class)
    override fun readFileEntry(jsonReader: JsonReader): Any? {
        when (kind) {
            // Unknown names are skipped, and a repeated name keeps its last value. Only after
            // endObject are both fields checked.
            15 -> {
                jsonReader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "filename" -> {
                            filename = jsonReader.nextString() ?: throw NullPointerException("Null filename")
                        }
                        "contents" -> {
                            // Decodes the string as Base64 with flag 2.
                            contents = Base64.decode(jsonReader.nextString(), 2) ?: throw NullPointerException("Null contents")
                        }
                        else -> {
                            jsonReader.skipValue()
                        }
                    }
                }
                jsonReader.endObject()
                // Builds one message naming every absent field. For example, an object with
                // neither field fails with "Missing required properties: filename contents".
                var missing: String = if (filename == null) " filename" else ""
                if (contents == null) {
                    missing = missing + " contents"
                }
                if (missing.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:" + missing)
                }
                return FileEntry(filename, contents)
            }
            else -> {
                return ReportJsonParser.parseEntry(jsonReader)
            }
        }
    }

    /**
     * Prints the stack trace of the failed request and nothing else.
     */
    override fun error(u5T: RequestError) {
        u5T.printStackTrace()
    }

    /**
     * Returns minSdkVersion as text, for example "21", or an empty string when applicationInfo is
     * null.
     */
    override fun resolveName(context: Context): String {
        val applicationInfo: ApplicationInfo? = context.applicationInfo
        return if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
    }

    override fun f(bundle: Bundle): com.google.android.exoplayer2.f_2 {
        when (kind) {
            6 -> {
                val builder = p0_2.b_2.a_2()
                // An absent start reads as 0, and the condition start >= 0 goes to f0_2.j before
                // it is stored in builder.a.
                val startPositionMs = bundle.getLong(p0_2.b_2.a(0), 0L)
                f0_2.j(startPositionMs >= 0L)
                builder.a = startPositionMs
                // An absent end reads as Long.MIN_VALUE, which is accepted alongside any
                // non-negative value.
                val endPositionMs = bundle.getLong(p0_2.b_2.a(1), Long.MIN_VALUE)
                f0_2.j(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0L)
                builder.b = endPositionMs
                builder.c = bundle.getBoolean(p0_2.b_2.a(2), false)
                builder.d = bundle.getBoolean(p0_2.b_2.a(3), false)
                builder.e = bundle.getBoolean(p0_2.b_2.a(4), false)
                return p0_2.c_2(builder)
            }
            7 -> {
                // Integer.toString(n, 36) gives "0" and "1" here. Key "0" must hold 1 for the
                // check to pass.
                f0_2.j(bundle.getInt(Integer.toString(0, 36), -1) == 1)
                val percent = bundle.getFloat(Integer.toString(1, 36), -1.0f)
                // A missing key returns the default -1.0f, which selects the no-argument
                // constructor instead of y0_2(percent).
                return if (percent == -1.0f) y0_2() else y0_2(percent)
            }
            8 -> {
                // Key 0 must hold 2. A missing key 1 gives 5 for maxStars, and a missing key 2
                // gives -1.0f, which picks the constructor without stars.
                f0_2.j(bundle.getInt(l1_2.a(0), -1) == 2)
                val maxStars = bundle.getInt(l1_2.a(1), 5)
                val stars = bundle.getFloat(l1_2.a(2), -1.0f)
                return if (stars == -1.0f) l1_2(maxStars) else l1_2(stars, maxStars)
            }
            9 -> {
                // Only keys 1 to 13 are read. Nested bundles that are absent leave mediaItem and
                // liveConfiguration null.
                val mediaItemBundle = bundle.getBundle(o1_2.c_2.b(1))
                val mediaItem = if (mediaItemBundle != null) p0_2.s.f(mediaItemBundle) as p0_2 else null
                // Missing time and duration fields default to one above Long.MIN_VALUE.
                val presentationStartTimeMs = bundle.getLong(o1_2.c_2.b(2), -9223372036854775807L)
                val windowStartTimeMs = bundle.getLong(o1_2.c_2.b(3), -9223372036854775807L)
                val elapsedRealtimeEpochOffsetMs = bundle.getLong(o1_2.c_2.b(4), -9223372036854775807L)
                val isSeekable = bundle.getBoolean(o1_2.c_2.b(5), false)
                val isDynamic = bundle.getBoolean(o1_2.c_2.b(6), false)
                val liveConfigurationBundle = bundle.getBundle(o1_2.c_2.b(7))
                val liveConfiguration = if (liveConfigurationBundle != null) p0_2.e.s.f(liveConfigurationBundle) as p0_2.e else null
                val isPlaceholder = bundle.getBoolean(o1_2.c_2.b(8), false)
                val defaultPositionUs = bundle.getLong(o1_2.c_2.b(9), 0L)
                val durationUs = bundle.getLong(o1_2.c_2.b(10), -9223372036854775807L)
                val firstPeriodIndex = bundle.getInt(o1_2.c_2.b(11), 0)
                val lastPeriodIndex = bundle.getInt(o1_2.c_2.b(12), 0)
                val positionInFirstPeriodUs = bundle.getLong(o1_2.c_2.b(13), 0L)
                val window = o1_2.c_2()
                window.c(o1_2.c_2.P, mediaItem, null, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs, isSeekable, isDynamic, liveConfiguration, defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex, positionInFirstPeriodUs)
                // Set after c, so the value read from key 8 is what the returned window holds in
                // I.
                window.I = isPlaceholder
                return window
            }
            else -> {
                val adGroupBundles = bundle.getParcelableArrayList<Bundle>(AdScheduleState.fieldKey(1))
                val adGroups: Array<AdScheduleState.AdGroupInfo?>
                // With no list under key 1, the state gets an empty ad group array instead of
                // null.
                if (adGroupBundles == null) {
                    adGroups = arrayOfNulls(0)
                } else {
                    adGroups = arrayOfNulls(adGroupBundles.size)
                    for (index in 0 until adGroupBundles.size) {
                        // Each nested bundle is rebuilt through CREATOR.f and cast, so a wrong
                        // result throws ClassCastException.
                        adGroups[index] = AdScheduleState.AdGroupInfo.CREATOR.f(adGroupBundles[index]) as AdScheduleState.AdGroupInfo
                    }
                }
                val adResumePositionUs = bundle.getLong(AdScheduleState.fieldKey(2), 0L)
                val contentDurationUs = bundle.getLong(AdScheduleState.fieldKey(3), -9223372036854775807L)
                // Bundle.getInt returns 0 when the key is missing.
                val removedAdGroupCount = bundle.getInt(AdScheduleState.fieldKey(4))
                return AdScheduleState(null, adGroups, adResumePositionUs, contentDurationUs, removedAdGroupCount)
            }
        }
    }

    // Playback listener events that need no handling.
    override fun invoke(p1: Any?) {
    }

    // Failures are ignored.
    override fun onFailure(p1: Exception) {
    }

    /**
     * Log messages are discarded.
     */
    override fun onLogMessage(p1: String?, p2: Logging.Severity?, p3: String?) {
    }

    override fun onSuccess(p1: Any?) {
        // Every success writes the same fixed line, whatever the result.
        AppLog.log("On Success")
    }

    /**
     * Casts p0 to EventDispatcher.Handler and calls dispatch, so any other type throws
     * ClassCastException.
     */
    public override fun accept(p0: Any?) {
        (p0 as EventDispatcher.Handler).dispatch()
    }

    // The response body is not used.
    override fun onResponse(p1: Any?) {
    }

    // Errors are ignored.
    override fun onError(p1: Any?) {
    }
}
