/*
 * Static helpers reachable from Java through @JvmStatic: lookups between 1-based Int codes and
 * enum-style names, small string and map builders, view inflation, drawable setting, border dash
 * effects, error forwarding and loading main-dispatcher factories through ServiceLoader. The class
 * itself acts as a listener event that does nothing and an extractor factory that yields none. The
 * companion helpers share no state and may be called in any order, and several only delegate to
 * another helper or a library call.
 */
package app.util

import android.content.Context
import android.graphics.DashPathEffect
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.beldetro.pro.rtc.core.BeldeTroCalls
import com.beldetro.pro.rtc.exceptions.BeldeTroException
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.util.ListenerSet
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlinx.coroutines.InternalCoroutinesApi
import java.util.ServiceLoader
import kotlinx.coroutines.internal.MainDispatcherFactory
import retrofit2.Call
import com.jalrivan.app.utils.ToastUtils

/**
 * Constructor arguments are not kept as properties, so every instance behaves the same.
 */
class CommonUtils(
    eventInfo: AnalyticsListener.EventTime,
    name: String,
    start: Long,
    end: Long
) : ListenerSet.Event<AnalyticsListener>, ExtractorsFactory {

    // Listeners get no callback for this event.
    override fun invoke(listener: AnalyticsListener) {
    }

    /**
     * Each call returns a new empty array, so this factory offers no extractor for any input.
     */
    override fun createExtractors(): Array<Extractor> {
        return arrayOf()
    }

    companion object {
        // In the name lookups below, 0 stands for a missing value and throws.

        /** Name of an Int-coded attribute data type (see EnumNames.dataTypeName). */
        @JvmStatic
        fun dataTypeName(type: Int): String = app.names.EnumNames.dataTypeName(type)

        @JvmStatic
        fun touchEventName(type: Int): String {
            if (type == 0) {
                throw NullPointerException()
            }
            // Codes start at 1, so subtracting 1 gives 0 to 3; for example, type 3 becomes 2 and
            // yields "topTouchMove". Any other nonzero code throws, and the message uses
            // touchTypeName, so type 9 reads "Unexpected type null".
            return when (type - 1) {
                0 -> "topTouchStart"
                1 -> "topTouchEnd"
                2 -> "topTouchMove"
                3 -> "topTouchCancel"
                else -> throw IllegalArgumentException("Unexpected type " + touchTypeName(type))
            }
        }

        @JvmStatic
        fun borderPathEffect(style: Int, width: Float): DashPathEffect? {
            if (style == 0) {
                throw NullPointerException()
            }
            // Style codes follow borderStyleOf: 1 (SOLID) lands on index 0 and gives null, 2
            // (DASHED) gives dashes and gaps three widths long, so width 2 gives 6, and 3 (DOTTED)
            // gives dashes and gaps one width long.
            return when (style - 1) {
                1 -> {
                    val dash = width * 3.0f
                    DashPathEffect(floatArrayOf(dash, dash, dash, dash), 0.0f)
                }
                2 -> DashPathEffect(floatArrayOf(width, width, width, width), 0.0f)
                else -> null
            }
        }

        @JvmStatic
        fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
            // Only the parent's context is used to get the inflater; the new view is attached to
            // root only when root is non-null and attachToRoot is true.
            return LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
        }

        @JvmStatic
        fun activityCreationExtras(fragment: Fragment, message: String): CreationExtras {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            return fragment.requireActivity().defaultViewModelCreationExtras
        }

        @JvmStatic
        fun concatInt(prefix: String, value: Int, suffix: String?): String {
            // StringBuilder writes a null suffix as the text "null", so concatInt("id", 5, null)
            // gives "id5null".
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun concatUri(prefix: String, uri: Uri?): String {
            return StringBuilder(prefix).append(uri).toString()
        }

        @JvmStatic
        fun appendListAndChar(builder: StringBuilder, list: List<*>?, c: Char): String {
            // The caller's builder is changed in place and its whole content is returned, so a
            // list [1, 2] with ',' adds "[1, 2],".
            builder.append(list)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendBooleanAndString(builder: StringBuilder, flag: Boolean, text: String?): String {
            // The flag is written as "true" or "false", and a null text as "null".
            builder.append(flag)
            builder.append(text)
            return builder.toString()
        }

        @JvmStatic
        fun hashMapOfPairs(
            firstKey: String?,
            firstValue: String?,
            secondKey: String?,
            secondValue: String?
        ): HashMap<String?, String?> {
            // Null keys are allowed, and when both keys are equal the second value replaces the
            // first, leaving one entry.
            val map = HashMap<String?, String?>()
            map[firstKey] = firstValue
            map[secondKey] = secondValue
            return map
        }

        /** The names the Java adapters call [inflate] and [setDrawableFromResource] by. */
        @JvmStatic
        fun inflateView(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
            inflate(parent, layoutId, root, attachToRoot)

        @JvmStatic
        fun setDrawableResource(context: Context, resId: Int, view: ImageView) =
            setDrawableFromResource(context, resId, view)

        @JvmStatic
        fun setDrawableFromResource(context: Context, resId: Int, view: ImageView) {
            // An id with no drawable makes getDrawable throw Resources.NotFoundException before
            // the view is touched.
            view.setImageDrawable(context.resources.getDrawable(resId))
        }

        @JvmStatic
        fun reportCallError(code: String?, message: String?, listener: BeldeTroCalls.CallbackListener<*>) {
            // The code and message, either of which may be null, are wrapped in one
            // BeldeTroException and passed to the listener's onError.
            listener.onError(BeldeTroException(code, message))
        }

        @JvmStatic
        fun putConcatenated(prefix: String, suffix: String?, map: HashMap<String?, String?>, key: String?) {
            // Any value already stored under key is replaced; a null suffix is written as "null".
            map[key] = StringBuilder(prefix).append(suffix).toString()
        }

        @JvmStatic
        fun appendAndShowMessage(builder: StringBuilder, text: String?, fragment: HomeNewFragment) {
            // The toast shows everything already in the builder plus text, not text alone, and the
            // builder keeps the added text afterwards.
            builder.append(text)
            ToastUtils.showMessage(fragment, builder.toString())
        }

        @JvmStatic
        fun onCallFailure(call: Call<*>, callName: String, e: Throwable, errorName: String) {
            app.ui2.ViewInflater.checkResponse(call, callName, e, errorName)
        }

        @JvmStatic
        fun closePositionName(position: Int): String {
            // Codes mirror closePositionOf, so closePositionName(closePositionOf("RIGHT")) gives
            // "RIGHT"; any other code, 0 included, gives the text "null" instead of throwing.
            return when (position) {
                1 -> "LEFT"
                2 -> "RIGHT"
                else -> "null"
            }
        }

        @JvmStatic
        fun inflaterStateName(state: Int): String {
            // Ten states are numbered from 1; 0 or any value above 10 gives the text "null".
            return when (state) {
                1 -> "HEADER"
                2 -> "HEADER_EXTRA_LEN"
                3 -> "HEADER_EXTRA"
                4 -> "HEADER_NAME"
                5 -> "HEADER_COMMENT"
                6 -> "HEADER_CRC"
                7 -> "INITIALIZE_INFLATER"
                8 -> "INFLATING"
                9 -> "INFLATER_NEEDS_INPUT"
                10 -> "TRAILER"
                else -> "null"
            }
        }

        @JvmStatic
        fun layerTypeName(type: Int): String {
            // Code 4 gives the name "NULL", which differs from the lowercase "null" returned for
            // unknown codes.
            return when (type) {
                1 -> "PRE_COMP"
                2 -> "SOLID"
                3 -> "IMAGE"
                4 -> "NULL"
                5 -> "SHAPE"
                6 -> "TEXT"
                7 -> "UNKNOWN"
                else -> "null"
            }
        }

        @JvmStatic
        fun secretKeyTypeOf(name: String?): Int {
            // Matching is exact and case-sensitive: "DEFAULT" gives 1, "APP" gives 2, and "app"
            // throws IllegalArgumentException.
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            if (name == "DEFAULT") {
                return 1
            }
            if (name != "APP") {
                throw IllegalArgumentException("No enum constant com.moengage.core.internal.security.SecretKeyType." + name)
            }
            return 2
        }

        /**
         * Inverse of closePositionName: "LEFT" gives 1 and "RIGHT" gives 2.
         */
        @JvmStatic
        fun closePositionOf(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            if (name == "LEFT") {
                return 1
            }
            if (name != "RIGHT") {
                throw IllegalArgumentException("No enum constant com.moengage.inapp.internal.model.enums.ClosePosition." + name)
            }
            return 2
        }

        @JvmStatic
        fun templateAlignmentOf(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            // Only "CENTER" is accepted, so whenever no exception is thrown the result is 1.
            if (name != "CENTER") {
                throw IllegalArgumentException("No enum constant com.moengage.inapp.internal.model.enums.TemplateAlignment." + name)
            }
            return 1
        }

        /**
         * The codes feed borderPathEffect: "DASHED" gives 2, which there yields dashes three
         * widths long.
         */
        @JvmStatic
        fun borderStyleOf(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            if (name == "SOLID") {
                return 1
            }
            if (name == "DASHED") {
                return 2
            }
            if (name != "DOTTED") {
                throw IllegalArgumentException("No enum constant com.facebook.react.views.view.ReactViewBackgroundDrawable.BorderStyle." + name)
            }
            return 3
        }

        @JvmStatic
        fun hashSumTimes(value: Int, addend: Int, factor: Int): Int {
            // Int.hashCode returns the value itself, so this is (value + addend) * factor; (3, 1,
            // 31) gives 124. Overflow wraps around without an error.
            return (value.hashCode() + addend) * factor
        }

        @JvmStatic
        fun scaleAndOffset(value: Int, numerator: Int, denominator: Int, offset: Int): Int {
            // Multiplication comes first and integer division truncates toward zero: (7, 3, 2, 1)
            // gives 21 / 2 = 10, plus 1 is 11. A zero denominator throws ArithmeticException, and
            // a large product wraps around.
            return value * numerator / denominator + offset
        }

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun mainDispatcherFactories(): Iterator<MainDispatcherFactory> {
            try {
                // The factories registered as services: on Android, the Android one. A failure
                // while loading them is rethrown as ServiceConfigurationError, with the cause kept.
                return ServiceLoader.load(
                    MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader
                ).iterator()
            } catch (e: Throwable) {
                // Only failures while setting up the loader are wrapped here; ServiceLoader
                // creates providers lazily as the returned iterator advances, so failures at that
                // point are not caught by this method.
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun valueTypeName(type: Int): String {
            // Unlike the other name lookups here, any code outside 1 to 6 throws
            // NullPointerException instead of returning "null".
            return when (type) {
                1 -> "STRING"
                2 -> "DOUBLE"
                3 -> "INTEGER"
                4 -> "LONG"
                5 -> "BOOLEAN"
                6 -> "FLOAT"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun exposureStateName(state: Int): String {
            // Code 1 gives the real name "UNKNOWN", while codes outside 1 to 5 give the text
            // "null".
            return when (state) {
                1 -> "UNKNOWN"
                2 -> "INACTIVE"
                3 -> "METERING"
                4 -> "CONVERGED"
                5 -> "LOCKED"
                else -> "null"
            }
        }

        @JvmStatic
        fun transitionStateName(state: Int): String {
            return when (state) {
                1 -> "NONE"
                2 -> "ADDING"
                3 -> "REMOVING"
                else -> "null"
            }
        }

        @JvmStatic
        fun runReasonName(reason: Int): String {
            return when (reason) {
                1 -> "INITIALIZE"
                2 -> "SWITCH_TO_SOURCE_SERVICE"
                3 -> "DECODE_DATA"
                else -> "null"
            }
        }

        @JvmStatic
        fun fitModeName(mode: Int): String {
            return when (mode) {
                1 -> "FILL"
                2 -> "FIT"
                else -> "null"
            }
        }

        @JvmStatic
        fun touchTypeName(type: Int): String {
            // touchEventName uses this name in its error message, so codes outside 1 to 4 show
            // "null" there.
            return when (type) {
                1 -> "START"
                2 -> "END"
                3 -> "MOVE"
                4 -> "CANCEL"
                else -> "null"
            }
        }

        @JvmStatic
        fun quotaPolicyName(policy: Int): String {
            return when (policy) {
                1 -> "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
                2 -> "DROP_WORK_REQUEST"
                else -> "null"
            }
        }
    }
}
