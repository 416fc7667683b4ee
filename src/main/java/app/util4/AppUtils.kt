/*
 * Supplies a set of shared helpers for the app, reached through one class and its companion. An
 * instance serves as a Gson constructor that yields sorted sets, a Play services continuation that
 * filters incoming bundles, and a failure listener that logs. The companion holds mutable layout
 * state, whose mode changes are reported to an optional listener. It also holds a lazy singleton,
 * argument checks and logging wrappers over Log.println, and coroutine and channel helpers. An
 * ISO-8601 duration parser builds Duration values by encoding a raw long, where the low bit marks
 * a millisecond value and a clear bit marks a nanosecond value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util4

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.roundtable.LayoutMode
import app.util3.AppHelper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.internal.ObjectConstructor
import com.jalrivan.app.api.Post
import com.jalrivan.app.api.analytics.AnalyticsApi
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import java.io.IOException
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.roundToLong
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.convertDurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.internal.StackFrameContinuation
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.SerialDescriptorForNullable
import room.listener.ParticipantListener

/**
 * Acts as an ObjectConstructor, a SuccessContinuation and an OnFailureListener at once, so one
 * instance can be handed to Gson or to a Task chain; the no-op methods b through i carry no
 * behaviour.
 */
open class AppUtils() : ObjectConstructor<Any>, SuccessContinuation<Bundle?, Bundle?>, OnFailureListener {

    fun b() {
    }

    fun c() {
    }

