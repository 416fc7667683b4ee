package chars

public class CharRange(start: Char, endInclusive: Char) : Iterable<Char>, ClosedRange<Char> {

    val first: Char = start
    val last: Char = endInclusive

    override fun iterator(): CharIterator = CharProgressionIterator(first, last, 1)

    override val start: Char get() = first
    override val endInclusive: Char get() = last

    /**
     * A range with first > last contains nothing.
     */
    override fun contains(value: Char): Boolean = first <= value && value <= last

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
            other is CharRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)

    /**
     * Empty ranges share the hash -1, matching equals. For example, 'a'..'b' gives 31 * 97 + 98 =
     * 3105.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
