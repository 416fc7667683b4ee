package tasks

/** Told when a task failed. */
fun interface FailureListener {
    fun onFailure(e: Exception)
}
