/*
 * Models an ordered chain of elements walked by fold. Each Element folds as one step,
 * EmptyModifier returns the initial value and is dropped by then on either side, and any other
 * join builds a CombinedModifier.
 */
package ui.modifier

interface Modifier {

    infix fun then(other: Modifier): Modifier =
        if (other === EmptyModifier) this else CombinedModifier(this, other)

    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    object EmptyModifier : Modifier {
        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            initial

        override fun toString() = "Modifier"

        override infix fun then(other: Modifier): Modifier = other
    }

    interface Element : Modifier {
        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)
    }
}
