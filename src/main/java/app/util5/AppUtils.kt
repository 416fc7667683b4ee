/*
 * Gathers static helpers, mostly in the companion object, for Android views and activities, Glide
 * image loading, share links, UTC ISO-8601 dates, kotlinx.serialization serializer lookup, Ktor
 * byte buffers and chunk chains, coroutine exception routing, and LiveKit participant metadata.
 * The serializer helpers recurse into each other: serializerForValue builds collection and map
 * serializers through elementSerializer, which calls serializerForValue again for every non-null
 * element. The participant checks all go through getRole, which parses the participant's metadata
 * JSON again on every call. Apart from enabledFlag, the shared mutable state is progressDialog:
 * showProgressDialog calls dismissDialog before storing a new dialog there, so the field tracks
 * one loading dialog at a time. Instances of the class itself act as a Retrofit callback that only
 * logs, a WebRTC audio record error callback, a Gson object constructor and a pair of Typeface
 * factories.
 */
package app.util5

import timber.log.Timber
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.model.LazyHeaders
import com.google.gson.internal.ObjectConstructor
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.dialog.ProgressLoadingDialog
import com.jalrivan.app.utils.PrefsHelper
import com.moengage.core.MoEngage
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.inapp.model.CampaignData
import app.typeinfo.TypeInfo
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.pool.ObjectPool
import io.livekit.android.room.participant.Participant
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.math.floor
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import io.ktor.client.plugins.observer.wrapWithContent
import io.ktor.utils.io.core.readFully
import io.ktor.utils.io.core.writeFully
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull
import okio.ByteString
import org.json.JSONObject
import org.webrtc.audio.JavaAudioDeviceModule
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.social.UserRole

/**
 * One object implements three unrelated interfaces, so the same instance can be handed to Gson as
 * an object constructor, to WebRTC as an audio record error callback and to Retrofit as a
 * callback; the companion object holds the static helpers and the shared instances.
 */
