package app.geometry

/** An offset packed in a Long, as Compose's Offset keeps it: the x float's bits high, the y float's bits low. */
object PackedOffset {
    const val ZERO: Long = 0L

    @JvmStatic
    fun xOf(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

    @JvmStatic
    fun yOf(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())

    @JvmStatic
    fun equal(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun describe(packed: Long): String =
        "Offset(" + String.format(java.util.Locale.ROOT, "%.1f", xOf(packed)) + ", " +
            String.format(java.util.Locale.ROOT, "%.1f", yOf(packed)) + ")"
}
