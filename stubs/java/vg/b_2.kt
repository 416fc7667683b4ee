// Stand-in: Guava's ListenableFuture under its shrunk name (package `vg`): the served class itself.
package vg

typealias b_2<V> = com.google.common.util.concurrent.ListenableFuture<V>
