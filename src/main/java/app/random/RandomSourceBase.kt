package app.random

import kotlin.random.Random

/**
 * A [Random] that draws its values from a [java.util.Random]: a subclass gives either [random] or
 * [asJavaRandom], and may draw bounded longs itself.
 */
abstract class RandomSourceBase : Random() {

    /** The java.util.Random the values come from. */
    open val random: java.util.Random
        get() = asJavaRandom()

    open fun asJavaRandom(): java.util.Random = random

    override fun nextBits(bitCount: Int): Int =
        asJavaRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = asJavaRandom().nextInt()

    override fun nextLong(): Long = asJavaRandom().nextLong()

    override fun nextLong(until: Long): Long = nextLongUntil(until)

    /** A value in [0, until). */
    open fun nextLongUntil(until: Long): Long = super.nextLong(until)

    /** A value in [0, until), from zero as origin. */
    open fun nextLongFromZero(until: Long): Long = nextLongUntil(until)
}
