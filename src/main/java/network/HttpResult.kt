package network

/** Outcomes of an HTTP request. */
object HttpResult {
    /** Told when a request fails. */
    fun interface ErrorListener : com.android.volley.Response.ErrorListener {
        fun onRequestError(t: RequestError?)

        /** Volley's error callback, handed on to [onRequestError]. */
        override fun onErrorResponse(error: RequestError?) = onRequestError(error)
    }
}
