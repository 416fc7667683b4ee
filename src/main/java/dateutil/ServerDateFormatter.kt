package dateutil

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The round table server's time format: UTC with a numeric zone after a space, for example
 * "2024-01-31T10:00:00 +0000" (the form SelectScheduleRTActivity sends).
 */
class ServerDateFormatter : SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.ENGLISH) {
    init {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}
