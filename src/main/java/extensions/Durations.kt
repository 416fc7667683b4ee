package extensions

import app.util5.AppUtils

/** "HH:MM:SS" as milliseconds ("01:02:03" is 3,723,000), as AppUtils.durationToMillis reads it. */
fun durationToMillis(duration: String): Long = AppUtils.durationToMillis(duration)
