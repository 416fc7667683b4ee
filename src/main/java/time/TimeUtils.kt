package time

/** Wall-clock time as the SDK's sync throttles use it. */
object TimeUtils {
    /** Seconds since the epoch. */
    @JvmStatic
    fun currentSeconds(): Long = System.currentTimeMillis() / 1000
}
