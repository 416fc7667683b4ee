package chars

/**
 * An [Iterator] over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
internal class CharProgressionIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val last: Int = last.code
    /**
     * The iterator is empty when step points away from last. For example, 'c' to 'a' with step 1
     * yields nothing.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * When empty, next starts at last, so the first nextChar call reaches the throw.
     */
    private var next: Int = if (hasNext) first.code else last.code

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Equality with last ends the iteration. One more call after the final value throws.
        if (value == last) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
