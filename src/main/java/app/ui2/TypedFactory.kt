/*
 * Bundles many single-method callbacks into one class. Kind selects the behaviour only in apply
 * and f, and every other method ignores it. apply reads query results or database handles, f
 * rebuilds playback and ad state objects from a Bundle, score ranks decoders, and extract names
 * the device form factor from system features. Several callbacks do nothing, so an instance can be
 * passed wherever such a listener is required.
 */
package app.ui2

import ads.AdState
import analytics.PlaybackListener
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.JsonReader
import codec.CodecInfo
import codec.CodecSelector
import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.p0_2
import db.LockException
import events.EventCallback
import func.Mapper
import hooks.HookSet
import http.Reply
import org.json.JSONObject
import persistence.EventStore
import platforminfo.VersionComponent
import reporting.ReportQueue
import reportjson.ReportJson
import selection.TrackChoice
import source.TrackSet
import sql.Session
import sql.Statement
import tasks.FailureListener
import util.DeviceInfo
import util.Flags
import util.ListenerRegistry
import util.Sink
import java.util.ArrayList
import java.util.Collections

/**
 * 按 [kind] 分派到不同实现的回调集合
 */
class TypedFactory(val kind: Int) :
    Sink<HookSet.Action>,  // 消费者：接受一个输入参数且不返回结果
    com.google.android.exoplayer2.f_2.a_2,
    ListenerRegistry.Event<c1_2.c_2>,
    ListenerRegistry.IterationDone<PlaybackListener>,
    CodecSelector.Scorer<CodecInfo>,
    Mapper<Any?, Any?>,
    VersionComponent.Extractor<Context>,
    Reply.Listener<JSONObject>,
    ReportJson.Parser<Any?>, ReportQueue.Entry.Handler, EventCallback,
    FailureListener,
    EventStore.Operation<Any?, Any?> {

    override fun onResponse(response: JSONObject) {
        // 响应内容不需要处理
    }

    override fun onFailure(e: Exception) {
        // 失败时不做处理
    }

    /**
     * Kinds 0 and 1 delegate to the session or statement, and 3 merges blobs. Kind 2 never
     * returns, because it throws a LockException with the argument as its cause. Any other kind
     * reads a long.
     */
    override fun apply(cursor: Any?): Any? {
        when (kind) {
            0 -> {
                return (cursor as Session).read()
            }

            1 -> {
                return (cursor as Statement).execute()
            }

            3 -> {
                cursor as Cursor
                // Works in two passes. The first collects column 0 of every row and sums the sizes
                // so the result is allocated once, and the second copies each blob at a running
                // offset. Blobs of 3 and 5 bytes give an 8-byte array with the second blob
                // starting at offset 3, and an empty cursor gives an empty array.
                val allBlobs = ArrayList<ByteArray>()
                var totalSize = 0
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    allBlobs.add(blob)
                    totalSize += blob.size
                }

                val result = ByteArray(totalSize)
                var offset = 0
                for (byteArray in allBlobs) {
                    System.arraycopy(byteArray, 0, result, offset, byteArray.size)
                    offset += byteArray.size
                }

                return result
            }

            2 -> {
                throw LockException("Timed out while trying to acquire the lock.", cursor as Throwable)
            }

            else -> {
                // Reads column 0 of the current row without moving the cursor, so the caller must
                // already have positioned it on a row.
                return java.lang.Long.valueOf((cursor as Cursor).getLong(0))
            }
        }
    }

    override fun accept(finderFactory: HookSet.Action) {
        // Runs the action at once on the calling thread.
        finderFactory.run()
    }

    /**
     * Returns 1 for names starting with either generic software prefix, -1 only for the named raw
     * audio decoder below API 26, and 0 for everything else. For example, "c2.android.aac.decoder"
     * scores 1.
     */
    override fun score(codec: CodecInfo): Int {
        return if (codec.name.startsWith("OMX.google") || codec.name.startsWith("c2.android")) {
            // 通用软件解码器优先
            1
        } else {
            if ((DeviceInfo.sdkInt < 26 && "OMX.MTK.AUDIO.DECODER.RAW" == codec.name)) {
                // API 26 以下该解码器排在最后
                -1
            } else {
                0
            }
        }
    }

    override fun parse(reader: JsonReader): Any? {
        return ReportJson.read(reader)
    }

    override fun extract(context: Context): String {
        val versionCode = Build.VERSION.SDK_INT
        // The checks run in a fixed order and the first match wins, so a device reporting both
        // television and watch features gives "tv". The embedded check applies only from API 26,
        // and no match gives an empty string.
        return if (context.packageManager.hasSystemFeature(FEATURE_TELEVISION)) {
            TYPE_TV
        } else if (context.packageManager.hasSystemFeature(FEATURE_WATCH)) {
            TYPE_WATCH
        } else if (context.packageManager.hasSystemFeature(FEATURE_AUTOMOTIVE)) {
            TYPE_AUTO
        } else if (versionCode >= 26 && context.packageManager.hasSystemFeature(
                FEATURE_EMBEDDED
            )
        ) {
            TYPE_EMBEDDED
        } else ""
    }

    override fun f(bundle: Bundle): com.google.android.exoplayer2.f_2 {
        return when (kind) {
            // Missing keys fall back to the defaults passed here, not to zero.
            6 -> p0_2.e(
                bundle.getLong(p0_2.e.a(0), -9223372036854775807L),
                bundle.getLong(p0_2.e.a(1), -9223372036854775807L),
                bundle.getLong(p0_2.e.a(2), -9223372036854775807L),
                bundle.getFloat(p0_2.e.a(3), -3.4028235E38f),
                bundle.getFloat(p0_2.e.a(4), -3.4028235E38f)
            )

            12 -> {
                // Missing long keys read as 0 and missing int keys as -1, and null arrays become
                // empty ones, so the group never holds a null array. The value at key 7 is passed
                // third, and the key 3 ints come before the key 2 uris.
                val longValue = bundle.getLong(AdState.Group.keyFor(0))
                val intValue = bundle.getInt(AdState.Group.keyFor(1), -1)
                val secondIntValue = bundle.getInt(AdState.Group.keyFor(7), -1)
                val uris = bundle.getParcelableArrayList<Uri>(AdState.Group.keyFor(2))
                val ints = bundle.getIntArray(AdState.Group.keyFor(3))
                val longs = bundle.getLongArray(AdState.Group.keyFor(4))
                val secondLongValue = bundle.getLong(AdState.Group.keyFor(5))
                val flag = bundle.getBoolean(AdState.Group.keyFor(6))
                AdState.Group(
                    longValue,
                    intValue,
                    secondIntValue,
                    if (ints == null) IntArray(0) else ints,
                    if (uris == null) arrayOf<Uri>() else uris.toTypedArray(),
                    if (longs == null) LongArray(0) else longs,
                    secondLongValue,
                    flag
                )
            }

            else -> {
                // Both the nested bundle and the int array are required, and a missing one throws
                // a NullPointerException. An empty array becomes an empty list; otherwise the full
                // range 0 to size is passed to a_2.a_3.
                val videoSize = TrackSet.creator.f(bundle.getBundle(FIELD_VIDEO_SIZE)!!) as TrackSet
                val r = bundle.getIntArray(FIELD_ROTATION_DEGREES)!!
                TrackChoice(
                    videoSize,
                    if (r.isEmpty()) Collections.emptyList<Int>()
                    else com.google.common.primitives.a_2.a_3(0, r.size, r)
                )
            }
        }
    }

    override fun onIterationDone(output: PlaybackListener, chunk: Flags) {
        // 无需处理
    }

    override fun invoke(listener: c1_2.c_2) {
        listener.m0()
    }

    companion object {
        /**
         * The keys are the base-36 text of 0 and 1.
         */
        private val FIELD_VIDEO_SIZE = Integer.toString(0, 36)
        private val FIELD_ROTATION_DEGREES = Integer.toString(1, 36)

        // Automotive.
        private const val FEATURE_AUTOMOTIVE = "android.hardware.type.automotive"

        // Embedded.
        private const val FEATURE_EMBEDDED = "android.hardware.type.embedded"

        // Television.
        private const val FEATURE_TELEVISION = "android.hardware.type.television"

        // Watch.
        private const val FEATURE_WATCH = "android.hardware.type.watch"

        private const val TYPE_AUTO = "auto"

        private const val TYPE_EMBEDDED = "embedded"

        private const val TYPE_TV = "tv"

        private const val TYPE_WATCH = "watch"
    }
}
