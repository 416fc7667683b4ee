/*
 * Gathers stateless helpers: string joins, a map filler, debug logging, and pairs of functions
 * that turn int-coded enum values into constant names and back, plus the Module and Parser hooks
 * that hand out a default module entry and pass record parsing on to RecordParser. Code-to-name
 * lookups differ on unknown codes: some throw NullPointerException, while others return the text
 * "null". Name-to-code lookups throw NullPointerException on a null name and
 * IllegalArgumentException on an unknown one. Nothing is stored between calls, so call order does
 * not matter.
 */
package app.core2

import android.util.Log
import app.entries.DefaultModuleEntry
import app.enums.UnboxedEnums
import app.modules.Module
import app.modules.ModuleEntry
import app.parsing.Parser
import app.parsing.RecordParser
import app.session.Session
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlin.jvm.internal.Intrinsics
import java.util.ServiceLoader
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.MainDispatcherFactory
import kotlinx.serialization.descriptors.SerialDescriptor

internal object CommonUtils : Module, Parser {

    fun join(first: String, second: String, third: String): String {
        return first + second + third
    }

    /** The form for a nullable last part (an exception's message): a null prints as "null". */
    @JvmName("joinNullable")
    fun join(first: String, second: String, third: String?): String {
        return first + second + third
    }

    /** The form for a nullable first part: a null prints as "null". */
    @JvmName("joinNullableFirst")
    fun join(first: String?, second: String, third: String): String {
        return first + second + third
    }

