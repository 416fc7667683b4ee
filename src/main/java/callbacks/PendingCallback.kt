package callbacks

/** A write still waiting for the backend; [setError] fails it. */
fun interface PendingCallback {
    fun setError(error: Exception)
}
