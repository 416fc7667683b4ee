/*
 * Holds a grab bag of helpers: static utilities in the companion object, and one instance type
 * that builds image cache keys, creates Gson map instances, loads native libraries and builds
 * Retrofit clients. Several static helpers call one another. createConstants feeds each view
 * manager through createConstantsForViewManager, which folds event types into shared maps with
 * mergeMaps. decodePolymorphic asks classDiscriminator for the key to read, and
 * determineSampleSize calls ensureMetaData before each read of an image's size or format. The
 * shared state is the fabricLoaded flag and the stored random token. The client builders are
 * synchronized per instance, so only calls on the same helper object exclude one another.
 */
package app.util3

import android.hardware.camera2.CaptureResult
import android.net.Uri
import android.os.Build
import android.os.Trace
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.uimanager.UIManagerModuleConstants
import com.facebook.react.uimanager.ViewManager
import com.facebook.soloader.SoLoader
import com.google.gson.Gson
import com.jalrivan.app.api.CheckedHostnameVerifierC
import com.jalrivan.app.api.CheckedHostnameVerifierF
import com.jalrivan.app.api.DualHostnameVerifier
import com.jalrivan.app.roundtable.RequestCopyInterceptor

import com.jalrivan.app.utils.PrefsHelper
import beldetro.webrtc.Logging
import beldetro.webrtc.NativeLibraryLoader
import config.ConfigDefaults
import config.ConfigOptions
import config.ConfigSource
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import java.io.EOFException
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.core.AppState
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import javax.net.ssl.X509TrustManager
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.GsonBuilder

