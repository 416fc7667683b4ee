// Stand-in: androidx.arch's Function under its shrunk name (package `m`), as the app's merged code implements it:
// the served class itself.
package m

typealias a_2<I, O> = androidx.arch.core.util.Function<I, O>
