package com.prinoria.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Date formats of the round table API: timestamps arrive as ISO-8601 in UTC and are shown in
 * the device's time zone.
 */
object DateUtils {

    /** Reads the API's timestamps; the caller sets the UTC time zone before parsing. */
    @JvmField
    val isoFormatter: Lazy<SimpleDateFormat> = lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US) }

    /** The date and time shown beside a chat message. */
    @JvmField
    val displayFormatter: Lazy<SimpleDateFormat> = lazy { SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()) }

    /**
     * Turns an API timestamp into the app's post date format ("EEE, dd MMM yyyy HH:mm:ss", local
     * time); null gives an empty string and an unreadable value is returned as it came.
     */
    @JvmStatic
    fun format(isoDate: String?): String {
        if (isoDate.isNullOrBlank()) return ""
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = parser.parse(isoDate) ?: return isoDate
            SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US).format(date)
        } catch (e: ParseException) {
            isoDate
        }
    }
}
