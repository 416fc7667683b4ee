package listutils

/**
 * Wraps one duration, in the form the upload request sends it, in the one-element list that
 * PostRequest's durations, startDurations and endDurations take.
 */
fun String.toDurationList(): List<String> = listOf(this)
