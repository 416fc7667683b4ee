// Stand-in: Guava's ImmutableList under its shrunk name: the served class itself.
package com.google.common.collect

typealias m0_2<E> = ImmutableList<E>