    /**
     * A bundle holding the "google.messenger" key is turned into a task completed with null, so
     * later continuations see no data; any other bundle, including null, passes through unchanged
     * as an already-completed task.
     */
    override fun then(bundle: Bundle?): Task<Bundle?> {
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            Tasks.forResult(null)
        } else Tasks.forResult(bundle)
    }

    fun e() {
    }

    fun f() {
    }

    fun g() {
    }

    /**
     * The exception's toString is folded into the message, so the stack trace is not logged.
     */
    override fun onFailure(e: Exception) {
        Log.w("AssetPackManager", String.format("Could not sync active asset packs. %s", e))
    }

    fun h() {
    }

    fun i() {
    }

    /**
     * Each call returns a fresh empty TreeSet with natural ordering, so the elements Gson later
     * adds must be mutually Comparable.
     */
    override fun construct(): Any {
        return TreeSet<Any>()
    }

    companion object {
        /**
         * Receives onTrackEvent from setLayoutMode only when the mode actually changes; null means
         * no one is notified.
         */
        @JvmField
        var layoutListener: ParticipantListener? = null

        @JvmField
        var instance: AppUtils? = null

        const val NONE = 0

        @JvmField
        var enabled: Boolean = false

        /**
         * The three preset instances are created eagerly with the companion and are distinct from
         * the lazily created instance returned by getInstance.
         */
        @JvmField
        val primary = AppUtils()

        /**
         * Marker objects compared by identity, so each must stay a single shared instance.
         */
        @JvmField
        internal val unlockFail = Symbol("UNLOCK_FAIL")

        @JvmField
        internal val lockedState = Symbol("LOCKED")

        @JvmField
        internal val unlockedState = Symbol("UNLOCKED")

        @JvmField
        var layoutMode: LayoutMode = LayoutMode.GALLERY

        @JvmField
        var previousLayoutMode: LayoutMode = LayoutMode.GALLERY

        @JvmField
        val secondary = AppUtils()

        @JvmField
        val tertiary = AppUtils()

        @JvmField
        val PROJECTION = arrayOf("_id", "batch_data")

        /**
         * Subtracts [n] from [requested] unless it is unbounded, and returns the new value.
         */
        @JvmStatic
        fun produced(requested: AtomicLong, n: Long): Long {
            // Compare-and-set loop: if another thread changes the count between get and
            // compareAndSet, the subtraction is redone on the fresh value. Example: 10 requested,
            // n = 3 leaves 7; Long.MAX_VALUE means unbounded and is never decreased; 2 requested
            // with n = 5 throws.
            var current: Long
            var update: Long
            do {
                current = requested.get()
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                update = current - n
                if (update < 0L) {
                    throw IllegalStateException("More produced than requested: $update")
                }
            } while (!requested.compareAndSet(current, update))
            return update
        }

        @JvmStatic
        fun setLayoutMode(mode: LayoutMode) {
            // Trace: GALLERY to SCREEN_SHARE stores GALLERY as previous, sets the mode and
            // notifies; SCREEN_SHARE back to GALLERY skips the first branch and stores GALLERY
            // through the second. Setting the current mode again only refreshes previousLayoutMode
            // and sends no event.
            var previous = layoutMode
            if (previous !== LayoutMode.SCREEN_SHARE) {
                previousLayoutMode = previous
            }
            // When leaving SCREEN_SHARE, the new mode becomes the previous one
            if (previous === LayoutMode.SCREEN_SHARE && mode !== LayoutMode.SCREEN_SHARE) {
                previousLayoutMode = mode
            }
            if (mode !== previous) {
                layoutMode = mode
                layoutListener?.onTrackEvent(mode)
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): AppUtils {
            // Synchronized so concurrent first calls create one instance; because instance is a
            // public var, clearing it makes the next call build a new one.
            if (instance == null) {
                instance = AppUtils()
            }
            return instance!!
        }

        @JvmStatic
        fun requireNotNull(value: Any?) {
            if (value == null) {
                throw IllegalArgumentException("Object must not be null")
            }
        }

        @JvmStatic
        fun requireNotNullWithMessage(value: Any?, message: String?) {
            if (value == null) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun requireNotEmpty(value: String?) {
            if (value == null || value.isEmpty()) {
                throw IllegalArgumentException("String must not be empty")
            }
        }

        @JvmStatic
        fun requireNotEmptyWithMessage(value: String?, message: String?) {
            if (value == null || value.isEmpty()) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun logDebugFormatted(format: String?, a: Int?, b: Any?, c: Any?) {
            // isLoggable passes only WARN and above, so a VERBOSE check here is false.
            if (isLoggable(Log.VERBOSE)) {
                String.format(null, format!!, a, b, c)
            }
        }

        @JvmStatic
        fun logErrorFormatted(tag: String, format: String, vararg args: Any?) {
            // Tags get an "unknown:" prefix in these helpers, while the two throwable variants
            // further down use the tag as given.
            val message = String.format(null, format, *args)
            Log.println(Log.ERROR, "unknown:$tag", message)
        }

        @JvmStatic
        fun logWarnFormatted(clazz: Class<*>, format: String, vararg args: Any?) {
            val simpleName = clazz.simpleName
            val message = String.format(null, format, *args)
            Log.println(Log.WARN, "unknown:$simpleName", message)
        }

        @JvmStatic
        fun logWarnFormatted(tag: String, format: String, vararg args: Any?) {
            val message = String.format(null, format, *args)
            Log.println(Log.WARN, "unknown:$tag", message)
        }

        @JvmStatic
        fun logWarnException(t: Exception, format: String, vararg args: Any?) {
            // With the isLoggable rule below this check is true for WARN, so the message and stack
            // trace are always printed.
            if (isLoggable(Log.WARN)) {
                val message = String.format(null, format, *args)
                Log.println(Log.WARN, "DefaultLogger", message + "\n" + Log.getStackTraceString(t))
            }
        }

        @JvmStatic
        fun logError(tag: Class<*>, msg: String) {
            Log.println(Log.ERROR, "unknown:" + tag.simpleName, msg)
        }

        @JvmStatic
        fun logError(tag: String, msg: String) {
            Log.println(Log.ERROR, "unknown:$tag", msg)
        }

        @JvmStatic
        fun logErrorThrowable(tag: Class<*>, msg: String?, t: Throwable) {
            Log.println(Log.ERROR, tag.simpleName, msg + "\n" + Log.getStackTraceString(t))
        }

        @JvmStatic
        fun logErrorTagThrowable(tag: String, msg: String?, t: Throwable) {
            Log.println(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(t))
        }

        @JvmStatic
        fun logWarn(tag: Class<*>, msg: String) {
            Log.println(Log.WARN, "unknown:" + tag.simpleName, msg)
        }

        @JvmStatic
        fun isLoggable(android_level: Int): Boolean {
            // Log.WARN is 5, so WARN, ERROR and ASSERT pass while VERBOSE, DEBUG and INFO return
            // false.
            return Log.WARN + 0 <= android_level
        }

        @JvmStatic
        fun logWarnTag(tag: String, msg: String) {
            Log.println(Log.WARN, "unknown:$tag", msg)
        }

        /**
         * Runs [block] with [value] in [context] without dispatching, updating the thread context
         * for [countOrElement] around the call.
         */
        @JvmStatic
        suspend fun <T, V> withThreadContext(
            context: CoroutineContext,
            value: V,
            countOrElement: Any?,
            block: suspend (V) -> T
        ): T = suspendCoroutineUninterceptedOrReturn { continuation ->
            val oldValue = updateThreadContext(context, countOrElement)
            // The block starts on the current thread with no dispatch. If it suspends, the call
            // returns the suspension marker and the thread context is restored at once. The
            // finally block also restores the context when the block throws.
            try {
                block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(continuation, context))
            } finally {
                restoreThreadContext(context, oldValue)
            }
        }

        @JvmStatic
        fun <E> createChannel(
            capacity: Int = Channel.RENDEZVOUS,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): Channel<E> {
            // RENDEZVOUS, CONFLATED, UNLIMITED, BUFFERED or a fixed capacity, with the overflow
            // policy; CONFLATED cannot be combined with a non-default overflow policy.
            return Channel(capacity, onBufferOverflow)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun StringBuilder.appendElement(element: Any?, func: ((Any?) -> CharSequence)?) {
            // A supplied func wins over every type check. A null element goes through the
            // CharSequence overload, which StringBuilder writes as "null". A Char is appended as a
            // character rather than as its numeric code.
            when {
                func != null -> this.append(func.invoke(element))
                element == null || element is CharSequence -> this.append(element as CharSequence?)
                element is Char -> this.append(element)
                else -> this.append(element.toString())
            }
        }

        /**
         * Unwraps nullable wrappers recursively until a contextual descriptor gives its KClass; a
         * nullable contextual descriptor yields the inner class, any other descriptor yields null.
         */
        @JvmStatic
        val SerialDescriptor.unwrapSerialClass: KClass<*>?
            get() = when (this) {
                is ContextDescriptor -> kClass
                is SerialDescriptorForNullable -> original.unwrapSerialClass
                else -> null
            }

        @JvmStatic
        fun parseIsoDuration(value: String): Duration {
            fun parseFailure(message: String? = null): Nothing = throw IllegalArgumentException(message)

            val valueLength = value.length
            if (valueLength == 0) {
                parseFailure("The string is empty")
            }

            // sign is the index where 'P' must sit: 1 after a leading + or -, else 0; only '-'
            // negates the sum at the end.
            val sign = if (value[0] == '+' || value[0] == '-') 1 else 0
            val isNegative = sign > 0 && value.startsWith('-')

            if (valueLength <= sign) parseFailure("No components")

            if (value[sign] != 'P') parseFailure()
            var current = sign + 1
            if (current == valueLength) parseFailure()

            var result = Duration.ZERO
            var prevUnit: DurationUnit? = null
            var afterT = false

            // Trace "PT1H30M": 'T' sets afterT, "1" with 'H' adds one hour, "30" with 'M' adds
            // thirty minutes. Only days are allowed before 'T'; years, months and weeks are
            // rejected.
            while (current < valueLength) {
                if (value[current] == 'T') {
                    // A second 'T' or a trailing 'T', as in "P1DT", fails.
                    if (afterT || ++current == valueLength) parseFailure()
                    afterT = true
                    continue
                }

                var end = current
                // The scan also takes signs and dots, so a component like "-1" or "1.5" reaches
                // the number parsers, which decide if it is valid.
                while (end < value.length && (value[end] in '0'..'9' || value[end] in "+-."))
                    end++
                val component = value.substring(current, end)
                if (component.isEmpty()) parseFailure()
                current += component.length

                // Digits running to the end of the string, as in "PT5", leave no unit letter.
                if (current < 0 || current > value.lastIndex)
                    parseFailure("Missing unit for value $component")

                val unitDesignator = value[current++]
                val unit = if (!afterT) {
                    when (unitDesignator) {
                        'D' -> DurationUnit.DAYS
                        else -> parseFailure("Invalid or unsupported duration ISO non-time unit: $unitDesignator")
                    }
                } else {
                    when (unitDesignator) {
                        'H' -> DurationUnit.HOURS
                        'M' -> DurationUnit.MINUTES
                        'S' -> DurationUnit.SECONDS
                        else -> parseFailure("Invalid duration ISO time unit: $unitDesignator")
                    }
                }

                // DurationUnit is ordered from nanoseconds up to days, so each unit must be
                // strictly smaller than the one before; "PT1M1H" and "PT1H1H" both fail.
                if (prevUnit != null && prevUnit <= unit)
                    parseFailure("Unexpected order of duration components")

                val dotIndex = component.indexOf('.')
                // Seconds split at the dot: "1.5" adds 1 second as a long plus ".5" parsed as 0.5
                // seconds. A fraction on any other unit, or one starting with the dot, goes to
                // toLong and throws NumberFormatException.
                if (unit == DurationUnit.SECONDS && dotIndex > 0) {
                    result += parseClampedLong(component.substring(0, dotIndex)).toDuration(unit)
                    result += component.substring(dotIndex).toDouble().toDuration(unit)
                } else {
                    result += parseClampedLong(component).toDuration(unit)
                }
                prevUnit = unit
            }

            return if (isNegative) -result else result
        }

        /**
         * Parses [value] as a long, with a possible - or + sign in front. Values of more than
         * 16 digits saturate to [Long.MIN_VALUE] or [Long.MAX_VALUE].
         */
        @JvmStatic
        fun parseClampedLong(value: String): Long {
            // More than 16 digits saturates instead of overflowing: a 17-digit "12345678901234567"
            // gives Long.MAX_VALUE. A long string containing other characters falls through to
            // toLong and throws.
            val firstCharShift = if (value.firstOrNull()?.let { it in "+-" } ?: false) 1 else 0
            if (value.length - firstCharShift > 16 &&
                (firstCharShift..value.lastIndex).all { value[it] in '0'..'9' }) {
                return if (value[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
            }
            return if (value.startsWith('+')) value.substring(1).toLong() else value.toLong()
        }

        @JvmStatic
        fun doRecordShareAnalytics(sharedPost: Post) {
                // A null postId is sent as an empty string. The request carries the stored
                // ACCESS_TOKEN as a bearer token and the fixed action "SHARE". It is enqueued
                // asynchronously with a new app.util5.AppUtils as its callback.
                val postId = sharedPost.postId
                val mediaType = sharedPost.mediaType
                val entityType = sharedPost.type
                AppHelper.instance
                    .createNodeClient(
                        BitmapSslUtils.getSslSocketFactory(),
                        BitmapSslUtils.createTrustManager()
                    )
                    .create(AnalyticsApi::class.java)
                    .recordShareAnalytics(
                        "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}",
                        postId ?: "",
                        mediaType,
                        entityType,
                        "SHARE",
                        AppHelper.createDeviceInfo()
                    )
                    .enqueue(app.util5.AppUtils())
        }

        /** Encodes a millisecond value; the low bit marks the millisecond unit. */
        @JvmStatic
        fun durationOfMillis(normalMillis: Long): Duration = Duration((normalMillis shl 1) + 1L)

        /**
         * 4611686018426 ms is the largest millisecond count whose nanosecond value, times
         * 1,000,000, stays within ±4611686018426999999. Example: 2 ms becomes 2,000,000 ns, stored
         * as raw 4,000,000.
         */
        @JvmStatic
        fun durationOfMillisNormalized(millis: Long): Duration {
            // Milliseconds that still fit as nanoseconds are stored in nanoseconds
            return if (millis in -4611686018426L..4611686018426L) {
                Duration(millis * 1000000 shl 1)
            } else {
                // The clamp bound is Long.MAX_VALUE shr 1, so shifting left and adding 1 cannot
                // overflow; the bound itself encodes the infinite duration.
                durationOfMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
            }
        }

        // --- Unit-based DurationValue factory ---

        @JvmStatic
        fun Double.toDuration(unit: DurationUnit): Duration {
            // NaN is rejected up front. Example: 0.5 seconds is 500,000,000 ns, stored as raw
            // 1,000,000,000. Too large a value falls back to milliseconds, where roundToLong
            // saturates, so an infinite input ends at the clamped infinite duration.
            val valueInNs = convertDurationUnit(this, unit, DurationUnit.NANOSECONDS)
            require(!valueInNs.isNaN()) { "Duration value cannot be NaN." }
            val nanos = valueInNs.roundToLong()
            return if (nanos in -4611686018426999999L..4611686018426999999L) {
                Duration(nanos shl 1)
            } else {
                val millis = convertDurationUnit(this, unit, DurationUnit.MILLISECONDS).roundToLong()
                durationOfMillisNormalized(millis)
            }
        }

        @JvmStatic
        fun Long.toDuration(unit: DurationUnit): Duration {
            // The nanosecond limit expressed in the given unit, truncated by TimeUnit. For HOURS
            // it is about 1,281,023, so a larger hour count is stored in milliseconds instead of
            // nanoseconds.
            val maxNsInUnit = unit.toTimeUnit().convert(4611686018426999999L, DurationUnit.NANOSECONDS.toTimeUnit())
            if (this in -maxNsInUnit..maxNsInUnit) {
                return Duration(DurationUnit.NANOSECONDS.toTimeUnit().convert(this, unit.toTimeUnit()) shl 1)
            }
            // TimeUnit.convert saturates on overflow, and the clamp keeps the encoded millisecond
            // value within range.
            val millis = DurationUnit.MILLISECONDS.toTimeUnit().convert(this, unit.toTimeUnit())
            return durationOfMillis(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }

    }

}
