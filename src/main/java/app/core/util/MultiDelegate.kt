/*
 * One class plays several unrelated roles, and each method casts delegate to the type its role
 * needs: a Glide stream encoder, a composite ExoPlayer loader over an array of child loaders, a
 * Task listener that cancels a scheduled future, a weekday formatter, a label=value list, a
 * java.util.logging-to-Logcat bridge and a LoggerRepository forwarder. Calling a method whose role
 * does not match the stored object fails with ClassCastException. Among the members, only toString
 * reads kind; the typed constructors fix kinds 7, 8, 9, 11 and 12.
 */
package app.core.util

import android.content.Context
import android.os.Looper
import android.util.Log
import app.model5.LoggedInUserData
import app.util.SpecialEffectsUtils
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.google.android.exoplayer2.source.SequenceableLoader
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.prolificinteractive.materialcalendarview.format.WeekDayFormatter
import com.jalrivan.app.feedback.FeedbackEndPoint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.logging.Level
import kotlin.math.min
import app.meeting.logging.LogSeverity
import app.meeting.logging.LogType
import domain.LoggerRepository
import domain.MeetingRepository

/**
 * Shared implementation whose behaviour depends on [kind]; [delegate] holds the backing object.
 */
open class MultiDelegate : Encoder<Any>, SequenceableLoader, OnCompleteListener<Any?>, WeekDayFormatter {
    /**
     * Public and mutable, so its runtime type must match whichever role method is called next, not
     * just what the constructor stored.
     */
    var delegate: Any? = null
    private val kind: Int

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(feedbackEndPoint: FeedbackEndPoint) {
        kind = 7
        delegate = feedbackEndPoint
    }

    constructor(loggerRepository: LoggerRepository) {
        kind = 8
        delegate = loggerRepository
    }

    constructor(meetingRepository: MeetingRepository) {
        kind = 9
        delegate = meetingRepository
    }

    constructor(map: HashMap<Any?, Any?>) {
        kind = 11
        delegate = map
    }

    /**
     * Exactly seven names are required because format() reads them with dayOfWeek - 1.
     */
    constructor(names: Array<CharSequence>?) {
        kind = 12
        // Both checks fail at construction with IllegalArgumentException, rather than leaving
        // format() to fail later on a short or null array.
        if (names == null) {
            throw IllegalArgumentException("Cannot be null")
        }
        if (names.size != 7) {
            throw IllegalArgumentException("Array must contain exactly 7 elements")
        }
        delegate = names
    }

    /**
     * Only kinds 10 and 13 get collections. Every other kind gets an async Handler for the main looper.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                delegate = HashSet<Any>()
            }
            13 -> {
                delegate = ArrayList<Any>()
            }
            else -> {
                delegate = androidx.core.os.HandlerCompat.createAsync(Looper.getMainLooper())
            }
        }
    }

    /**
     * Level.OFF is dropped; any other level is mapped by toAndroidLogLevel and written with
     * delegate as the Logcat tag, so delegate must be a String here.
     */
    fun a(level: Level, msg: String) {
        if (level != Level.OFF) {
            Log.println(toAndroidLogLevel(level), delegate as String, msg)
        }
    }

    /**
     * Same as a, except that the stack trace of t follows the message after a newline, so message
     * and trace land in one Logcat entry.
     */
    fun A(level: Level, msg: String, t: Throwable) {
        if (level != Level.OFF) {
            Log.println(
                toAndroidLogLevel(level), delegate as String,
                SpecialEffectsUtils.concatToBuilder(msg, "\n")
                    .append(Log.getStackTraceString(t))
                    .toString()
            )
        }
    }

    fun x(item: Any?) {}

    /**
     * The thread that runs the runnable is decided entirely by the Executor held in delegate.
     */
    fun l(runnable: Runnable) {
        (delegate as Executor).execute(runnable)
    }

    /**
     * Minimum over child loaders, skipping any that report Long.MIN_VALUE, the end-of-source
     * marker. Example: children at 5000, MIN_VALUE and 3000 give 3000; if all report MIN_VALUE,
     * MAX_VALUE survives and MIN_VALUE is returned.
     */
    override fun getBufferedPositionUs(): Long {
        var bufferedPositionUs = Long.MAX_VALUE
        for (periodHolder in delegate as Array<SequenceableLoader>) {
            val loaderBufferedPositionUs = periodHolder.bufferedPositionUs
            if (loaderBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = min(bufferedPositionUs, loaderBufferedPositionUs)
            }
        }
        return if (bufferedPositionUs != Long.MAX_VALUE) bufferedPositionUs else Long.MIN_VALUE
    }