    /**
     * Writes into the caller's builder, so any earlier content stays and the returned text
     * includes it. For example, a builder holding "x=" with 5 and ";" returns "x=5;".
     */
    fun appendIntAndString(builder: StringBuilder, number: Int, suffix: String): String {
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    // A value of 0 stands for a null enum constant.
    fun requireAttributeType(value: Int, parameterName: String) {
        if (value == 0) {
            // Handing null to the Kotlin parameter check makes it throw NullPointerException
            // naming parameterName. Every nonzero value returns without effect.
            Intrinsics.checkNotNullParameter(null, parameterName)
        }
    }

    fun putFourEntries(
        firstValue: Int,
        map: HashMap<String?, Int?>,
        firstKey: String,
        secondValue: Int,
        secondKey: String,
        thirdValue: Int,
        thirdKey: String,
        fourthValue: Int,
        fourthKey: String
    ) {
        // Puts run in order, so if two keys are equal the later value replaces the earlier one.
        // With all four keys equal, fourthValue is the one left in the map.
        map.put(firstKey, firstValue)
        map.put(secondKey, secondValue)
        map.put(thirdKey, thirdValue)
        map.put(fourthKey, fourthValue)
    }

    fun logDebug(prefix: String, number: Int, tag: String) {
        // The message is the prefix followed by the number, so "count: " and 3 log "count: 3" at
        // debug level under tag.
        val message = StringBuilder(prefix).append(number).toString()
        Log.d(tag, message)
    }

    fun dispatchBoolean(
        session: Session,
        sessionName: String,
        descriptor: SerialDescriptor,
        descriptorName: String,
        target: SerialDescriptor
    ): Boolean {
        // The result is the session's answer for target alone.
        return session.accepts(target)
    }

    override fun createModules(): Array<ModuleEntry> {
        // Builds a new one-element array on every call, so callers never share an array.
        return arrayOf<ModuleEntry>(DefaultModuleEntry())
    }

    fun _values(): IntArray {
        return UnboxedEnums.values(10)
    }

    @OptIn(InternalCoroutinesApi::class)
    fun createServiceIterator(): Iterator<MainDispatcherFactory> {
        try {
            // The Android main dispatcher factory, found through its service entry.
            val services = ServiceLoader.load(
                MainDispatcherFactory::class.java, MainDispatcherFactory::class.java.classLoader
            ).toList()
            return services.iterator()
        } catch (e: Throwable) {
            // Any Throwable, including one with a null message, is rethrown as
            // ServiceConfigurationError with the original kept as its cause.
            throw ServiceConfigurationError(e.message, e)
        }
    }

    /**
     * Only codes 1 to 3 have names. Anything else, 0 included, throws NullPointerException instead
     * of returning a fallback.
     */
    fun deviceTypeName(value: Int): String {
        if (value == 1) {
            return "MOBILE"
        } else if (value == 2) {
            return "TABLET"
        } else if (value == 3) {
            return "TV"
        } else {
            throw NullPointerException()
        }
    }

    /**
     * Codes 1 to 8 map in order, and any other code throws NullPointerException.
     */
    fun connectionStateName(value: Int): String = when {
        value == 1 -> "INITIALIZED"
        value == 2 -> "PENDING_OPEN"
        value == 3 -> "OPENING"
        value == 4 -> "OPENED"
        value == 5 -> "CLOSING"
        value == 6 -> "REOPENING"
        value == 7 -> "RELEASING"
        value == 8 -> "RELEASED"
        else -> throw NullPointerException()
    }

    fun genderName(value: Int): String {
        if (value == 1) {
            return "MALE"
        } else if (value == 2) {
            return "FEMALE"
        } else if (value == 3) {
            return "OTHER"
        } else {
            throw NullPointerException()
        }
    }

    /**
     * Unlike the throwing lookups, an unknown code here returns the text "null".
     * actionTypeFromName is the inverse, for example 4 and "SHARE".
     */
    fun actionTypeName(value: Int): String = when {
        value == 1 -> "DISMISS"
        value == 2 -> "TRACK_DATA"
        value == 3 -> "NAVIGATE"
        value == 4 -> "SHARE"
        value == 5 -> "COPY_TEXT"
        value == 6 -> "CALL"
        value == 7 -> "SMS"
        value == 8 -> "CUSTOM_ACTION"
        value == 9 -> "CONDITION_ACTION"
        value == 10 -> "USER_INPUT"
        else -> "null"
    }

    /**
     * Gives the same names as connectionStateName for codes 1 to 8, but an unknown code yields the
     * text "null" rather than an exception.
     */
    fun cacheStateName(value: Int): String {
        if (value == 1) {
            return "INITIALIZED"
        } else if (value == 2) {
            return "PENDING_OPEN"
        } else if (value == 3) {
            return "OPENING"
        } else if (value == 4) {
            return "OPENED"
        } else if (value == 5) {
            return "CLOSING"
        } else if (value == 6) {
            return "REOPENING"
        } else if (value == 7) {
            return "RELEASING"
        } else {
            var name = "null"
            // Code 8 is the last one checked, so every code outside 1 to 8 keeps the "null"
            // fallback.
            if (value == 8) {
                name = "RELEASED"
            }

            return name
        }
    }

    fun statusName(value: Int): String {
        var name: String
        // Only 1 ("OK") and 2 ("BAD_CONFIG") are known; any other code returns "null".
        if (value == 1) {
            name = "OK"
        } else {
            val fallback = "null"
            name = fallback
            if (value == 2) {
                name = "BAD_CONFIG"
            }
        }

        return name
    }

    /**
     * unitFromName reverses this mapping, for example 5 and "cm". Unknown codes return "null".
     */
    fun unitName(value: Int): String {
        if (value == 1) {
            return "px"
        } else if (value == 2) {
            return "em"
        } else if (value == 3) {
            return "ex"
        } else if (value == 4) {
            return "in"
        } else if (value == 5) {
            return "cm"
        } else if (value == 6) {
            return "mm"
        } else if (value == 7) {
            return "pt"
        } else if (value == 8) {
            return "pc"
        } else {
            var name = "null"
            if (value == 9) {
                name = "percent"
            }

            return name
        }
    }

    /**
     * Codes 1 to 10 name the JSON tokens, with 10 as END_DOCUMENT; any other code returns "null".
     */
    public fun jsonTokenName(value: Int): String {
        if (value == 1) {
            return "BEGIN_ARRAY"
        } else if (value == 2) {
            return "END_ARRAY"
        } else if (value == 3) {
            return "BEGIN_OBJECT"
        } else if (value == 4) {
            return "END_OBJECT"
        } else if (value == 5) {
            return "NAME"
        } else if (value == 6) {
            return "STRING"
        } else if (value == 7) {
            return "NUMBER"
        } else if (value == 8) {
            return "BOOLEAN"
        } else if (value == 9) {
            return "NULL"
        } else {
            var name = "null"
            if (value == 10) {
                name = "END_DOCUMENT"
            }

            return name
        }
    }

    fun actionTypeFromName(name: String?): Int {
        // Matching is exact and case-sensitive. A null name throws NullPointerException, and an
        // unknown name throws IllegalArgumentException whose message ends with that name.
        if (name == null) {
            throw NullPointerException("Name is null")
        } else if (name.equals("DISMISS")) {
            return 1
        } else if (name.equals("TRACK_DATA")) {
            return 2
        } else if (name.equals("NAVIGATE")) {
            return 3
        } else if (name.equals("SHARE")) {
            return 4
        } else if (name.equals("COPY_TEXT")) {
            return 5
        } else if (name.equals("CALL")) {
            return 6
        } else if (name.equals("SMS")) {
            return 7
        } else if (name.equals("CUSTOM_ACTION")) {
            return 8
        } else if (name.equals("CONDITION_ACTION")) {
            return 9
        } else if (name.equals("USER_INPUT")) {
            return 10
        } else {
            val prefix = "No enum constant com.moengage.inapp.model.enums.ActionType."
            val message = prefix.plus(name)
            throw IllegalArgumentException(message)
        }
    }

    fun unitFromName(name: String?): Int {
        if (name == null) {
            throw NullPointerException("Name is null")
        } else if (name.equals("px")) {
            return 1
        } else if (name.equals("em")) {
            return 2
        } else if (name.equals("ex")) {
            return 3
        } else if (name.equals("in")) {
            return 4
        } else if (name.equals("cm")) {
            return 5
        } else if (name.equals("mm")) {
            return 6
        } else if (name.equals("pt")) {
            return 7
        } else if (name.equals("pc")) {
            return 8
        } else if (name.equals("percent")) {
            return 9
        } else {
            val prefix = "No enum constant com.caverock.androidsvg.SVG.Unit."
            val message = prefix.plus(name)
            throw IllegalArgumentException(message)
        }
    }

    public fun genderFromName(name: String?): Int {
        // Returns 1 to 3, the inverse of genderName, and rejects null or unknown names the same
        // way as the other name lookups.
        if (name == null) {
            throw NullPointerException("Name is null")
        } else if (name.equals("MALE")) {
            return 1
        } else if (name.equals("FEMALE")) {
            return 2
        } else if (name.equals("OTHER")) {
            return 3
        } else {
            val prefix = "No enum constant com.moengage.core.model.UserGender."
            val message = prefix.plus(name)
            throw IllegalArgumentException(message)
        }
    }

    override fun parseRecords(input: String?, prettyPrint: Boolean, ignoreSameTypeRecord: Boolean): List<*> {
        // Passes the input and both flags to RecordParser unchanged and returns its list.
        return RecordParser.parse(input, prettyPrint, ignoreSameTypeRecord)
    }
}