open class AppHelper :
    com.facebook.imagepipeline.cache.CacheKeyFactory,
    com.google.gson.internal.ObjectConstructor<Any>,
    NativeLibraryLoader,
    ConfigSource {

    companion object {

        @Volatile
        @JvmField
        var fabricLoaded = false

        /**
         * Kotlin initialises these fields in declaration order, so defaultInstance exists before
         * instance copies its reference; the two names point to one object.
         */
        @JvmField
        val defaultInstance = AppHelper()

        /** The same helper as [defaultInstance], under the name older callers read. */
        @JvmField
        val instance: AppHelper = defaultInstance

        /**
         * The position of each attribute id is the index a TypedArray obtained with this array
         * would use, so reordering entries changes what every index reads.
         */
        @JvmField
        val navActionAttrs = intArrayOf(
            android.R.attr.id, com.jalrivan.app.R.attr.destination,
            com.jalrivan.app.R.attr.enterAnim, com.jalrivan.app.R.attr.exitAnim, com.jalrivan.app.R.attr.launchSingleTop,
            com.jalrivan.app.R.attr.popEnterAnim, com.jalrivan.app.R.attr.popExitAnim, com.jalrivan.app.R.attr.popUpTo,
            com.jalrivan.app.R.attr.popUpToInclusive
        )

        /**
         * Four attribute ids for an argument; as with the other attribute arrays, callers depend
         * on the order.
         */
        @JvmField
        val navArgumentAttrs = intArrayOf(
            android.R.attr.name, android.R.attr.defaultValue, com.jalrivan.app.R.attr.argType,
            com.jalrivan.app.R.attr.nullable
        )

        /**
         * Attribute ids for a deep link, mixing platform and app attributes.
         */
        @JvmField
        val navDeepLinkAttrs = intArrayOf(
            android.R.attr.autoVerify, com.jalrivan.app.R.attr.action,
            com.jalrivan.app.R.attr.mimeType, com.jalrivan.app.R.attr.uri
        )

        @JvmField
        val navGraphAttrs = intArrayOf(com.jalrivan.app.R.attr.startDestination)

        @JvmField
        val navigatorAttrs = intArrayOf(android.R.attr.label, android.R.attr.id)

        /**
         * A separate object from defaultInstance, so its synchronized client builders lock a
         * different monitor.
         */
        @JvmField
        val sharedInstance = AppHelper()

        @JvmField
        val commonInstance = AppHelper()

        @JvmField
        val globalInstance = AppHelper()

        @JvmField
        val mainInstance = AppHelper()

        /**
         * A single shared ConfigDefaults and a single shared ConfigOptions, created once when the
         * companion initialises.
         */
        @JvmField
        val configDefaults = ConfigDefaults()

        @JvmField
        val configOptions = ConfigOptions()

        /**
         * Twenty shimmer attribute ids; the index of each one in this array is its index in a
         * TypedArray read with it.
         */
        @JvmField
        val shimmerAttrs = intArrayOf(
            com.jalrivan.app.R.attr.shimmer_auto_start, com.jalrivan.app.R.attr.shimmer_base_alpha,
            com.jalrivan.app.R.attr.shimmer_base_color, com.jalrivan.app.R.attr.shimmer_clip_to_children,
            com.jalrivan.app.R.attr.shimmer_colored, com.jalrivan.app.R.attr.shimmer_direction,
            com.jalrivan.app.R.attr.shimmer_dropoff, com.jalrivan.app.R.attr.shimmer_duration,
            com.jalrivan.app.R.attr.shimmer_fixed_height, com.jalrivan.app.R.attr.shimmer_fixed_width,
            com.jalrivan.app.R.attr.shimmer_height_ratio, com.jalrivan.app.R.attr.shimmer_highlight_alpha,
            com.jalrivan.app.R.attr.shimmer_highlight_color, com.jalrivan.app.R.attr.shimmer_intensity,
            com.jalrivan.app.R.attr.shimmer_repeat_count, com.jalrivan.app.R.attr.shimmer_repeat_delay,
            com.jalrivan.app.R.attr.shimmer_repeat_mode, com.jalrivan.app.R.attr.shimmer_shape,
            com.jalrivan.app.R.attr.shimmer_tilt, com.jalrivan.app.R.attr.shimmer_width_ratio
        )

        /**
         * Both coordinator arrays take their ids from a library's generated R class rather than
         * the app's own.
         */
        @JvmField
        val coordinatorLayoutAttrs = intArrayOf(com.appsflyer.R.attr.keylines, com.appsflyer.R.attr.statusBarBackground)

        @JvmField
        val coordinatorLayoutParamsAttrs = intArrayOf(
            android.R.attr.layout_gravity, com.appsflyer.R.attr.layout_anchor,
            com.appsflyer.R.attr.layout_anchorGravity, com.appsflyer.R.attr.layout_behavior,
            com.appsflyer.R.attr.layout_dodgeInsetEdges, com.appsflyer.R.attr.layout_insetEdge,
            com.appsflyer.R.attr.layout_keyline
        )

        @JvmField
        val standardInstance = AppHelper()

        /**
         * Three column names; a cursor queried with this projection exposes them at indexes 0, 1
         * and 2 in this order.
         */
        @JvmField
        val recordColumns = arrayOf("_id", "gtime", "details")

        /**
         * The fragment array adds id between name and tag; the container array has no id, so tag
         * sits at index 1 there and at index 2 here.
         */
        @JvmField
        val fragmentAttrs = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)

        @JvmField
        val fragmentContainerAttrs = intArrayOf(android.R.attr.name, android.R.attr.tag)

        /** The view model's own coroutine scope, cancelled when the view model is cleared. */
        @JvmStatic
        fun getViewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

        /**
         * Returns a Task that has already failed with error, so listeners added later are called
         * at once with that exception.
         */
        @JvmStatic
        fun forFailure(error: Exception): com.google.android.gms.tasks.Task<Any?> {
            val task = com.google.android.gms.tasks.TaskCompletionSource<Any?>()
            task.setException(error)
            return task.task
        }

        /** Lets the activity's content draw behind the system bars when [decorFitsSystemWindows] is false. */
        @JvmStatic
        fun configureWindow(activity: android.app.Activity, decorFitsSystemWindows: Boolean) {
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(activity.window, decorFitsSystemWindows)
        }

        /**
         * Null gives false; true only when the scheme is exactly "content" and the authority is
         * exactly "media", since both compare as case-sensitive strings.
         */
        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        /**
         * With transform set, the image is first cropped to fill the view and then clipped to a
         * circle, applied in that order.
         */
        @JvmStatic
        fun loadLocalImage(path: String, view: AppCompatImageView, transform: Boolean) {
            if (transform) {
                Glide.with(view.context).load(File(path)).transform(CenterCrop(), CircleCrop()).into(view)
            } else {
                Glide.with(view.context).load(File(path)).into(view)
            }
        }

        /**
         * A null view or an empty url does nothing, and the view's visibility is left as it was;
         * otherwise the view is made visible before the load starts.
         */
        @JvmStatic
        fun showAndLoadUrl(url: String, view: AppCompatImageView?) {
            if (view != null && url.isNotEmpty()) {
                view.visibility = View.VISIBLE
                Glide.with(view.context).load(url).into(view)
            }
        }

        /**
         * Same as loadLocalImage but loads from a url, and a null view is ignored.
         */
        @JvmStatic
        fun loadImageUrl(url: String, view: AppCompatImageView?, transform: Boolean) {
            if (view == null) {
                return
            }
            if (transform) {
                Glide.with(view.context).load(url).transform(CenterCrop(), CircleCrop()).into(view)
            } else {
                Glide.with(view.context).load(url).into(view)
            }
        }

        /**
         * The thumbnail request loads the same url without the crops, and its result shows until
         * the main, circle-cropped request finishes.
         */
        @JvmStatic
        fun loadThumbnail(url: String, view: AppCompatImageView) {
            Glide.with(view.context).load(url).thumbnail(Glide.with(view.context).load(url))
                .transform(CenterCrop(), CircleCrop()).into(view)
        }

        /**
         * The value is read through staticCompositionLocalOf, so providing a new value recomposes
         * the whole content under the provider instead of tracking individual readers.
         */
        @JvmStatic
        fun createLocal(defaultFactory: () -> Any?): androidx.compose.runtime.ProvidableCompositionLocal<Any?> {
            return androidx.compose.runtime.staticCompositionLocalOf(defaultFactory)
        }

        /** [defaultInstance]'s createApiClientWithInterceptor, for callers that use the static form. */
        fun createApiClientWithInterceptor(
            customSslSocketFactory: SSLSocketFactory?,
            x509TrustedCertificateChain: X509TrustManager?
        ): Retrofit = defaultInstance.createApiClientWithInterceptor(customSslSocketFactory, x509TrustedCertificateChain)

        /** A Compose modifier local whose value is [defaultFactory]'s until a modifier provides one. */
        @JvmStatic
        fun <T> createFactory(defaultFactory: () -> T): androidx.compose.ui.modifier.ProvidableModifierLocal<T> =
            androidx.compose.ui.modifier.modifierLocalOf(defaultFactory)

        /**
         * Never returns normally. An Error or a RuntimeException is rethrown as it is, and any
         * other throwable, such as a checked exception, is wrapped in a RuntimeException with it
         * as the cause.
         */
        @JvmStatic
        fun propagate(error: Throwable) {
            if (Error::class.java.isInstance(error)) {
                throw Error::class.java.cast(error)
            }
            if (!RuntimeException::class.java.isInstance(error)) {
                throw RuntimeException(error)
            }
            throw RuntimeException::class.java.cast(error)
        }

        /**
         * Copies length bytes from the buffer's read position into destination at offset, then
         * advances the read position by exactly length.
         */
        @JvmStatic
        @Throws(EOFException::class)
        fun readFully(buffer: io.ktor.utils.io.core.Buffer, destination: ByteArray, offset: Int, length: Int) {
            val readPosition = buffer.readPosition
            // Fails before anything is copied when fewer than length bytes lie between the read
            // and the write position.
            if (buffer.writePosition - readPosition < length) {
                throw EOFException("Not enough bytes to read a byte array of size $length.")
            }
            val memory = buffer.memory.buffer
            // A writable heap buffer is copied straight from its backing array, shifted by
            // arrayOffset; a direct or read-only buffer goes through a duplicate, so the shared
            // buffer's own position is not moved.
            if (memory.hasArray() && !memory.isReadOnly) {
                System.arraycopy(memory.array(), memory.arrayOffset() + readPosition, destination, offset, length)
            } else {
                val duplicate = memory.duplicate()
                duplicate.position(readPosition)
                duplicate.get(destination, offset, length)
            }
            buffer.discardExact(length)
        }

        // Recursively merges source into target; nested maps are merged instead of replaced.
        @JvmStatic
        fun mergeMaps(target: MutableMap<Any?, Any?>?, source: Map<*, *>?) {
            // A null target or source, or an empty source, leaves target unchanged. For example,
            // target {a:{x:1}} and source {a:{y:2}, b:3} become {a:{x:1, y:2}, b:3}.
            if (target != null && source != null && !source.isEmpty()) {
                for (key in source.keys) {
                    val sourceValue = source[key]
                    val targetValue = target[key]
                    // Only when both sides hold maps is the merge recursive, and the target's
                    // nested map must then be mutable. Any other source value, null included,
                    // replaces the target's value.
                    if (targetValue != null && sourceValue is Map<*, *> && targetValue is Map<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        mergeMaps(targetValue as MutableMap<Any?, Any?>, sourceValue)
                        continue
                    }
                    target[key] = sourceValue
                }
            }
        }

        /**
         * Always throws; the declared Nothing return lets callers use it where a value is
         * expected.
         */
        @JvmStatic
        fun requireOwner(node: androidx.compose.ui.layout.LayoutInfo): Nothing {
            throw IllegalStateException("LayoutNode should be attached to an owner")
        }

        // Binary search over the segment directory for the segment holding the given position.
        @JvmStatic
        fun segmentIndex(segments: Array<ByteArray>, directory: IntArray, pos: Int): Int {
            // The directory holds, per segment, the position just past that segment's end. With
            // entries [3, 7, 10], pos 5 searches for 6 and lands on segment 1; pos 2 searches for
            // 3, matches entry 0 exactly and returns segment 0.
            val value = pos + 1
            // Only as many directory entries as there are segments take part in the search.
            val size = segments.size
            var high = size - 1
            var low = 0
            while (true) {
                val result: Int
                if (low <= high) {
                    val mid = (low + high) ushr 1
                    val midValue = directory[mid]
                    if (midValue < value) {
                        low = mid + 1
                        continue
                    }
                    if (midValue > value) {
                        high = mid - 1
                        continue
                    }
                    result = mid
                } else {
                    result = -low - 1
                }
                // A miss leaves result as -(insertion point) - 1, and inv() turns it back into the
                // insertion point, so both outcomes give the first entry whose value is at least
                // pos + 1.
                return if (result < 0) result.inv() else result
            }
        }

        /**
         * Stores the owner as a tag on the view under a fixed id, so code that reads that id can
         * find the back-press dispatcher owner for this view.
         */
        @JvmStatic
        fun setOnBackPressedDispatcherOwner(view: View, onBackPressedDispatcherOwner: OnBackPressedDispatcherOwner) {
            view.setTag(com.jalrivan.app.R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner)
        }

        /**
         * The flag is set only after loadLibrary returns, so a load that throws leaves it false
         * and a later call tries again. The trace section and the two React markers bracket just
         * the load.
         */
        @JvmStatic
        fun loadFabricLibrary() {
            if (fabricLoaded) {
                return
            }
            Trace.beginSection("FabricSoLoader.staticInit::load:fabricjni")
            ReactMarker.logMarker(ReactMarkerConstants.LOAD_REACT_NATIVE_SO_FILE_START)
            SoLoader.loadLibrary("fabricjni")
            ReactMarker.logMarker(ReactMarkerConstants.LOAD_REACT_NATIVE_SO_FILE_END)
            Trace.endSection()
            fabricLoaded = true
        }

        /**
         * Keeps the range's first and last and only changes the step. For example, withStep(1..10,
         * 3) gives 1, 4, 7, 10. A step of zero or below throws.
         */
        @JvmStatic
        fun withStep(range: IntProgression, step: Int): IntProgression {
            val positive = step > 0
            if (!positive) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            // The sign of the step follows the range's own step: when it is <= 0, withStep(r, 2)
            // steps by -2.
            val actualStep = if (range.step <= 0) -step else step
            return IntProgression.fromClosedRange(range.first, range.last, actualStep)
        }

        /**
         * Always throws a SerializationException. A null className means the input had no
         * discriminator, which gets the shorter message; otherwise the message explains how the
         * named class could be registered.
         */
        @JvmStatic
        fun throwSubtypeNotRegistered(className: String?, baseClass: kotlin.reflect.KClass<*>) {
            val scope = "in the scope of '" + baseClass.simpleName + "'"
            throw kotlinx.serialization.SerializationException(
                if (className == null)
                    "Class discriminator was missing and no default polymorphic serializers were registered $scope"
                else
                    "Class '" + className + "' is not registered for polymorphic serialization " + scope +
                        ".\nTo be registered automatically, class '" + className +
                        "' has to be '@Serializable', and the base class '" + baseClass.simpleName +
                        "' has to be sealed and '@Serializable'.\nAlternatively, register the serializer for '" +
                        className + "' explicitly in a corresponding SerializersModule."
            )
        }

        @JvmStatic
        fun exclusiveRange(from: Int, to: Int): IntRange {
            // Any to at or below Int.MIN_VALUE gives the empty range. A from at or above to also
            // gives an empty range: exclusiveRange(5, 5) is 5..4.
            if (to <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            // The end is exclusive, so exclusiveRange(0, 5) gives 0..4. For Int.MIN_VALUE, to - 1
            // would wrap to Int.MAX_VALUE, which is why the empty range is returned above
            // instead.
            return IntRange(from, to - 1)
        }

        /**
         * Copies length bytes from source at offset to the buffer's write position, then
         * commitWritten moves the write position forward by length.
         */
        @JvmStatic
        fun writeFully(buffer: io.ktor.utils.io.core.Buffer, source: ByteArray, offset: Int, length: Int) {
            val writePosition = buffer.writePosition
            // Fails before anything is copied when fewer than length bytes are left between the
            // write position and the limit.
            val remaining = buffer.limit - writePosition
            if (remaining < length) {
                throw io.ktor.utils.io.core.InsufficientSpaceException("byte array", length, remaining)
            }
            // slice() makes index 0 of the wrapped view equal to source[offset], which is why the
            // copy reads from 0 rather than from offset.
            val wrapped = ByteBuffer.wrap(source, offset, length).slice().order(ByteOrder.BIG_ENDIAN)
            io.ktor.utils.io.bits.Memory(wrapped).copyTo(buffer.memory, 0, length, writePosition)
            buffer.commitWritten(length)
        }

        // Packs the bits of x into the upper and y into the lower 32 bits.
        @JvmStatic
        fun packFloats(x: Float, y: Float): Long {
            // toBits().toLong() sign-extends, so a negative y such as -1f would fill the upper
            // half with ones; the mask keeps only y's 32 bits and leaves x's half intact. lowerInt
            // reads y's bits back.
            val high = x.toBits().toLong()
            return (y.toBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun randomRangeEmptyMessage(from: Number, until: Number): String {
            // Writes the range half-open, with a square bracket on the start and a round one on
            // the end, matching a start-inclusive, end-exclusive range.
            return "Random range is empty: [$from, $until)."
        }

        /**
         * Appends a short class name, an opening brace and the identity hash in hex, and leaves
         * the brace open for the caller. A null object appends just "null".
         */
        @JvmStatic
        fun appendShortClassTag(builder: StringBuilder, obj: Any?) {
            if (obj == null) {
                builder.append("null")
            } else {
                var simpleName = obj.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the full name is cut after its
                // last dot: a name ending in ".Foo$1" becomes "Foo$1". A name with no dot is kept
                // whole.
                if (simpleName.length <= 0) {
                    simpleName = obj.javaClass.name
                    var lastIndexOf = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        lastIndexOf++
                        simpleName = simpleName.substring(lastIndexOf)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        /**
         * Runs the handler and threads one exception through repeated calls. The result is the
         * exception passed in, unchanged when the handler succeeds.
         */
        @JvmStatic
        fun callUndeliveredElement(
            onUndeliveredElement: (Any?) -> Unit,
            element: Any?,
            exception: RuntimeException?
        ): RuntimeException? {
            try {
                onUndeliveredElement(element)
            } catch (e: Throwable) {
                // With no earlier exception, or when the earlier one was caused by this same
                // throwable, a new RuntimeException wrapping it is returned. Otherwise the new
                // failure is attached to the existing exception as suppressed, and that exception
                // is returned.
                if (exception == null || exception.cause === e) {
                    return RuntimeException("Exception in undelivered element handler for $element", e)
                }
                exception.addSuppressed(e)
            }
            return exception
        }

        /**
         * A null cause cancels with null. A CancellationException cause is passed on as it is, and
         * any other cause is wrapped in a CancellationException that keeps it as its cause.
         */
        @JvmStatic
        fun cancelConsumed(channel: kotlinx.coroutines.channels.ReceiveChannel<*>, cause: Throwable?) {
            var cancellation: CancellationException? = null
            if (cause != null) {
                if (cause is CancellationException) {
                    cancellation = cause
                }
                if (cancellation == null) {
                    val failure = CancellationException("Channel was consumed, consumer had failed")
                    failure.initCause(cause)
                    cancellation = failure
                }
            }
            channel.cancel(cancellation)
        }

        /**
         * A JsonClassDiscriminator annotation on the descriptor wins over the Json instance's
         * configured discriminator. The first such annotation found is used.
         */
        @JvmStatic
        @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
        fun classDiscriminator(descriptor: SerialDescriptor, json: kotlinx.serialization.json.Json): String {
            for (annotation in descriptor.annotations) {
                if (annotation is kotlinx.serialization.json.JsonClassDiscriminator) {
                    return annotation.discriminator
                }
            }
            return json.configuration.classDiscriminator
        }

        /**
         * Returns value clamped into the closed range; coerceLong(15, 0, 10) is 10. A minimum
         * above the maximum throws even when value would otherwise fit.
         */
        @JvmStatic
        fun coerceLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
                )
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        /**
         * Fills bubblingEventTypes and directEventTypes in place: first with the generic event
         * types, then with each manager's custom types through createConstantsForViewManager. A
         * manager's entry appears under its name only when it exported something.
         */
        @JvmStatic
        fun createConstants(
            viewManagers: List<ViewManager<*>>,
            bubblingEventTypes: MutableMap<Any?, Any?>?,
            directEventTypes: MutableMap<Any?, Any?>?
        ): HashMap<*, *> {
            val constants = UIManagerModuleConstants.getConstants()
            val genericBubblingEventTypes = UIManagerModuleConstants.getBubblingEventTypeConstants()
            val genericDirectEventTypes = UIManagerModuleConstants.getDirectEventTypeConstants()
            bubblingEventTypes?.putAll(genericBubblingEventTypes)
            directEventTypes?.putAll(genericDirectEventTypes)
            for (manager in viewManagers) {
                val name = manager.name
                try {
                    val viewConstants = createConstantsForViewManager(manager, bubblingEventTypes, directEventTypes)
                    if (!viewConstants.isEmpty()) {
                        constants.put(name, viewConstants)
                    }
                } catch (e: Throwable) {
                    throw e
                }
            }
            // The generic maps are added after the loop under their own keys, alongside the
            // per-manager entries.
            constants.put("genericBubblingEventTypes", genericBubblingEventTypes)
            constants.put("genericDirectEventTypes", genericDirectEventTypes)
            return constants
        }

        /**
         * Builds one manager's entry from whatever it exports. Each part is present only when the
         * manager returns it, and NativeProps only when it is non-empty.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun createConstantsForViewManager(
            manager: ViewManager<*>,
            bubblingEventTypes: MutableMap<Any?, Any?>?,
            directEventTypes: MutableMap<Any?, Any?>?
        ): HashMap<String, Any?> {
            val viewConstants = HashMap<String, Any?>()
            val exportedCustomBubblingEventTypeConstants = manager.exportedCustomBubblingEventTypeConstants
            if (exportedCustomBubblingEventTypeConstants != null) {
                // Custom event types are merged into the shared map passed in, so one call both
                // records the manager's types and grows the shared collection.
                mergeMaps(bubblingEventTypes, exportedCustomBubblingEventTypeConstants)
                mergeMaps(exportedCustomBubblingEventTypeConstants as MutableMap<Any?, Any?>, null)
                viewConstants["bubblingEventTypes"] = exportedCustomBubblingEventTypeConstants
            }
            val exportedCustomDirectEventTypeConstants = manager.exportedCustomDirectEventTypeConstants
            if (exportedCustomDirectEventTypeConstants != null) {
                mergeMaps(directEventTypes, exportedCustomDirectEventTypeConstants)
                mergeMaps(exportedCustomDirectEventTypeConstants as MutableMap<Any?, Any?>, null)
                viewConstants["directEventTypes"] = exportedCustomDirectEventTypeConstants
            }
            val exportedViewConstants = manager.exportedViewConstants
            if (exportedViewConstants != null) {
                viewConstants["Constants"] = exportedViewConstants
            }
            val commandsMap = manager.commandsMap
            if (commandsMap != null) {
                viewConstants["Commands"] = commandsMap
            }
            val nativeProps = manager.nativeProps
            if (!nativeProps.isEmpty()) {
                viewConstants["NativeProps"] = nativeProps
            }
            return viewConstants
        }

        /**
         * Only a polymorphic serializer with array polymorphism turned off takes the object path.
         * Everything else is deserialized directly.
         */
        @JvmStatic
        @OptIn(kotlinx.serialization.InternalSerializationApi::class)
        fun decodePolymorphic(
            decoder: kotlinx.serialization.json.JsonDecoder,
            deserializer: DeserializationStrategy<*>
        ): Any? {
            if (deserializer is kotlinx.serialization.internal.AbstractPolymorphicSerializer<*> &&
                !decoder.json.configuration.useArrayPolymorphism) {
                val discriminator = classDiscriminator(deserializer.descriptor, decoder.json)
                val element = decoder.decodeJsonElement()
                val descriptor = deserializer.descriptor
                if (element !is JsonObject) {
                    throw kotlinx.serialization.SerializationException(
                        "Expected " + JsonObject::class + " as the serialized body of " + descriptor.serialName +
                            ", but had " + element::class
                    )
                }
                val jsonObject: JsonObject = element
                // A missing discriminator leaves type null, and the serializer lookup may then
                // fall back to a default. A discriminator that is an object or an array throws
                // IllegalArgumentException.
                val discriminatorElement = jsonObject[discriminator]
                var type: String? = null
                if (discriminatorElement != null) {
                    val primitive = discriminatorElement as? JsonPrimitive
                        ?: throw IllegalArgumentException(
                            "Element " + discriminatorElement::class + " is not a JsonPrimitive"
                        )
                    type = primitive.content
                }
                val actualSerializer = deserializer.findPolymorphicSerializerOrNull(decoder, type)
                    ?: throw kotlinx.serialization.SerializationException(
                        "Polymorphic serializer was not found for " +
                            (if (type == null) "missing class discriminator ('null')" else "class discriminator '$type'") +
                            "\nJSON input: " + jsonObject.toString()
                    )
                val json = decoder.json
                // The object is decoded again, without its discriminator, by the resolved
                // serializer; when that one is itself polymorphic, the json decodes it the same way.
                return json.decodeFromJsonElement(
                    actualSerializer,
                    JsonObject(jsonObject.filterKeys { it != discriminator })
                )
            }
            return deserializer.deserialize(decoder)
        }

        // Picks a sample size so that the decoded image fits the requested resize options and maximum bitmap size.
        @JvmStatic
        fun determineSampleSize(
            rotationOptions: com.facebook.imagepipeline.common.RotationOptions,
            resizeOptions: com.facebook.imagepipeline.common.ResizeOptions?,
            image: com.facebook.imagepipeline.image.EncodedImage,
            maxBitmapSize: Int
        ): Int {
            val rotation = image.rotationAngle
            var swapDimensions = false
            var sampleSize = 1
            // A negative rotation, width or height means the value is unknown, so no downsampling is
            // attempted.
            if (!(rotation >= 0 && image.width >= 0 && image.height >= 0)) {
                return 1
            }
            require(rotation >= 0 && image.width >= 0 && image.height >= 0)
            var ratio = 1.0f
            if (resizeOptions != null) {
                val targetHeight = resizeOptions.height
                if (targetHeight > 0) {
                    val targetWidth = resizeOptions.width
                    if (targetWidth > 0) {
                        ensureMetaData(image)
                        if (image.width != 0) {
                            ensureMetaData(image)
                            if (image.height != 0) {
                                val angle: Int
                                // When the rotation options do not ask for the image metadata, the image's own
                                // rotation is ignored.
                                if (!rotationOptions.useImageMetadata()) {
                                    angle = 0
                                } else {
                                    ensureMetaData(image)
                                    angle = image.rotationAngle
                                    // With the image metadata in use, only the four right-angle
                                    // rotations are accepted; any other angle fails this require.
                                    require(angle == 0 || angle == 90 || angle == 180 || angle == 270)
                                }
                                if (angle == 90 || angle == 270) {
                                    swapDimensions = true
                                }
                                ensureMetaData(image)
                                val widthAfterRotation = if (swapDimensions) image.height else image.width
                                ensureMetaData(image)
                                val heightAfterRotation = if (swapDimensions) image.width else image.height
                                ratio = Math.max(
                                    targetWidth.toFloat() / widthAfterRotation,
                                    targetHeight.toFloat() / heightAfterRotation
                                )
                            }
                        }
                    }
                }
            }
            ensureMetaData(image)
            val imageFormat = image.imageFormat
            val powerOfTwoFormat = com.facebook.imageformat.DefaultImageFormats.JPEG
            var divisor = 2
            if (imageFormat == powerOfTwoFormat) {
                // For a JPEG with ratio at most 2/3, the sample size doubles while (1/next)·4/3
                // stays above ratio. For 4000x3000 aimed at 1000x750, ratio is 0.25: next 4 gives
                // 0.333, so the size moves to 4; next 8 gives 0.167, so it stops at 4.
                if (!(ratio > 0.6666667f)) {
                    sampleSize = 2
                    while (true) {
                        val nextSize = sampleSize * 2
                        val scale = 1.0 / nextSize
                        if (scale * 0.3333333432674408 + scale <= ratio) {
                            break
                        }
                        sampleSize = nextSize
                    }
                }
            } else if (!(ratio > 0.6666667f)) {
                // Other formats search divisors upward and take divisor - 1. For ratio 0.25: 2
                // gives 0.667, 3 gives 0.389, 4 gives 0.278, and 5 gives 0.217, so the sample size
                // is 4. A ratio above 2/3 keeps the size at 1.
                while (true) {
                    val value = divisor.toDouble()
                    if (1.0 / (Math.pow(value, 2.0) - value) * 0.3333333432674408 + 1.0 / value <= ratio) {
                        sampleSize = divisor - 1
                        break
                    }
                    divisor++
                }
            }
            ensureMetaData(image)
            val height = image.height
            ensureMetaData(image)
            val maxDimension = Math.max(height, image.width)
            val maxSize = if (resizeOptions != null) resizeOptions.maxBitmapSize else maxBitmapSize.toFloat()
            // Integer division against a float limit: 4000 with a limit of 2048 needs sampleSize
            // 2. When resizeOptions is present, its maxBitmapSize replaces maxBitmapSize as the limit.
            while (maxDimension / sampleSize > maxSize) {
                ensureMetaData(image)
                // While the size is still too large, JPEG keeps to powers of two by doubling, and
                // other formats step up by one.
                if (image.imageFormat == powerOfTwoFormat) {
                    sampleSize *= 2
                    continue
                }
                sampleSize++
            }
            return sampleSize
        }

        @JvmStatic
        // Reads the image's rotation and size once, for the images that have not been parsed yet.
        private fun ensureMetaData(image: com.facebook.imagepipeline.image.EncodedImage) {
            if (!com.facebook.imagepipeline.image.EncodedImage.isMetaDataAvailable(image)) {
                image.parseMetaData()
            }
        }

        /**
         * Only the Camera2-backed result carries a platform CaptureResult; any other
         * implementation, or null, gives null.
         */
        @JvmStatic
        fun captureResultOf(result: androidx.camera.core.impl.CameraCaptureResult?): CaptureResult? {
            if (result is androidx.camera.camera2.internal.Camera2CameraCaptureResult) {
                return result.captureResult
            }
            return null
        }

        /**
         * The first call, or any call that finds the stored value empty, creates a random UUID and
         * stores it, so later calls return that same string.
         */
        @JvmStatic
        fun getOrCreateRandomToken(): String {
            var token = PrefsHelper.getString("RANDOM_TOKEN")
            if (token == null || token.isEmpty()) {
                token = UUID.randomUUID().toString()
                PrefsHelper.putString("RANDOM_TOKEN", token)
            }
            return token
        }

        @JvmStatic
        @JvmOverloads
        fun createDeviceInfo(userType: String = "", isLoggedIn: Boolean = false): com.google.gson.JsonObject {
            val jsonObject = com.google.gson.JsonObject()

            // Device and app fields come first; the build constants are read at call time from the
            // running device.
            jsonObject.addProperty("device_name", Build.BRAND)
            jsonObject.addProperty("device_model", Build.MODEL)
            jsonObject.addProperty("platform", "android")
            jsonObject.addProperty("platform_version", Build.VERSION.RELEASE)
            jsonObject.addProperty("app_version", "2.3.9")
            jsonObject.addProperty("build_version", 106)

            // The address fields are the ones AppUtils.collectLocation writes into AppState.locationInfo.
            val addressObj = AppState.locationInfo
            val city = addressObj.optString("City")
            // Each address field falls back to an empty string, and the coordinates fall back to
            // "0", only when the read returns null.
            jsonObject.addProperty("city", city ?: "")
            val state = addressObj.optString("State")
            jsonObject.addProperty("state", state ?: "")
            val postCode = addressObj.optString("Postcode")
            jsonObject.addProperty("post_code", postCode ?: "")
            val country = addressObj.optString("Country")
            jsonObject.addProperty("country", country ?: "")
            val latitude = addressObj.optString("Latitude")
            jsonObject.addProperty("latitude", latitude ?: "0")
            val longitude = addressObj.optString("Longitude")
            jsonObject.addProperty("longitude", longitude ?: "0")

            if (userType.isNotEmpty()) {
                jsonObject.addProperty("user_type", userType)
            }

            // The device id is added only for users who are not logged in, and asking for it can
            // create and store the token.
            if (!isLoggedIn) {
                jsonObject.addProperty("device_id", getOrCreateRandomToken())
            }

            return jsonObject
        }

        /**
         * Level NONE means the interceptor logs nothing. Every call returns a new interceptor, so
         * each client gets its own.
         */
        @JvmStatic
        fun createLoggingInterceptor(): HttpLoggingInterceptor {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.NONE
            return interceptor
        }

        /**
         * Even values, negatives and zero included, give 2; odd values give 1, with -3 % 2 being
         * -1 and so counting as odd.
         */
        @JvmStatic
        fun divisorForParity(value: Int): Int {
            if (value % 2 == 0) {
                return 2
            }
            return 1
        }

        // Converts the unsigned value of the bits to a double.
        @JvmStatic
        fun ulongToDouble(value: Long): Double {
            // Shifting right without sign by 11 makes the upper part non-negative, so -1L, read as
            // 2^64 - 1, becomes (2^53 - 1)·2048 + 2047 rather than -1.0.
            return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
        }

        /**
         * Because every comparison with NaN is false, a NaN value comes back unchanged, and NaN
         * bounds pass the empty-range check.
         */
        @JvmStatic
        fun coerceDouble(value: Double, minimumValue: Double, maximumValue: Double): Double {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
                )
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        /**
         * Same clamping as coerceDouble, for Float.
         */
        @JvmStatic
        fun coerceFloat(value: Float, minimumValue: Float, maximumValue: Float): Float {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
                )
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        /**
         * Same clamping as coerceLong, for Int; coerceInt(-3, 0, 10) is 0.
         */
        @JvmStatic
        fun coerceInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
                )
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        /**
         * Maps 3 to 180, 6 to 90 and 8 to 270, and every other input to 0.
         */
        @JvmStatic
        fun orientationToDegrees(orientation: Int): Int {
            return if (orientation != 3) if (orientation != 6) if (orientation != 8) 0 else 270 else 90 else 180
        }

        /**
         * Keeps only the low 32 bits. For example, 0x1_0000_0005 gives 5, and a packed pair from
         * packFloats gives y's bits.
         */
        @JvmStatic
        fun lowerInt(value: Long): Int {
            return (value and 0xffffffffL).toInt()
        }
    }

    constructor()

    constructor(layoutNode: androidx.compose.ui.layout.LayoutInfo) {
        HashMap<Any, Any>()
    }

    /**
     * Adds the postprocessor's cache key and class name to the key, so the same source with
     * different postprocessors is cached apart. Without a postprocessor both are null and the key
     * has the same shape as getBitmapCacheKey's.
     */
    override fun getPostprocessedBitmapCacheKey(
        instant: com.facebook.imagepipeline.request.ImageRequest,
        payload: Any?
    ): com.facebook.cache.common.CacheKey {
        val postprocessor = instant.postprocessor
        val name: String?
        val cacheKey: com.facebook.cache.common.CacheKey?
        if (postprocessor != null) {
            cacheKey = postprocessor.postprocessorCacheKey
            name = postprocessor.javaClass.name
        } else {
            cacheKey = null
            name = null
        }
        return com.facebook.imagepipeline.cache.BitmapMemoryCacheKey(
            instant.sourceUri.toString(), instant.resizeOptions, instant.rotationOptions,
            instant.imageDecodeOptions, cacheKey, name, payload
        )
    }

    /**
     * When a socket factory is given, the trust manager must be non-null, or the !! throws.
     * Connect and read end up at 30 seconds, because the calls made just before build() replace
     * the earlier five minutes; write stays at five minutes.
     */
    @Synchronized
    fun createApiClient(
        customSslSocketFactory: SSLSocketFactory?,
        x509TrustedCertificateChain: X509TrustManager?
    ): Retrofit {
        val builder = OkHttpClient.Builder().apply {
            // The logging interceptor is added before the request-copy interceptor, so it runs
            // first on each outgoing request.
            addInterceptor(createLoggingInterceptor())
            addInterceptor(RequestCopyInterceptor())
            customSslSocketFactory?.let {
                sslSocketFactory(it, x509TrustedCertificateChain!!)
            }
            connectTimeout(5, TimeUnit.MINUTES)
            writeTimeout(5, TimeUnit.MINUTES)
            readTimeout(5, TimeUnit.MINUTES)
            hostnameVerifier(DualHostnameVerifier(1))
        }
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://round-table.platform.example/")
        retrofitBuilder.client(
            builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        )
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        return retrofitBuilder.build()
    }

    /**
     * Same client as createApiClient but with OkHttp's default hostname verifier. It adds the
     * RxJava2 call adapter, so service methods can return RxJava types instead of only Call.
     */
    @Synchronized
    fun createApiClientWithInterceptor(
        customSslSocketFactory: SSLSocketFactory?,
        x509TrustedCertificateChain: X509TrustManager?
    ): Retrofit {
        val builder = OkHttpClient.Builder().apply {
            addInterceptor(createLoggingInterceptor())
            addInterceptor(RequestCopyInterceptor())
            customSslSocketFactory?.let {
                sslSocketFactory(it, x509TrustedCertificateChain!!)
            }
            connectTimeout(5, TimeUnit.MINUTES)
            writeTimeout(5, TimeUnit.MINUTES)
            readTimeout(5, TimeUnit.MINUTES)
        }
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://round-table.platform.example/")
        retrofitBuilder.client(
            builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        )
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        return retrofitBuilder.build()
    }

    /**
     * All three timeouts end at 30 minutes, because both places that set them use 30 minutes; the
     * request-copy interceptor is still added after logging.
     */
    @Synchronized
    fun createLoggingApiClient(
        customSslSocketFactory: SSLSocketFactory?,
        x509TrustedCertificateChain: X509TrustManager?
    ): Retrofit {
        val builder = OkHttpClient.Builder().apply {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            addInterceptor(loggingInterceptor)
            addInterceptor(RequestCopyInterceptor())
            customSslSocketFactory?.let {
                sslSocketFactory(it, x509TrustedCertificateChain!!)
            }
            connectTimeout(30, TimeUnit.MINUTES)
            writeTimeout(30, TimeUnit.MINUTES)
            readTimeout(30, TimeUnit.MINUTES)
            hostnameVerifier(CheckedHostnameVerifierF(3))
        }
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://round-table.platform.example/")
        retrofitBuilder.client(
            builder
                .connectTimeout(30, TimeUnit.MINUTES)
                .writeTimeout(30, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.MINUTES)
                .build()
        )
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        return retrofitBuilder.build()
    }

    /**
     * The Gson here is lenient, so the converter accepts JSON that strict parsing would reject.
     * Connect and read end at 30 seconds and write at five minutes.
     */
    @Synchronized
    fun createOnboardingClient(
        customSslSocketFactory: SSLSocketFactory?,
        x509TrustedCertificateChain: X509TrustManager?
    ): Retrofit {
        val builder = OkHttpClient.Builder().apply {
            addInterceptor(createLoggingInterceptor())
            addInterceptor(RequestCopyInterceptor())
            customSslSocketFactory?.let {
                sslSocketFactory(it, x509TrustedCertificateChain!!)
            }
            connectTimeout(5, TimeUnit.MINUTES)
            writeTimeout(5, TimeUnit.MINUTES)
            readTimeout(5, TimeUnit.MINUTES)
            hostnameVerifier(CheckedHostnameVerifierC(1))
        }
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setLenient()
        val gson: Gson = gsonBuilder.create()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://useronboarding.platform.example/")
        retrofitBuilder.client(
            builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        )
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        return retrofitBuilder.build()
    }

    /**
     * Always returns true. A library that cannot be found fails with the exception thrown by
     * System.loadLibrary rather than with false.
     */
    override fun load(library: String): Boolean {
        Logging.d("LibraryLoader", "Loading library: $library")
        System.loadLibrary(library)
        return true
    }

    /**
     * The key built here never holds postprocessor data, so only requests without a postprocessor
     * should share it.
     */
    override fun getBitmapCacheKey(
        instant: com.facebook.imagepipeline.request.ImageRequest,
        payload: Any?
    ): com.facebook.cache.common.CacheKey {
        return com.facebook.imagepipeline.cache.BitmapMemoryCacheKey(
            instant.sourceUri.toString(), instant.resizeOptions, instant.rotationOptions,
            instant.imageDecodeOptions, null, null, payload
        )
    }

    // Encoded images are cached under their source uri alone.
    override fun getEncodedCacheKey(
        instant: com.facebook.imagepipeline.request.ImageRequest,
        payload: Any?
    ): com.facebook.cache.common.CacheKey = getEncodedCacheKey(instant, instant.sourceUri, payload)

    /**
     * Ignores both the request and the payload; two requests for the same uri string share one
     * encoded cache entry.
     */
    override fun getEncodedCacheKey(
        instant: com.facebook.imagepipeline.request.ImageRequest,
        sourceUri: Uri,
        payload: Any?
    ): com.facebook.cache.common.CacheKey = com.facebook.cache.common.SimpleCacheKey(sourceUri.toString())

    /**
     * Like createOnboardingClient, with a lenient Gson, but it sets no hostname verifier, so
     * OkHttp's default check applies.
     */
    @Synchronized
    fun createNodeClient(
        customSslSocketFactory: SSLSocketFactory?,
        x509TrustedCertificateChain: X509TrustManager?
    ): Retrofit {
        val builder = OkHttpClient.Builder().apply {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            addInterceptor(loggingInterceptor)
            addInterceptor(RequestCopyInterceptor())
            customSslSocketFactory?.let {
                sslSocketFactory(it, x509TrustedCertificateChain!!)
            }
            connectTimeout(5, TimeUnit.MINUTES)
            writeTimeout(5, TimeUnit.MINUTES)
            readTimeout(5, TimeUnit.MINUTES)
        }
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setLenient()
        val gson: Gson = gsonBuilder.create()
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://node.platform.example/")
        retrofitBuilder.client(
            builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        )
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        return retrofitBuilder.build()
    }

    /**
     * The base URL carries a path segment; Retrofit resolves relative endpoint paths under it,
     * which depends on the trailing slash.
     */
    @Synchronized
    fun createGatewayClient(
        customSslSocketFactory: SSLSocketFactory?,
        x509TrustedCertificateChain: X509TrustManager?
    ): Retrofit {
        val builder = OkHttpClient.Builder().apply {
            addInterceptor(createLoggingInterceptor())
            addInterceptor(RequestCopyInterceptor())
            customSslSocketFactory?.let {
                sslSocketFactory(it, x509TrustedCertificateChain!!)
            }
            connectTimeout(5, TimeUnit.MINUTES)
            writeTimeout(5, TimeUnit.MINUTES)
            readTimeout(5, TimeUnit.MINUTES)
            hostnameVerifier(CheckedHostnameVerifierF(2))
        }
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl("https://api-gateway.example/beta/")
        retrofitBuilder.client(
            builder
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        )
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
        return retrofitBuilder.build()
    }

    /**
     * Each call returns a new, empty map that iterates in insertion order, so Gson fills maps with
     * keys in the order they appear in the JSON.
     */
    override fun construct(): Any {
        return com.google.gson.internal.LinkedTreeMap<Any, Any>()
    }
}
