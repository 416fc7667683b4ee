package app.util

/** Argument checks the merged dispatchers make before they fail on an unknown case. */
object TypeChecks {
    /** Fails with NullPointerException when [value] is null. */
    @JvmStatic
    fun check(value: Any?) {
        java.util.Objects.requireNonNull(value)
    }
}
