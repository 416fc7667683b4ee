/*
 * Gathers static helpers called through the companion object: applying a fragment effect state to
 * a view, building API services, assembling strings, mapping small int codes to constant names and
 * back, and one list-based hash step. The int codes start at 1, so 0 is never a valid code, and
 * applyState and checkNotNullFlag throw on it. Every name mapper except roleName returns the text
 * "null" for an unknown code, while roleName throws. The class itself is also a ListenerSet event
 * whose invoke only type-checks the listener.
 */
package app.util

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet

import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.jalrivan.app.api.RetrofitFactory
import com.jalrivan.app.utils.BitmapSslUtils
import app.util3.AppHelper
import com.mp4parser.iso14496.part15.HevcConfigurationBox

import beldetro.webrtc.Logging

import java.nio.ByteBuffer

import javax.net.ssl.SSLSocketFactory

import kotlin.jvm.internal.Intrinsics

/**
 * Serves as a ListenerGroup callback.
 */
class SpecialEffectsUtils() : ListenerSet.Event<Any> {

    /**
     * Ignores its event time and both ints and delegates to the no-argument constructor, so every
     * instance behaves the same.
     */
    constructor(details: AnalyticsListener.EventTime?, first: Int, second: Int) : this()

    /**
     * Only checks the type: a listener that is not an AnalyticsListener throws ClassCastException, and
     * null throws NullPointerException.
     */
    override fun invoke(listener: Any) {
        listener as AnalyticsListener
    }

