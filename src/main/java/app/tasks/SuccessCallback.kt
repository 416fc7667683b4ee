package app.tasks

/** Told the result of a task that succeeded. */
fun interface SuccessCallback {
    fun onSuccess(result: Any?)
}
