/*
 * Joins two modifiers into one node whose fold visits all of outer's elements before inner's.
 * Equality compares both halves in order, so a then b differs from b then a.
 */
package ui.modifier

class CombinedModifier(
    val outer: Modifier,
    val inner: Modifier
) : Modifier {

    override fun <R> fold(initial: R, operation: (R, Modifier.Element) -> R): R {
        return inner.fold(outer.fold(initial, operation), operation)
    }

    override fun toString(): String =
        "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && outer == other.outer && inner == other.inner

    override fun hashCode(): Int = outer.hashCode() + 31 * inner.hashCode()

}
