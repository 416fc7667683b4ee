package network

/** Outcomes of an HTTP request. */
object HttpResult {
    /** Told when a request fails. */
    fun interface ErrorListener {
        fun onRequestError(t: RequestError?)
    }
}
