package app.network

/** The outcome of a request, told to its listeners. */
class RequestResult private constructor() {
    /** Told the response of a request that succeeded. */
    fun interface ResultListener {
        fun onResponse(response: Any?)
    }

    /** Told the error of a request that failed. */
    fun interface ErrorListener {
        fun onError(error: Any?)
    }
}
