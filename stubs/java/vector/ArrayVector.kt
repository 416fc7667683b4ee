// Stand-in: Compose's MutableVector under the name the app's pointer-input code gives it: an array whose first
// size slots are filled, grown as needed.
package vector

class ArrayVector<T>(content: Array<T?>) {
    /** The backing array; slots from size on are null. */
    var content: Array<T?> = content
        private set

    /** The number of filled slots. */
    var size: Int = 0
        private set

    fun add(element: T): Boolean {
        if (size == content.size) {
            content = content.copyOf(maxOf(1, size * 2))
        }
        content[size++] = element
        return true
    }

    /** Removes the element at [index], moving the later ones down, and returns it. */
    fun removeAt(index: Int): T {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index $index, size $size")
        @Suppress("UNCHECKED_CAST")
        val removed = content[index] as T
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return removed
    }

    /** Removes the first element equal to [element]; false when there is none. */
    fun remove(element: T): Boolean {
        val index = (0 until size).firstOrNull { content[it] == element } ?: return false
        removeAt(index)
        return true
    }

    override fun toString(): String =
        (0 until size).joinToString(", ", "[", "]") { content[it].toString() }
}
