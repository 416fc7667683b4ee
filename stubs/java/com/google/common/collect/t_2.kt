// Stand-in: Guava's ImmutableCollection under its shrunk name, as the app's merged code uses its builder (a_2):
// adding an element (c) and building the list (e), with the served ImmutableList.Builder doing the work.
package com.google.common.collect

class t_2 private constructor() {
    class a_2<E> {
        private val builder = ImmutableList.builder<E>()

        fun c(element: E): a_2<E> {
            builder.add(element)
            return this
        }

        fun e(): m0_2<E> = builder.build()
    }
}
