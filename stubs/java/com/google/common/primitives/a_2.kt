// Stand-in: Guava's Ints under its shrunk name, as the app's merged code calls it; only the member it calls (the int-array list view).
package com.google.common.primitives

class a_2 private constructor() {
    /** A read-only list view of [array] from [start] (inclusive) to [end] (exclusive). */
    class a_3(private val start: Int, private val end: Int, private val array: IntArray) : AbstractList<Int>() {
        override val size: Int get() = end - start
        override fun get(index: Int): Int = array[start + index]
    }
}
