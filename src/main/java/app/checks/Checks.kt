package app.checks

/** Argument checks, as support.Checks makes them. */
object Checks {
    /** Returns [reference], or throws NullPointerException when it is null. */
    @JvmStatic
    fun <T> notNull(reference: T): T = support.Checks.checkNotNull(reference)
}