class AppUtils() : ObjectConstructor<Any>,
    JavaAudioDeviceModule.AudioRecordErrorCallback, Callback<Any> {

    /**
     * The layout argument is not stored, so this builds the same object as the no-argument
     * constructor.
     */
    constructor(layoutNode: LayoutInfo) : this()

    companion object {
        /** An unmodifiable set holding only [item]. */
        @JvmStatic
        fun <T> singletonSet(item: T): Set<T> = java.util.Collections.singleton(item)

        @JvmField
        var enabledFlag = true

        @JvmField
        val defaultValue = 0

        // Holds the one dialog tracked by showProgressDialog and dismissDialog; it is null
        // whenever dismissDialog has cleared it or nothing has been shown yet.
        @JvmField
        var progressDialog: ProgressLoadingDialog? = null

        // canBeSaved accepts a value that is an instance of any class in this list, including
        // subclasses and implementors, so the order of the entries does not change the result.
        @JvmField
        val ACCEPTABLE_CLASSES = arrayOf<Class<*>>(
            Serializable::class.java, Parcelable::class.java,
            String::class.java, SparseArray::class.java,
            Binder::class.java, Size::class.java,
            SizeF::class.java
        )

        @JvmField
        val instance = AppUtils()

        @JvmField
        val defaultInstance = AppUtils()

        @JvmField
        val LOTTIE_ATTRS = intArrayOf(
            R.attr.lottie_asyncUpdates, R.attr.lottie_autoPlay,
            R.attr.lottie_cacheComposition, R.attr.lottie_clipToCompositionBounds,
            R.attr.lottie_colorFilter, R.attr.lottie_defaultFontFileExtension,
            R.attr.lottie_enableMergePathsForKitKatAndAbove, R.attr.lottie_fallbackRes,
            R.attr.lottie_fileName, R.attr.lottie_ignoreDisabledSystemAnimations,
            R.attr.lottie_imageAssetsFolder, R.attr.lottie_loop,
            R.attr.lottie_progress, R.attr.lottie_rawRes,
            R.attr.lottie_renderMode, R.attr.lottie_repeatCount,
            R.attr.lottie_repeatMode, R.attr.lottie_speed,
            R.attr.lottie_url, R.attr.lottie_useCompositionFrameRate
        )

        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)

        @JvmField
        val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any?>(0)

        // These are references to the image library's shared format objects, so isWebpFormat can
        // compare formats by identity rather than by equals.
        @JvmField
        val JPEG = com.facebook.imageformat.DefaultImageFormats.JPEG

        @JvmField
        val PNG = com.facebook.imageformat.DefaultImageFormats.PNG

        @JvmField
        val GIF = com.facebook.imageformat.DefaultImageFormats.GIF

        @JvmField
        val BMP = com.facebook.imageformat.DefaultImageFormats.BMP

        @JvmField
        val ICO = com.facebook.imageformat.DefaultImageFormats.ICO

        @JvmField
        val WEBP_SIMPLE = com.facebook.imageformat.DefaultImageFormats.WEBP_SIMPLE

        @JvmField
        val WEBP_LOSSLESS = com.facebook.imageformat.DefaultImageFormats.WEBP_LOSSLESS

        @JvmField
        val WEBP_EXTENDED = com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED

        @JvmField
        val WEBP_EXTENDED_WITH_ALPHA = com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA

        @JvmField
        val WEBP_ANIMATED = com.facebook.imageformat.DefaultImageFormats.WEBP_ANIMATED

        @JvmField
        val HEIF = com.facebook.imageformat.DefaultImageFormats.HEIF

        @JvmField
        val DNG = com.facebook.imageformat.DefaultImageFormats.DNG

        // collectionToArray returns this one shared zero-length array for every empty collection
        // instead of allocating a new one.
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

        // The object has no state; only its identity marks it, and toString gives it a readable
        // name in logs and debuggers.
        @JvmField
        val RESUME_TOKEN: Any = object {
            override fun toString(): String = "RESUME_TOKEN"
        }

        @JvmField
        val EMPTY_CONTINUATIONS = emptyArray<Continuation<*>>()

        @JvmField
        val RECYCLER_VIEW_ATTRS = intArrayOf(
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager, R.attr.reverseLayout,
            R.attr.spanCount, R.attr.stackFromEnd
        )

        @JvmField
        val sharedInstance = AppUtils()

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun createFailure(exception: Throwable): Any {
            // Wraps the exception in the internal Failure class that a failed kotlin.Result stores
            // as its value; throwOnFailure is the matching check that rethrows it.
            return Result.Failure(exception)
        }

        // Sizes the result from collection.size but trusts the iterator, so a collection that
        // changes during the copy still gives exactly the elements iterated. Example: size reports
        // 4 but the iterator yields 6; after 4 items the array grows to (4*3+1) ushr 1 = 6 and the
        // 6-element array is returned. If it yields only 3, the array is trimmed with copyOf(3).
        @JvmStatic
        fun collectionToArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) return EMPTY_ARRAY
            val iterator = collection.iterator()
            // A collection whose size is non-zero but whose iterator is already empty also gets
            // the shared empty array.
            if (!iterator.hasNext()) return EMPTY_ARRAY
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // the collection grew while copying: enlarge by half, capped below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    // newSize can only fall to i or below when i*3+1 overflows Int; then the size
                    // jumps to Int.MAX_VALUE - 2, and if even that is no larger, the copy gives up
                    // with OutOfMemoryError.
                    if (newSize <= i) {
                        newSize = Int.MAX_VALUE - 2
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    return result.copyOf(i)
                }
            }
        }

        // ISO-8601 in UTC with milliseconds, for example 2024-01-31T12:00:00.000Z.
        private fun isoDateFormat(): java.text.SimpleDateFormat {
            // SimpleDateFormat keeps mutable state while it formats and parses, so a fresh
            // formatter per call means concurrent callers never share one.
            val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            // The 'Z' in the pattern is only literal text, so the zone must be set to UTC for the
            // printed time to actually be UTC.
            format.timeZone = java.util.TimeZone.getTimeZone("UTC")
            return format
        }

        @JvmStatic
        fun formatIsoDate(date: Date): String = isoDateFormat().format(date)

        // Accepts the value with or without milliseconds.
        @JvmStatic
        fun parseIsoDate(value: String): Date {
            // The pattern is picked by whether the value contains a dot. The trailing Z is matched
            // as literal text, so a value with a numeric offset such as +05:00 fails with
            // ParseException instead of being converted.
            val pattern = if (value.contains('.')) "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" else "yyyy-MM-dd'T'HH:mm:ss'Z'"
            val format = java.text.SimpleDateFormat(pattern, Locale.ENGLISH)
            format.timeZone = java.util.TimeZone.getTimeZone("UTC")
            return format.parse(value)!!
        }

        @JvmStatic
        fun currentIsoTime(): String {
            // Gives the same result as formatting a new Date(), the current instant in UTC with
            // milliseconds.
            val currentTimeMillis = System.currentTimeMillis()
            val date = Date()
            date.time = currentTimeMillis
            return formatIsoDate(date)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun collectionToArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // For an empty collection, null in slot 0 tells a caller reading the array that no
                // elements follow.
                if (array.isNotEmpty()) array[0] = null
                return array
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) array[0] = null
                return array
            }
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // Creating the array by reflection keeps the runtime component type, so a String[]
                // argument that is too small yields a String[] and not an Object[].
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // the collection grew while copying: enlarge by half, capped below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        newSize = Int.MAX_VALUE - 2
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // This null marker is only written when the caller's array has room left; if
                    // the elements fill it exactly, the earlier branch returns it with no marker.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }

        @JvmStatic
        fun decimalDigit(char: Char): Int {
            // Character.digit with radix 10 also accepts decimal digits from other Unicode scripts
            // and returns their numeric value; any other character gives -1, which is turned into
            // an exception.
            val digit = Character.digit(char.code, 10)
            if (digit < 0) {
                throw IllegalArgumentException("Char $char is not a decimal digit")
            }
            return digit
        }

        @JvmStatic
        fun showToast(context: Context, message: String?) {
            if (message != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }

        @JvmStatic
        fun toggleVisibility(view: View) {
            // Only VISIBLE counts as shown, so both INVISIBLE and GONE views become VISIBLE.
            view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun elementSerializer(collection: Collection<*>, module: SerializersModule): KSerializer<Any?> {
            val serializers = collection
                .filterNotNull()
                .map { serializerForValue(it, module) }
                .distinctBy { it.descriptor.serialName }

            if (serializers.size > 1) {
                throw IllegalStateException(
                    "Serializing collections of different element types is not yet supported. " +
                            "Selected serializers: ${serializers.map { it.descriptor.serialName }}"
                )
            }

            // With no non-null elements there is nothing to inspect, so the String serializer is
            // used as the fallback element type.
            val selected = (serializers.singleOrNull() ?: String.serializer()) as KSerializer<Any>
            // An element serializer that is already nullable is returned as is, so it is not
            // wrapped in nullable a second time.
            if (selected.descriptor.isNullable) return selected as KSerializer<Any?>
            return if (collection.any { it == null }) selected.nullable else selected as KSerializer<Any?>
        }

        @JvmStatic
        fun setVisible(view: View, visible: Boolean) {
            // Hiding uses GONE, so the view also gives up its layout space, unlike INVISIBLE.
            if (visible) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun charEquals(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c1 == c2) return true
            if (!ignoreCase) return false
            val u1 = c1.uppercaseChar()
            val u2 = c2.uppercaseChar()
            return u1 == u2 || u1.lowercaseChar() == u2.lowercaseChar()
        }

        @JvmStatic
        fun trackInAppClick(context: Context?, sdkInstance: MoEngage, campaign: CampaignData, widgetId: Any?) {
            val properties = Properties()
            properties.addAttribute(campaign.campaignId, "campaign_id")
            properties.addAttribute(campaign.campaignName, "campaign_name")
            for ((name, value) in campaign.campaignContext) {
                properties.addAttribute(value, name)
            }
            // The widget id is added only when it is a positive Int or a non-blank String; zero,
            // negative numbers, blank strings and other types are left out.
            if (widgetId is Int && widgetId > 0 || widgetId is String && widgetId.isNotBlank()) {
                properties.addAttribute(widgetId, "widget_id")
            }
            val appId = sdkInstance.appId
            // The event is tracked only when a default SDK instance exists and its app id equals
            // that of the instance passed in; otherwise the method returns without tracking
            // anything.
            val instance = MoEngage.getDefaultInstance()?.takeIf { it.appId == appId }
            if (instance != null) {
                MoEAnalyticsHelper.trackEvent(context, "MOE_IN_APP_CLICKED", properties)
            }
        }

        @JvmStatic
        fun mergeBounds(borders: FloatArray): RectF {
            var minX = Float.POSITIVE_INFINITY
            var maxX = Float.NEGATIVE_INFINITY
            var minY = minX
            var maxY = maxX

            var i = 1
            while (i < borders.size) {
                // rounded to the first decimal
                var x = borders[i - 1]
                x = Math.round(x * 10) / 10f
                var y = borders[i]
                y = Math.round(y * 10) / 10f
                minX = if (x < minX) x else minX
                minY = if (y < minY) y else minY
                maxX = if (x > maxX) x else maxX
                maxY = if (y > maxY) y else maxY
                i += 2
            }

            // With fewer than two values the extremes stay infinite, giving left and top +Infinity
            // and right and bottom -Infinity, which sort() then swaps.
            val bounds = RectF(minX, minY, maxX, maxY)

            // make sure left < right and top < bottom
            bounds.sort()

            return bounds
        }

        @JvmStatic
        fun findTail(current: ChunkBuffer): ChunkBuffer {
            var c = current

            do {
                val next = c.next ?: return c
                c = next
            } while (true)
        }

        @JvmStatic
        fun unwrapOnCancellation(cause: Throwable): Throwable {
            // unwrap CancellationException to find original cause of cancellation
            var current = cause
            while (current is CancellationException) {
                val unwrapped = current.cause
                // Stepping stops if a cause is missing or points back to the same exception; in
                // those cases the method returns the original cause instead of the last one
                // reached. Example: CancellationException caused by a CancellationException caused
                // by an IOException returns the IOException, while a lone CancellationException
                // with no cause returns itself.
                if (unwrapped != null && current != unwrapped) {
                    current = current.cause ?: return cause
                    continue
                }

                return cause
            }

            return current
        }

        @JvmStatic
        fun toPointsF(bounds: RectF): FloatArray {

            // clockwise, starting from top-left corner:

            return floatArrayOf(
                bounds.left, bounds.top,
                bounds.right, bounds.top,
                bounds.right, bounds.bottom,
                bounds.left, bounds.bottom
            )
        }

        @JvmStatic
        fun wrapWithContent(
            call: io.ktor.client.call.HttpClientCall,
            content: io.ktor.utils.io.ByteReadChannel
        ): io.ktor.client.call.HttpClientCall {
            // Delegates to Ktor's extension, which gives back a call whose response body reads
            // from content instead of the original body.
            return call.wrapWithContent(content)
        }

        @JvmStatic
        fun postIdFromUri(data: Uri): String {
            var postId = ""
            if (data.toString().contains("?")) {
                if (data.queryParameterNames.contains("id")) {
                    // If the id parameter is present but has no value, the query parameter is an
                    // empty string and the id stays empty.
                    val queryParameter = data.getQueryParameter("id")
                    if (queryParameter != null) {
                        postId = queryParameter
                    }
                } else {
                    val segment = data.toString().substring(
                        data.toString().lastIndexOf("/") + 1,
                        data.toString().lastIndexOf("?")
                    )
                    postId = segment.replace("post_", "")
                }
            } else {
                val segment = data.toString().substring(data.toString().lastIndexOf("/") + 1)
                postId = segment.replace("post_", "")
            }
            return postId
        }

        @JvmStatic
        fun writeFully(output: io.ktor.utils.io.core.Output, src: ByteArray, offset: Int, length: Int) {
            // The output copies the bytes chunk by chunk, each pass taking at most the free space
            // of its current chunk.
            output.writeFully(src, offset, length)
        }

        @JvmStatic
        fun unmodifiableOrEmpty(list: List<*>?): List<*> {
            if (list == null) {
                return Collections.emptyList<Any?>()
            }
            return Collections.unmodifiableList(list)
        }

        /** Same as [getPostShareUrl]. */
        @JvmStatic
        fun buildSharePath(entityType: String, entityId: String): String = getPostShareUrl(entityType, entityId)

        @JvmStatic
        fun getPostShareUrl(entityType: String, entityId: String): String {
            val url = when (entityType) {
                "BKK_POST" -> {
                    "bol-app"
                }
                "EXPERT_BKK_POST" -> {
                    "soch-app"
                }
                "VIDEO" -> {
                    "snip-it"
                }
                "K3_POST" -> {
                    "k3"
                }
                else -> return "https://www.app.example/post/$entityId"

            }

            return "https://www.app.example/$url?$entityId"

        }

        @Suppress("UNCHECKED_CAST")
        @OptIn(InternalSerializationApi::class)
        @JvmStatic
        fun serializerForValue(value: Any?, module: SerializersModule): KSerializer<*> =
            when (value) {
                null -> String.serializer().nullable
                is List<*> -> ListSerializer(elementSerializer(value, module))
                is Array<*> -> {
                    val first = value.firstOrNull()
                    if (first != null) serializerForValue(first, module) else ListSerializer(String.serializer())
                }
                is Set<*> -> SetSerializer(elementSerializer(value, module))
                is Map<*, *> -> MapSerializer(
                    elementSerializer(value.keys, module),
                    elementSerializer(value.values, module)
                )
                else -> {
                    // The module's contextual serializer takes priority; otherwise
                    // kClass.serializer() is used, which throws SerializationException for classes
                    // that are not serializable.
                    val kClass = value::class as KClass<Any>
                    module.getContextual(kClass) ?: kClass.serializer()
                }
            }

        // With no handler in the context, the exception goes to the current thread's uncaught
        // exception handler.
        private fun handleUncaughtCoroutineException(exception: Throwable) {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        @JvmStatic
        fun handleCoroutineExceptionImpl(context: CoroutineContext, exception: Throwable) {
            var throwable = exception
            // An installed CoroutineExceptionHandler takes the exception and nothing else runs.
            // Otherwise it goes to the thread's uncaught exception handler.
            try {
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (t: Throwable) {
                // If the handler itself throws, the new failure becomes the cause of a wrapper
                // with the original exception attached as suppressed; if the handler rethrew the
                // very same exception, it is passed on unwrapped.
                if (throwable !== t) {
                    val cause = RuntimeException("Exception while trying to handle coroutine exception", t)
                    cause.addSuppressed(throwable)
                    throwable = cause
                }
                handleUncaughtCoroutineException(throwable)
                return
            }
            handleUncaughtCoroutineException(throwable)
        }

        @JvmStatic
        fun isSpeaker(participant: Participant): Boolean {
            return getRole(participant)?.equals(UserRole.PANELIST.key, true) == true
                    || getRole(participant)?.equals(UserRole.OWNER.key, true) == true
                    || getRole(participant)?.equals(UserRole.MODERATOR.key, true) == true
        }

        @JvmStatic
        fun hide(view: View) {
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun dismissDialog() {
            val dialog: Dialog? = progressDialog
            if (dialog != null && dialog.isShowing) {
                try {
                    progressDialog?.dismiss()
                    progressDialog = null
                } catch (e: Exception) {
                    e.printStackTrace()
                    progressDialog = null
                }
            }
        }

        @JvmStatic
        fun isAudience(participant: Participant): Boolean {
            val role = getRole(participant)
            return role != null && role.equals(UserRole.AUDIENCE.key, true)
        }

        @Suppress("DEPRECATION")
        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val activeNetworkInfo: NetworkInfo? =
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                Timber.d("Connected")
                return true
            }
            Timber.d("Not Connected")
            return false
        }

        @JvmStatic
        fun isMobileDevice(participant: Participant): Boolean {
            val metadata = participant.metadata
            val os = if (metadata != null) {
                JSONObject(metadata).getJSONObject("userDevice").getString("OS")
            } else {
                null
            }
            return os == "Android" || os == "iOS"
        }

        @JvmStatic
        fun isModerator(participant: Participant): Boolean {
            val role = getRole(participant)
            return role != null && role.equals(UserRole.MODERATOR.key, true)
        }

        @JvmStatic
        fun canPublish(participant: Participant): Boolean {
            val permissions = participant.permissions
            return permissions != null && permissions.canPublish
        }

        @JvmStatic
        fun isWildcard(participant: Participant): Boolean {
            val role = getRole(participant)
            return role != null && role.equals(UserRole.WILDCARD.key, true)
        }

        @JvmStatic
        fun launchActivity(context: Context, clazz: Class<*>?, extras: Bundle? = null) {
            val intent = Intent(context, clazz)
            if (extras != null) {
                intent.putExtras(extras)
            }
            context.startActivity(intent)
        }

        /** As [launchActivity], for a result under [requestCode] when [context] is an activity. */
        @JvmStatic
        fun launchActivity(context: Context, clazz: Class<*>?, extras: Bundle?, requestCode: Int) {
            val intent = Intent(context, clazz)
            if (extras != null) {
                intent.putExtras(extras)
            }
            // Only an activity can receive a result, so for any other context the intent is
            // started normally and requestCode is not used.
            if (context is android.app.Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun loadMediaInto(view: AppCompatImageView, url: String?, mediaType: String?, dimensionRatio: String?) {
            if (view.visibility != View.VISIBLE) {
                return
            }
            val requestManager = Glide.with(view)
            // Example: mediaType "PPTX" loads the presentation icon, and an unlisted type such as
            // "ZIP" falls back to the document icon.
            val requestBuilder: RequestBuilder<Drawable> = if (!mediaType.isNullOrEmpty() && mediaType != "IMAGE") {
                val icon = when (mediaType) {
                    "DOC", "DOCS", "DOCX" -> R.drawable.docnew
                    "PDF" -> R.drawable.pdf_updated
                    "PPT", "PPTX" -> R.drawable.pptnew
                    "TXT" -> R.drawable.item_txt
                    "XLS", "XLSX" -> R.drawable.xls_new
                    "WORD" -> R.drawable.word_new
                    "EXCEL" -> R.drawable.item_excel
                    else -> R.drawable.docnew
                }
                requestManager.load(icon)
            } else if (!url.isNullOrEmpty()) {
                val headers = LazyHeaders.Builder()
                    .addHeader("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"))
                    .build()
                requestManager.load(GlideUrl(url, headers))
            } else {
                // A null or empty URL with no media type is handed to Glide as it is.
                requestManager.load(url)
            }
            // Only the IMAGE type asks for center crop followed by circle crop.
            if (mediaType == "IMAGE") {
                requestBuilder.transform(CenterCrop(), CircleCrop())
            }
            requestBuilder.into(view)
            if (dimensionRatio != null) {
                // The cast requires the view's parent to be a ConstraintLayout; other layout
                // params throw ClassCastException here.
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = dimensionRatio
                if (mediaType == "IMAGE") {
                    // A height of 0 is ConstraintLayout's match-constraint size, so images take
                    // their height from the ratio, while other media get a fixed 150 dp.
                    layoutParams.height = dpToPx(0)
                } else {
                    layoutParams.height = dpToPx(150)
                }
                view.layoutParams = layoutParams
            }
        }

        @JvmStatic
        fun byteReadChannel(content: ByteArray): io.ktor.utils.io.ByteReadChannel {
            // ByteBuffer.wrap shares content's array rather than copying it.
            val buffer = ByteBuffer.wrap(content, 0, content.size)
            return io.ktor.utils.io.ByteReadChannel(buffer)
        }

        @JvmStatic
        fun newIidExecutor(): ThreadPoolExecutor {
            return ThreadPoolExecutor(
                0, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(),
                com.google.android.gms.common.util.concurrent.NamedThreadFactory("firebase-iid-executor")
            )
        }

        /** Tells [adapter] that its last [count] items were just appended. */
        @JvmStatic
        fun notifyAppended(adapter: RecyclerView.Adapter<*>?, count: Int) {
            // Example: itemCount 10 after appending 3 items reports an insert of 3 starting at
            // position 7. A null adapter is ignored.
            if (adapter == null) return
            notifyItemsInserted(adapter, adapter.itemCount - count, count)
        }

        /** Hides a loading indicator. */
        @JvmStatic
        fun hideIndicator(indicator: View) {
            indicator.visibility = View.GONE
        }

        /** Shows a progress bar. */
        @JvmStatic
        fun showProgressBar(progressBar: android.widget.ProgressBar) {
            progressBar.visibility = View.VISIBLE
        }

        @JvmStatic
        fun notifyItemsInserted(adapter: RecyclerView.Adapter<*>, start: Int, count: Int) {
            // A count of zero or less reports nothing; a single item uses the one-item
            // notification and larger counts the range form.
            if (count <= 0) {
                return
            }
            if (count == 1) {
                adapter.notifyItemInserted(start)
            } else {
                adapter.notifyItemRangeInserted(start, count)
            }
        }

        @JvmStatic
        fun rethrowWithCopy(cause: Throwable) {
            var copy: Throwable? = null
            try {
                copy = io.ktor.utils.io.tryCopyException(cause, cause)
            } catch (e: Throwable) {
                // fall back to the original exception
            }
            throw copy ?: cause
        }

        @JvmStatic
        fun readFileBytes(file: File): ByteArray {
            FileInputStream(file).use { stream ->
                val length = file.length()
                // A ByteArray is indexed by Int, so files longer than Int.MAX_VALUE bytes are
                // refused before reading.
                if (length > Int.MAX_VALUE) {
                    throw OutOfMemoryError("File $file is too big ($length bytes) to fit in memory.")
                }
                val size = length.toInt()
                var bytes = ByteArray(size)
                var remaining = size
                var offset = 0
                while (remaining > 0) {
                    val read = stream.read(bytes, offset, remaining)
                    if (read < 0) break
                    remaining -= read
                    offset += read
                }
                if (remaining > 0) {
                    bytes = bytes.copyOf(offset)
                } else {
                    val extraByte = stream.read()
                    if (extraByte != -1) {
                        // the file grew while reading: collect the rest
                        val extra = ByteArrayOutputStream()
                        extra.write(extraByte)
                        stream.copyTo(extra)
                        val totalSize = extra.size() + size
                        // A negative total means the Int sum overflowed, so the combined bytes
                        // would not fit in one array.
                        if (totalSize < 0) {
                            throw OutOfMemoryError("File $file is too big to fit in memory.")
                        }
                        val extraBytes = extra.toByteArray()
                        bytes = bytes.copyOf(totalSize)
                        extraBytes.copyInto(bytes, size, 0, extra.size())
                    }
                }
                return bytes
            }
        }

        @JvmStatic
        fun getDisplayName(participant: Participant): String? {
            val metadata = participant.metadata
            var name: String? = null
            val json = if (metadata != null) JSONObject(metadata) else null
            if (json != null) {
                val string: String? = json.getString("name")
                if (string != null) {
                    val lower = string.lowercase(Locale.ROOT)
                    name = lower
                    if (lower.isNotEmpty()) {
                        name = lower[0].toString().uppercase(Locale.ROOT) + lower.substring(1)
                    }
                }
            }
            return name
        }

        @JvmStatic
        fun readFully(packet: io.ktor.utils.io.core.ByteReadPacket, buffer: ByteBuffer) {
            // Copies from the packet's chunks until the buffer is full or the packet runs out;
            // the packet throws EOFException itself when bytes are missing.
            packet.readFully(buffer)
            if (buffer.hasRemaining()) {
                throw EOFException("Not enough data in packet to fill buffer: ${buffer.remaining()} more bytes required")
            }
        }

        @JvmStatic
        fun addShareParams(url: String, content: String, userShare: Boolean): String {
            val medium = if (userShare) "U_and_app" else "R_and_app"
            val params = "utm_source=share&utm_campaign=share+via&utm_content=" +
                    content.replace(" ", "+") + "&utm_medium=" + medium
            return if (url.contains("?")) "$url&$params" else "$url?$params"
        }

        @JvmStatic
        fun releaseAll(chunk: ChunkBuffer?, pool: ObjectPool<ChunkBuffer>) {
            var current = chunk

            while (current != null) {
                val next = current.cleanNext()
                current.release(pool)
                current = next ?: return
            }

        }

        /**
         * Suspends until every deferred value has completed, and returns their values in order.
         */
        @JvmStatic
        suspend fun awaitAll(deferreds: Collection<Deferred<*>>): List<Any?> {
            // An empty collection returns an empty list at once without suspending. Lazily started
            // deferreds are started, and the first failure cancels the wait.
            if (deferreds.isEmpty()) {
                return emptyList<Any?>()
            }
            return deferreds.awaitAll()
        }

        @JvmStatic
        fun remainingAll(chunk: ChunkBuffer): Long {
            var result = 0L
            var current = chunk

            do {
                result += current.writePosition - current.readPosition
                current = current.next ?: break
            } while (true)

            return result
        }

        @JvmStatic
        fun basicCredentials(username: String, password: String): String {
            return try {
                "Basic " + ByteString.of(*"$username:$password".toByteArray(charset("ISO-8859-1"))).base64()
            } catch (e: UnsupportedEncodingException) {
                throw AssertionError()
            }
        }

        @JvmStatic
        fun getRole(participant: Participant): String? {
            val metadata = participant.metadata
            var role: String? = null
            val json = if (metadata != null) JSONObject(metadata) else null
            if (json != null) {
                val string: String? = json.getString("role")
                if (string != null) {
                    val lower = string.lowercase(Locale.ROOT)
                    role = lower
                    if (lower.isNotEmpty()) {
                        role = lower[0].toString().uppercase(Locale.ROOT) + lower.substring(1)
                    }
                }
            }
            return role
        }

        @JvmStatic
        fun binarySearch(size: Int, value: Int, array: IntArray): Int {
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                    continue
                }
                // Reached only when midValue is not less than value, so this test holds exactly
                // when they are equal.
                if (midValue <= value) {
                    return mid
                }
                high = mid - 1
            }
            // not found: encode the insertion point
            return low.inv()
        }

        @JvmStatic
        fun startActivityIfResolvable(context: Context, intent: Intent): Boolean {
            if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
                context.startActivity(intent)
                return true
            }
            return false
        }

        /**
         * Returns true if the value is of a type that can be saved.
         */
        @JvmStatic
        fun canBeSaved(value: Any?): Boolean {
            if (value is SnapshotMutableState<*>) {
                val policy = value.policy
                if (policy !== neverEqualPolicy<Any?>() &&
                    policy !== structuralEqualityPolicy<Any?>() &&
                    policy !== referentialEqualityPolicy<Any?>()
                ) {
                    return false
                }
                val v = value.value
                return if (v == null) true else canBeSaved(v)
            }
            if (value is Function<*> && value is Serializable) {
                return false
            }
            for (i in ACCEPTABLE_CLASSES.indices) {
                if (ACCEPTABLE_CLASSES[i].isInstance(value)) return true
            }
            return false
        }

        @JvmStatic
        fun parseTimestampSeconds(value: String): Long {
            // A missing trailing Z is added so the value parses as UTC, and integer division drops
            // the milliseconds. Example: "1970-01-01T00:00:01.500" gives 1500 ms and therefore 1.
            return parseIsoDate(if (!value.endsWith("Z")) "${value}Z" else value).time / 1000
        }

        @JvmStatic
        fun keyOf(name: String): io.ktor.util.AttributeKey<Any> {
            return io.ktor.util.AttributeKey(name)
        }

        @Suppress("UNCHECKED_CAST")
        @OptIn(InternalSerializationApi::class)
        @JvmStatic
        fun serializerForTypeInfo(module: SerializersModule, typeInfo: TypeInfo): KSerializer<*> {
            val kotlinType = typeInfo.kotlinType

            if (kotlinType != null) {
                val projected = if (kotlinType.arguments.isEmpty()) null else module.serializerOrNull(kotlinType)
                if (projected != null) return projected
            }

            val kClass = typeInfo.type as KClass<Any>
            val serializer: KSerializer<Any> = module.getContextual(kClass) ?: kClass.serializer()
            return if (kotlinType?.isMarkedNullable == true) serializer.nullable else serializer
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            if (!IntRange(2, 36).contains(radix)) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        @JvmStatic
        fun setDrawablesTint(textView: TextView, color: Int) {
            for (drawable in textView.compoundDrawables) {
                if (drawable != null) {
                    val filter =
                        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                    drawable.colorFilter = filter
                }
            }
        }

        @JvmStatic
        fun toggleCardVisibility(view: CardView?) {
            if (view != null && view.visibility == View.GONE) {
                view.visibility = View.VISIBLE
            } else if (view != null) {
                view.visibility = View.GONE
            }
        }

        @JvmStatic
        fun durationToMillis(strDuration: String): Long {
            val duration = strDuration.split(":")
            return (duration[0].toInt() * 60 * 60 * 1000 + duration[1].toInt() * 60 * 1000 + duration[2].toInt() * 1000).toLong()
        }

        @JvmStatic
        fun setOfElements(vararg elements: Any?): Set<Any?> {

            val i = elements.size
            val emptySet = when (i) {
                0 -> emptySet<Any?>()
                1 -> setOfSingle(elements[0])
                else -> elements.toCollection(LinkedHashSet<Any?>(if (elements.size < 3) elements.size + 1 else (elements.size / 0.75f + 1.0f).toInt()))
            }
            return emptySet

        }

        @JvmStatic
        fun concatLongs(array: LongArray?, vararg values: Long): LongArray {
            val base = array ?: LongArray(0)
            val result = LongArray(base.size + values.size)
            System.arraycopy(base, 0, result, 0, base.size)
            System.arraycopy(values, 0, result, base.size, values.size)
            return result
        }

        @JvmStatic
        fun showIfHidden(view: View) {
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun ByteBuffer.copyTo(buffer: ByteBuffer, offset: Int) {
            val size = buffer.remaining()
            if (hasArray() && !isReadOnly && buffer.hasArray() && !buffer.isReadOnly) {
                // both are heap buffers: copy the backing arrays directly
                val dstBase = buffer.position()
                java.lang.System.arraycopy(
                    array(), arrayOffset() + offset,
                    buffer.array(), buffer.arrayOffset() + dstBase, size
                )
                buffer.position(dstBase + size)
            } else {
                // Adjusting a duplicate leaves the receiver's position and limit untouched while
                // put reads exactly the wanted range.
                val _this = duplicate()
                _this.limit(offset + size)
                _this.position(offset)
                buffer.put(_this)
            }

        }

        @JvmStatic
        fun showProgressDialog(context: Context?, cancelable: Boolean) {
            if (context != null) {
                dismissDialog()
                try {
                    val dialog = ProgressLoadingDialog(context)
                    progressDialog = dialog
                    dialog.setCanceledOnTouchOutside(cancelable)
                    dialog.setCancelable(cancelable)
                    dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun onShareContent(context: Context, message: String?) {
            val clipboardManager: ClipboardManager? = ContextCompat.getSystemService(context, ClipboardManager::class.java)
            val clipData = ClipData.newPlainText("data", message)
            clipboardManager?.setPrimaryClip(clipData)
            showToast(context, context.getString(R.string.copied_to_clipboard))
        }

        @JvmStatic
        fun sliceBuffer(buffer: ByteBuffer, position: Int, length: Int): ByteBuffer {
            val copy = buffer.duplicate()
            copy.position(position)
            copy.limit(position + length)
            return copy.slice()
        }

        @JvmStatic
        fun createTypeface(name: String?, weight: FontWeight, style: Int): Typeface {
            // style 0 is normal, 1 is italic
            if (style == 0x0 && weight == FontWeight.Normal && (name.isNullOrEmpty() == true)) {
                return Typeface.DEFAULT
            } else {
                val tf: Typeface = run {
                    if (name == null) {
                        return@run Typeface.DEFAULT
                    } else {
                        return@run Typeface.create(name, Typeface.NORMAL)
                    }
                }
                return Typeface.create(tf, weight.weight, style == 0x1)
            }
        }

        @JvmStatic
        fun currentTimeMillis(): Long {
            return System.currentTimeMillis()
        }

        @JvmStatic
        fun toLowerCaseChar(c: Char): Char {
            var code = c.code
            if (code in 65..90) {
                // ASCII upper case letter
                code += 32
            } else if (code < 0 || code >= 128) {
                code = Character.toLowerCase(code.toChar()).code
            }
            return code.toChar()
        }

        @JvmStatic
        fun currentTimeSeconds(): Long {
            // Integer division truncates toward zero, so 1999 ms counts as 1 second.
            return System.currentTimeMillis() / 1000
        }

        @JvmStatic
        fun setToggleImage(view: ImageView, selected: Boolean, selectedRes: Int, unselectedRes: Int) {
            view.setImageResource(if (selected) selectedRes else unselectedRes)
        }

        @JvmStatic
        fun toggleTag(view: AppCompatImageView) {
            view.tag = if (view.tag != 1) 1 else 0
        }

        @JvmStatic
        fun throwLongOverflow(value: Long, name: String) {
            throw IllegalArgumentException("Long value $value of $name doesn't fit into 32-bit integer")
        }

        @JvmStatic
        fun showIfNotNull(vFocusOverlay: View?) {
            vFocusOverlay?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun dpToPx(dp: Int): Int =
            if (dp == 0) 0 else floor(Resources.getSystem().displayMetrics.density.toDouble() * dp).toInt()

        @JvmStatic
        fun writeUnsupported(output: Any?, value: Int) {
            // no receiver is ever available here, so this always fails
            throw NullPointerException()
        }

        @JvmStatic
        fun goneIfNotNull(view: View?) {
            view?.visibility = View.GONE
        }

        @JvmStatic
        fun showView(view: View) {
            view.visibility = View.VISIBLE
        }

        @JvmStatic
        fun hideView(view: View) {
            view.visibility = View.GONE
        }

        @JvmStatic
        fun makeInvisible(view: ImageView?) {
            view?.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun isWebpFormat(format: com.facebook.imageformat.ImageFormat?): Boolean {
            return (format === WEBP_SIMPLE) || (format === WEBP_LOSSLESS) ||
                    (format === WEBP_EXTENDED) || (format === WEBP_EXTENDED_WITH_ALPHA)
        }

        @JvmStatic
        fun isWhitespaceChar(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun formatSeconds(seconds: Long): String {
            return formatIsoDate(Date(seconds * 1000))
        }

        @JvmStatic
        @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
        fun wrappedDescriptor(name: String, serializer: KSerializer<*>): kotlinx.serialization.descriptors.SerialDescriptor {
            return kotlinx.serialization.descriptors.SerialDescriptor(name, serializer.descriptor)
        }

        @JvmStatic
        fun notifyInsertedFromStart(adapter: RecyclerView.Adapter<*>, count: Int) {
            notifyItemsInserted(adapter, 0, count)
        }

        @JvmStatic
        fun setOfSingle(element: Any?): Set<Any?> {
            return Collections.singleton(element)
        }

        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Rethrows the exception stored by createFailure; any other value returns normally.
            if (value is Result.Failure) {
                throw value.exception
            }
        }
    }

    fun createNamed(name: GenericFontFamily, fontWeight: FontWeight, fontStyle: FontStyle): Typeface {
        // FontStyle.value is 0 for normal and 1 for italic, which matches the style codes
        // createTypeface expects.
        return createTypeface(name.name, fontWeight, fontStyle.value)
    }

    fun createDefault(fontWeight: FontWeight, fontStyle: FontStyle): Typeface {
        // A null name skips the named lookup, so the weight and style are applied to the default
        // face.
        return createTypeface(null, fontWeight, fontStyle.value)
    }

    /**
     * Both Retrofit callbacks only log; a failure is logged at info level and a response at debug
     * level.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        Timber.i("callShareAnalytics $t")
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        Timber.d("callShareAnalytics $response")
    }

    override fun onWebRtcAudioRecordError(errorMessage: String?) {
        if (Integer.compare(5, 7) >= 0 && Timber.treeCount > 0) {
            Timber.e(null as Throwable?, "onWebRtcAudioRecordError: $errorMessage")
        }
    }

    override fun onWebRtcAudioRecordInitError(errorMessage: String?) {
        if (Integer.compare(5, 7) >= 0 && Timber.treeCount > 0) {
            Timber.e(null as Throwable?, "onWebRtcAudioRecordInitError: $errorMessage")
        }
    }

    override fun onWebRtcAudioRecordStartError(
        errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
        errorMessage: String?
    ) {
        if (Integer.compare(5, 7) >= 0 && Timber.treeCount > 0) {
            Timber.e(null as Throwable?, "onWebRtcAudioRecordStartError: $errorCode. $errorMessage")
        }
    }

    fun b(level: Int) {
    }

    fun c(key: Any): Any? {
        return null
    }

    fun d(key: Any, bitmap: Bitmap, sampled: Boolean, size: Int) {
    }

    fun e(bitmap: Bitmap): Boolean {
        return false
    }

    /**
     * Each call returns a new empty ArrayDeque for Gson to fill.
     */
    override fun construct(): Any {
        return ArrayDeque<Any?>()
    }
}
