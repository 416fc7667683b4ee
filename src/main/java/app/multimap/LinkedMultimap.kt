/*
 * Keeps keys in a circular doubly linked list behind a sentinel head, each node holding its
 * values; index finds a node by key.
 */
package app.multimap

class LinkedMultimap<K, V> {

   val head = Node<K, V>(null)
    val index: HashMap<K, Node<K, V>> = HashMap()

    /**
     * A new node links to itself, so the lone head forms an empty ring.
     */
    class Node<K, V>(val key: K?) {
        var items: ArrayList<V>? = null
        var prev: Node<K, V> = this
        var next: Node<K, V> = this
    }

    override fun toString(): String {
        val builder = StringBuilder("LinkedMultimap( ")
        val node = head as Node<*, *>
        var current = node.next as Node<*, *>
        // Stops back at head; a with two items and b with null print {a:2}, {b:0}.
        while (current != node) {
            builder.append('{')
                    .append(current.key)
                    .append(':')
                    .append(current.items?.size ?: 0)
                    .append('}')

            current = current.next
            if (current != node) {
                builder.append(", ")
            }
        }
        return builder.append(" )").toString()
    }

}
