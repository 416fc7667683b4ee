package api

/** Receives a finished request's HTTP status code and its body as text. */
interface ResponseCallback {
    fun onResponse(code: Int, body: String)
}
