package app.enums

/**
 * Enum values kept as plain Ints numbered from 1, 0 standing for null (see core2.CommonUtils).
 */
object UnboxedEnums {

    /** The hash of a value, the same for equal values. */
    @JvmStatic
    fun hashOf(value: Int): Int = value.hashCode()

    /** The values of an enum with [count] constants, in declaration order: 1 to count. */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }
}
