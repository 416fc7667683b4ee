// Stand-in: datatransport's guarded scheduler work under the name the app's merged code uses; only the member it calls.
package scheduling

fun interface GuardedWork {
    /** Runs the work and returns its result. */
    fun runGuarded(): Any?
}
