package app.meeting.logging

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the meeting service's date strings into epoch milliseconds: ISO-8601 times (UTC when no
 * zone is given) or epoch numbers (seconds or milliseconds). Null when the text is none of these.
 */
object DateFormatters {
    private val patterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd",
    )

    /** Writes a time for the meeting service's queries (the caller sets its zone). */
    @JvmStatic
    val timezoneFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH)

    /** Below this an epoch number is taken as seconds. */
    private const val SECONDS_LIMIT = 100_000_000_000L

    @JvmStatic
    fun parse(text: String): Long? {
        val value = text.trim()
        if (value.isEmpty()) return null
        value.toLongOrNull()?.let { return toEpochMillis(it) }
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }
            try {
                return format.parse(value)?.time ?: continue
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return null
    }

    /** The same reading as [parse]; the chat bindings call it under this name. */
    @JvmStatic
    fun format(text: String): Long? = parse(text)

    @JvmStatic
    fun parseDate(text: String): Long? = parse(text)

    /** A time given as text (ISO-8601 or an epoch number), in milliseconds. */
    @JvmStatic
    fun toMillis(time: String?): Long? = time?.let { parse(it) }

    private fun toEpochMillis(epoch: Long): Long = if (epoch < SECONDS_LIMIT) epoch * 1000 else epoch
}
