package support

/** The inflating code's argument check: [inflate] fails with NullPointerException when there is nothing to inflate into. */
object ViewInflater {
    @JvmStatic
    fun inflate(target: Any?) {
        java.util.Objects.requireNonNull(target)
    }
}
