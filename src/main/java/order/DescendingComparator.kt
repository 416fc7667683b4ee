/*
 * Reverse natural-order comparator, swapping arguments; reversed() returns AscendingComparator's
 * singleton.
 */
package order

internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any>> = AscendingComparator
}