    /**
     * Repeats passes while any child made progress, since one child's load can change which one is
     * furthest behind; it stops on a pass with no progress or when every child reports MIN_VALUE.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        var madeProgressThisIteration: Boolean
        do {
            val bufferedPositionUs = getNextLoadPositionUs()
            if (bufferedPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            madeProgressThisIteration = false
            for (periodHolder in delegate as Array<SequenceableLoader>) {
                val loaderBufferedPositionUs = periodHolder.nextLoadPositionUs
                // A child loads if it is furthest behind, or if it is not finished and at or
                // before playback. Example: positionUs 4000 and minimum 2000 load children at 2000
                // and 3500 but not 6000.
                val isDue = loaderBufferedPositionUs == bufferedPositionUs ||
                    (loaderBufferedPositionUs != Long.MIN_VALUE && loaderBufferedPositionUs <= positionUs)
                if (isDue) {
                    // Non-short-circuit or, so every due child still gets continueLoading after an
                    // earlier child already reported progress.
                    madeProgressThisIteration = madeProgressThisIteration or periodHolder.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
        } while (madeProgressThisIteration)
        return madeProgress
    }

    override fun isLoading(): Boolean {
        for (periodHolder in delegate as Array<SequenceableLoader>) {
            if (periodHolder.isLoading) {
                return true
            }
        }
        return false
    }

    /**
     * Same reduction as getBufferedPositionUs but over next load positions; continueLoading uses
     * it as each pass's target.
     */
    override fun getNextLoadPositionUs(): Long {
        var nextLoadPositionUs = Long.MAX_VALUE
        for (periodHolder in delegate as Array<SequenceableLoader>) {
            val loaderNextLoadPositionUs = periodHolder.nextLoadPositionUs
            if (loaderNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = min(nextLoadPositionUs, loaderNextLoadPositionUs)
            }
        }
        return if (nextLoadPositionUs != Long.MAX_VALUE) nextLoadPositionUs else Long.MIN_VALUE
    }

    override fun reevaluateBuffer(positionUs: Long) {
        for (periodHolder in delegate as Array<SequenceableLoader>) {
            periodHolder.reevaluateBuffer(positionUs)
        }
    }

    /**
     * Copies the InputStream into file through a buffer borrowed from the ArrayPool in delegate;
     * returns false if the file cannot be opened or a read or write throws.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val `is` = data as InputStream
        val arrayPool = delegate as ArrayPool
        val data = arrayPool.get(65536, ByteArray::class.java)
        return try {
            var os: OutputStream
            try {
                os = FileOutputStream(file)
            } catch (e: IOException) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to encode data onto the OutputStream", e)
                }
                return false
            }
            try {
                var read: Int
                // Only the count each read returns is written, so a short final read copies no
                // stale buffer bytes.
                while (`is`.read(data).also { read = it } != -1) {
                    os.write(data, 0, read)
                }
                os.close()
            } catch (e: IOException) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Failed to encode data onto the OutputStream", e)
                }
                return false
            } finally {
                // Closing again here covers the failure path, where the earlier close was never
                // reached; an error is swallowed so the result stands.
                try {
                    os.close()
                } catch (e: IOException) {
                    // Ignored.
                }
            }
            true
        } finally {
            // Runs on every path, including both early false returns, so the buffer always goes
            // back to the pool.
            arrayPool.put(data)
        }
    }

    /**
     * Whatever the task's outcome, the future is cancelled with mayInterruptIfRunning false, so a
     * run already in progress finishes.
     */
    override fun onComplete(request: Task<Any?>) {
        (delegate as ScheduledFuture<*>).cancel(false)
    }

    /**
     * Only kind 13 prints the list, e.g. [width=10, height=20] after two addEntry calls; other
     * kinds use Object.toString.
     */
    override fun toString(): String {
        if (kind == 13) {
            return (delegate as ArrayList<*>).toString()
        }
        return super.toString()
    }

    /**
     * A null thing becomes the text null, e.g. addEntry(null, "id") adds id=null.
     */
    fun addEntry(thing: Any?, label: String) {
        (delegate as ArrayList<Any>).add(("$label=$thing"))
    }

    fun m(): Context {
        throw NullPointerException()
    }

    fun q(): com.google.android.gms.common.util.Clock {
        throw NullPointerException()
    }

    fun e(): Any {
        throw NullPointerException()
    }

    fun i(): Any {
        throw NullPointerException()
    }

    fun r(): Any {
        throw NullPointerException()
    }

    /**
     * A dayOfWeek of 1 reads names[0]. A value outside 1..7 throws ArrayIndexOutOfBoundsException.
     */
    override fun format(dayOfWeek: Int): CharSequence = (delegate as Array<CharSequence>)[dayOfWeek - 1]

    suspend fun saveLog(
        userData: LoggedInUserData?,
        category: LogType,
        message: String?,
        details: String,
        logContext: LogSeverity
    ) {
        (delegate as LoggerRepository).log(userData, category, message, details, logContext)
    }

    companion object {

        private const val TAG = "StreamEncoder"

        /**
         * Converts java.util.logging.Level to android.util.Log level.
         */
        private fun toAndroidLogLevel(level: Level): Int {
            // Maps by value ranges, so custom levels fall into the nearest band: below FINE is
            // VERBOSE, then DEBUG, INFO and WARN, with SEVERE and above ERROR. Example: CONFIG
            // (700) lies between FINE (500) and INFO (800) and gives DEBUG.
            val levelValue = level.intValue()
            if (levelValue < Level.INFO.intValue()) {
                if (levelValue < Level.FINE.intValue()) {
                    return Log.VERBOSE
                } else {
                    return Log.DEBUG
                }
            } else if (levelValue < Level.WARNING.intValue()) {
                return Log.INFO
            } else if (levelValue < Level.SEVERE.intValue()) {
                return Log.WARN
            }
            return Log.ERROR
        }
    }
}