    companion object {

        @JvmStatic
        fun applyState(state: Int, view: View) {
            if (state == 0) throw NullPointerException()
            // Codes line up with operationStateName: 1 removes the view, and 2 to 4 set VISIBLE,
            // GONE and INVISIBLE. Any other nonzero code matches no branch and does nothing.
            // Example: applyState(3, v) computes 3 - 1 = 2 and sets GONE.
            when (state - 1) {

                0 -> {
                    // Removal is skipped without error when the view has no parent or its parent
                    // is not a ViewGroup.
                    val container = view.parent as? ViewGroup
                    if (container != null) {
                        // Level 2 is Log.VERBOSE, so these messages appear only when fragment
                        // verbose logging is on.
                        if (FragmentManager.isLoggingEnabled(2)) {
                            Log.v(
                                "FragmentManager",
                                "SpecialEffectsController: Removing view $view from container $container",
                            )
                        }
                        container.removeView(view)
                    }
                }

                1 -> {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
                    }
                    view.visibility = View.VISIBLE
                }

                2 -> {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
                    }
                    view.visibility = View.GONE
                }

                3 -> {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
                    }
                    view.visibility = View.INVISIBLE
                }
            }
        }

        @JvmStatic
        fun getActivityViewModelFactory(fragment: Fragment, others: String?): ViewModelProvider.Factory {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            val defaultViewModelProviderFactory = fragment.requireActivity().defaultViewModelProviderFactory
            // others serves only as the expression name in the exception message if the factory is
            // null.
            Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, others)
            return defaultViewModelProviderFactory
        }

        @JvmStatic
        fun <T> createApiService(socketFactory: SSLSocketFactory?, type: Class<T>): T {
            // A new trust manager is created on every call and passed with the socket factory to
            // RetrofitFactory. The Retrofit instance it returns then builds the proxy for the
            // interface type.
            return RetrofitFactory.get(socketFactory, BitmapSslUtils.createTrustManager()).create(type)
        }

        @JvmStatic
        fun <T> createServiceWith(gSuiteHelper: AppHelper, socketFactory: SSLSocketFactory?, type: Class<T>): T {
            // Works like createApiService, but the Retrofit instance comes from the helper's
            // createOnboardingClient, so it carries whatever settings that helper applies.
            return gSuiteHelper.createOnboardingClient(socketFactory, BitmapSslUtils.createTrustManager()).create(type)
        }

        // Null parts come out as the text "null", so prefixWithInt(5, null) gives "5null".
        @JvmStatic
        fun prefixWithInt(
            value: Int,
            stables: String?,
        ): String = value.toString() + stables

        /**
         * Appends a space and the recycler view's own text, adapter, layout manager and context to
         * the caller's builder, which is changed in place, then returns the builder's full
         * contents. A missing adapter or layout manager prints as null.
         */
        @JvmStatic
        fun concat(
            viewHolder: RecyclerView,
            sb: StringBuilder,
        ): String = sb.append(
            " " + viewHolder + ", adapter:" + viewHolder.adapter + ", layout:" + viewHolder.layoutManager +
                ", context:" + viewHolder.context
        ).toString()

        /**
         * String concatenation turns null parts into the text null, so concatStrings(null, "x")
         * returns "nullx".
         */
        @JvmStatic
        fun concatStrings(
            first: String?,
            second: String?,
        ): String = first + second

        /**
         * The first part seeds the builder, and the StringBuilder(String) constructor throws
         * NullPointerException on null. Later null parts append the text null instead.
         */
        @JvmStatic
        fun concat(
            activityInfo: String?,
            receiver: String?,
            intent: String?,
            receiverClassName: String?,
            packageManager: String?,
        ): String = StringBuilder(activityInfo)
            .append(receiver)
            .append(intent)
            .append(receiverClassName)
            .append(packageManager)
            .toString()

        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, value: Long, suffix: Char): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun concatToBuilder(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)

        // Throws the standard "must not be null" exception when the flag is zero.
        @JvmStatic
        fun checkNotNullFlag(flag: Int, name: String?) {
            // Example: checkNotNullFlag(0, "view") throws with the message "view must not be
            // null". Any nonzero flag, negatives included, returns normally.
            if (flag == 0) {
                val exception = NullPointerException(concatStrings(name, " must not be null"))
                throw exception
            }
        }

        @JvmStatic
        fun postError(code: String?, details: String?, listener: BeldeTro.CallbackListener<*>?) {
            // code and details are wrapped in one exception, which is posted together with the
            // listener; this method does not call the listener itself.
            BeldeTro.postError(listener, BeldeTroException(code, details))
        }

        @JvmStatic
        fun logDebug(prefix: String?, message: String?, tag: String?) {
            // The prefix seeds the builder, so a null prefix throws NullPointerException, while a
            // null message appends null.
            Logging.d(tag, StringBuilder(prefix).append(message).toString())
        }

        @JvmStatic
        fun putEncoded(text: String?, buffer: ByteBuffer, terminator: Byte) {
            // Writes the encoded text and then the terminator, so the buffer needs room for both.
            // If only the terminator does not fit, ByteBuffer.put throws BufferOverflowException
            // after the text bytes are already written.
            buffer.put(com.coremedia.iso.Utf8.convert(text))
            buffer.put(terminator)
        }

        @JvmStatic
        fun appendPairs(builder: StringBuilder, firstValue: Int, firstSuffix: String?, secondValue: Int, secondSuffix: String?) {
            // Example: (3, "x", 4, "y") appends "3x4y". Nothing is returned, so the caller reads
            // the result from the builder.
            builder.append(firstValue)
            builder.append(firstSuffix)
            builder.append(secondValue)
            builder.append(secondSuffix)
        }

        @JvmStatic
        fun beforeParseDetails(
            staticPart: org.mp4parser.aspectj.lang.JoinPoint.StaticPart?,
            box: HevcConfigurationBox?,
            target: HevcConfigurationBox?,
        ) {
            // The join point records the static part, box as this and target as the target, and
            // the aspect's before advice runs with it ahead of the caller's own work.
            val joinPoint = org.mp4parser.aspectj.runtime.reflect.Factory.makeJP(staticPart, box, target)
            com.googlecode.mp4parser.RequiresParseDetailAspect.aspectOf().before(joinPoint)
        }

        @JvmStatic
        fun backoffPolicyName(value: Int): String = when (value) {
            1 -> "EXPONENTIAL"
            2 -> "LINEAR"
            else -> "null"
        }

        @JvmStatic
        fun tokenTypeName(value: Int): String = when (value) {
            1 -> "Doctype"
            2 -> "StartTag"
            3 -> "EndTag"
            4 -> "Comment"
            5 -> "Character"
            6 -> "EOF"
            else -> "null"
        }

        @JvmStatic
        fun dataTrackTypeName(value: Int): String = when (value) {
            1 -> "EVENT"
            2 -> "USER_ATTRIBUTE"
            else -> "null"
        }

        @JvmStatic
        fun userInputTypeName(value: Int): String = when (value) {
            1 -> "RATING"
            else -> "null"
        }

        /**
         * Reverse of dataTrackTypeName: "EVENT" gives 1 and "USER_ATTRIBUTE" gives 2, so
         * dataTrackTypeName(dataTrackTypeValueOf("EVENT")) is "EVENT". Null throws
         * NullPointerException and any other name throws IllegalArgumentException.
         */
        @JvmStatic
        fun dataTrackTypeValueOf(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            if (name == "EVENT") {
                return 1
            }
            if (name != "USER_ATTRIBUTE") {
                throw IllegalArgumentException("No enum constant com.moengage.inapp.internal.model.enums.DataTrackType.$name")
            }
            return 2
        }

        /**
         * Only "RATING" is accepted, and it maps to 1, the same code userInputTypeName turns back
         * into RATING.
         */
        @JvmStatic
        fun userInputTypeValueOf(name: String?): Int {
            if (name == null) {
                throw NullPointerException("Name is null")
            }
            if (name != "RATING") {
                throw IllegalArgumentException("No enum constant com.moengage.inapp.internal.model.enums.UserInputType.$name")
            }
            return 1
        }

        /**
         * The list must be non-null, which the !! enforces with NullPointerException, and Int
         * overflow wraps without error. Example: an empty list hashes to 1, so hash(emptyList(),
         * 2, 31) is (1 + 2) * 31 = 93.
         */
        @JvmStatic
        fun hash(list: List<*>?, value: Int, multiplier: Int): Int = (list!!.hashCode() + value) * multiplier

        /**
         * The argument is ignored, and every call throws NullPointerException with no message.
         */
        @JvmStatic
        fun throwNull(value: Any?) {
            throw NullPointerException()
        }

        /**
         * Unlike the other mappers, a code outside 1 to 5 throws NullPointerException instead of
         * returning text.
         */
        @JvmStatic
        fun roleName(value: Int): String = when (value) {
            1 -> "OWNER"
            2 -> "MODERATOR"
            3 -> "PANELIST"
            4 -> "AUDIENCE"
            5 -> "NONE"
            else -> throw NullPointerException()
        }

        @JvmStatic
        fun errorStateName(value: Int): String = when (value) {
            1 -> "ERROR"
            else -> "null"
        }

        @JvmStatic
        fun triggerStateName(value: Int): String = when (value) {
            1 -> "UNKNOWN"
            2 -> "NONE"
            3 -> "READY"
            4 -> "FIRED"
            else -> "null"
        }

        /**
         * These codes match applyState, so operationStateName(3) is GONE, the state applyState(3,
         * v) sets.
         */
        @JvmStatic
        fun operationStateName(value: Int): String = when (value) {
            1 -> "REMOVED"
            2 -> "VISIBLE"
            3 -> "GONE"
            4 -> "INVISIBLE"
            else -> "null"
        }

        @JvmStatic
        fun securityProtocolName(value: Int): String = when (value) {
            1 -> "TLS"
            2 -> "PLAINTEXT"
            else -> "null"
        }

        /**
         * Stages are numbered in the order listed, from 1 for INITIALIZE to 6 for FINISHED, so 0
         * or 7 gives the text null.
         */
        @JvmStatic
        fun decodeStageName(value: Int): String = when (value) {
            1 -> "INITIALIZE"
            2 -> "RESOURCE_CACHE"
            3 -> "DATA_CACHE"
            4 -> "SOURCE"
            5 -> "ENCODE"
            6 -> "FINISHED"
            else -> "null"
        }

        /**
         * Codes 1 to 3 map to the numbered data centers, and 0 or 4 gives the text null.
         */
        @JvmStatic
        fun dataCenterName(value: Int): String = when (value) {
            1 -> "DATA_CENTER_1"
            2 -> "DATA_CENTER_2"
            3 -> "DATA_CENTER_3"
            else -> "null"
        }
    }
}
